/*
 * Holds one map location shown as a marker and a list card: coordinates, station and vehicle
 * status, two progress indicators, display text, an image and a string resource for its status
 * image. Equality and hashing use only markerId, so list lookups such as indexOf treat two
 * instances with the same markerId as the same location.
 */
package com.dalteza.fusionapplication.feature.taxi.model;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiProgressViewModel;

import java.util.Objects;

public class LocationModel extends BaseItem {

    public String markerId;
    public Double latitude;
    public Double longitude;
    public StationStatus status;
    public VehicleStatus vehicleStatus;
    public TaxiProgressViewModel peopleProgress;
    public TaxiProgressViewModel taxiProgress;
    public String name;
    public String address;
    public String imageUrl;
    @StringRes
    public int imageStatus;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LocationModel)) {
            return false;
        }

        // Compares markerId alone, so the same station from a newer fetch matches even when its
        // status or other fields have changed.
        return this.markerId.equals(((LocationModel) obj).markerId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal instances always share a
        // hash.
        return Objects.hash(markerId);
    }
}
