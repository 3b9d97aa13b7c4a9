/*
 * Callbacks for location updates, provider status changes and a provider being enabled, the last
 * with an extra boolean flag.
 */
package com.dalteza.fusionapplication.utility.listener;

import android.location.Location;
import android.os.Bundle;

public interface LocationUpdateListener
{
    void onLocationChanged(Location location);

    void onProviderStatusChanged(String provider, int status, Bundle extras);

    void onProviderEnabled(String provider, boolean checkLocationSetting);
}
