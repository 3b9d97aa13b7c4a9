// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

/** The last location fix and the proximity proof built from it ({@link GeolocationService}). */
public interface Geolocation {
    void start();

    void stop();

    FusedLocationService.LocationFixListener getListener();

    ArrayList<Double> getProximityValues();

    String getProximityProof(double precision);

    String getName();

    String getPrimaryHandler();

    FusedLocationService.LocationFixListener getSecondaryHandler();

    ArrayList<Double> getProximityData();

    void reload();
}
