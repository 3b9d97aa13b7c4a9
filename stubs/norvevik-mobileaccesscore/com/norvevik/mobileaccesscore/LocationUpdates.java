// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.Context;

/** Location updates by mode ({@link FusedLocationService}); observers get each fix. */
public interface LocationUpdates {
    void start(Context context, FusedLocationService.LocationMode mode);

    void updateMode(Context context, FusedLocationService.LocationMode mode);

    void stop();

    void addObserver(String tag, FusedLocationService.LocationFixListener listener);

    void register(String tag, FusedLocationService.LocationFixListener listener);

    void startUpdates(Context context, FusedLocationService.LocationMode mode);

    void setLocationMode(Context context, FusedLocationService.LocationMode mode);

    void switchMode(Context context, FusedLocationService.LocationMode mode);
}
