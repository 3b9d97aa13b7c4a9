/*
 * Obtains a device location through LocationManager. The constructor records once whether the GPS
 * and network providers are enabled. getLocation relies on those stored flags and tries the
 * network provider first, then GPS only when no fix was found. Each attempt registers this object
 * for updates at a ten-minute interval and takes the provider's last known fix. The fix and its
 * coordinates are kept in fields that the getters read. Listener callbacks forward
 * provider-disabled and status events to mLocationUpdateListener when one is set.
 */
package com.dalteza.fusionapplication.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.utility.listener.LocationUpdateListener;

import timber.log.Timber;

/**
 * Class created to get LatLng value from GPS.
 */
public class GPSUtility implements LocationListener {

    //flag for GPS status
    final boolean isGPSEnabled;

    //flag for network status
    final boolean isNetworkEnabled;

    final LocationManager locationManager;
    /**
     * Holds the last fix found. getLocation returns it and the coordinate getters read it, and it
     * persists between calls.
     */
    Location location;
    double latitude;
    double longitude;
    LocationUpdateListener mLocationUpdateListener;

    public GPSUtility(@NonNull Context context) {

        // The provider flags are captured only here. Enabling a provider later is not seen by this
        // instance.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //getting GPS status
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // getting network status
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isGPSEnabled() {

        return isGPSEnabled;
    }

    public Location getLocation(@NonNull Context context) {

        try {
            // With both providers off, the current location field is returned as it is: null on a
            // fresh instance, or an earlier fix.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {

                if (locationManager != null) {

                    if (isNetworkEnabled) {

                        // Either fine or coarse permission is enough. Without both, the method
                        // returns null at once, even if GPS is enabled.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                                Timber.d("Network");
                            if (locationManager != null) {

                                // 10 * 60 * 1000 is 600000 ms, so the minimum update interval is
                                // ten minutes, with a minimum distance of 0. This registration
                                // needs a calling thread with a Looper.
                                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10 * 60 * 1000, 0, this);

                                // The last known fix can be null or stale. Only a non-null fix
                                // replaces the stored coordinates.
                                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                if (location != null) {

                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                }
                            }
                        } else {
                            // no location permission granted
                            return null;
                        }

                    }

                    // get location from GPS Services
                    if (isGPSEnabled && location == null) {

                        // Reached when the network provider is off or gave no last known fix.
                        Timber.d("GPS Enabled");
                        if (locationManager != null) {


                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10 * 60 * 1000, 0, this);

                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {

                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, such as a SecurityException from LocationManager, is logged, and the
            // current location field is returned.
            Timber.e(e);
        }

        return location;
    }

    public double getLatitude() {

        // The value is refreshed from the stored fix when one exists. Otherwise the last stored
        // value is returned, which is 0.0 before any fix.
        if (location != null) {

            latitude = location.getLatitude();
        }

        return latitude;
    }


    public double getLongitude() {

        if (location != null) {

            longitude = location.getLongitude();
        }

        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {

        // Unregisters this listener from every provider after the first update. The delivered
        // location is not stored, so the fields change only through getLocation.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderDisabled(String provider) {

        if(mLocationUpdateListener != null) {

            // A disabled provider is reported through the listener's onProviderEnabled with the
            // flag false.
            mLocationUpdateListener.onProviderEnabled(provider, false);
        }
    }


    @Override
    public void onProviderEnabled(String provider) {


    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

        if(mLocationUpdateListener != null) {

            mLocationUpdateListener.onProviderStatusChanged(provider, status, extras);
        }
    }

}
