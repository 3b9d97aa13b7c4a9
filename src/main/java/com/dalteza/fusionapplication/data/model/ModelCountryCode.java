/*
 * Pairs two strings, countryISO and countryCode, and moves them across Android Parcel boundaries;
 * writeToParcel and the Parcel constructor must handle the two strings in the same order.
 */
package com.dalteza.fusionapplication.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelCountryCode implements Parcelable {

    public String countryISO;
    public String countryCode;

    public ModelCountryCode() {

    }

    /**
     * Reads countryISO before countryCode, mirroring writeToParcel; swapping the order on either
     * side would silently exchange the two values.
     */
    public ModelCountryCode(Parcel in) {
        countryISO = in.readString();
        countryCode = in.readString();
    }

    public static final Creator<ModelCountryCode> CREATOR = new Creator<ModelCountryCode>() {
        @Override
        public ModelCountryCode createFromParcel(Parcel in) {
            return new ModelCountryCode(in);
        }

        @Override
        public ModelCountryCode[] newArray(int size) {
            return new ModelCountryCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryISO);
        dest.writeString(countryCode);
    }
}
