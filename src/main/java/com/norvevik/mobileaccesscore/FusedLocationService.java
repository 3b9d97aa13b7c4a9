/*
 * Requests periodic fused location updates at an interval set by the location mode, and passes
 * each fix to observers registered by tag. start must run first: it creates the background
 * "location" thread whose looper receives the callbacks, the provider client and the observer map.
 * Until then requestUpdates, addObserver and notifyObservers do nothing. Each result goes through
 * the callback into selfRegulate, which may re-request updates in the self-regulated mode, then
 * into lastFix, and then out to the observers under the shared lock. stop removes the update
 * request, ends the thread and drops the observers, so a later start begins with an empty map.
 */
package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;

/**
 * Requests fused location updates with an interval depending on the
 * location mode and notifies observers of each new fix.
 */
class FusedLocationService implements LocationUpdates {
    /**
     * The mode picks the update interval in getIntervalMs; the mode field only changes when a
     * request is actually placed.
     */
    enum LocationMode {
        FOREGROUND,
        BACKGROUND,
        BACKGROUND_IN_GEOFENCE,
        BACKGROUND_NO_MOTION,
        BACKGROUND_SELF_REGULATED
    }

    interface LocationFixListener {
        void onLocationFix(LocationFix location);
    }

    /**
     * Created by start and cleared by stop; location callbacks run on this handler's looper, so
     * observers are called on the "location" thread.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    private LocationMode mode;
    /**
     * Keyed by tag; null before start and after stop, which turns addObserver and notifyObservers
     * into no-ops.
     */
    private HashMap<String, LocationFixListener> observers;
    /**
     * Replaced on each callback; selfRegulate reads the old value before it is overwritten.
     */
    private LocationFix lastFix = null;
    private FusedLocationProviderClient locationClient;
    /**
     * Starts at two minutes and grows by two minutes on each self-regulated request, up to ten
     * minutes. Nothing lowers it again, not even stop followed by start.
     */
    private int selfRegulatedInterval = 2 * 60 * 1000;

    private final Object lock = new Object();

    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            OpenpathLogging.d("received update");

            // selfRegulate compares against the previous stored fix, which is then replaced
            // before notifyObservers reads it.
            selfRegulate(locationResult.getLastLocation());
            lastFix = new LocationFix(locationResult.getLastLocation());
            notifyObservers();
        }
    };

    @SuppressLint("MissingPermission")
    private void requestUpdates(Context context, LocationMode mode) {
        if (locationClient != null) {
            if (hasFineLocationPermission(context)) {
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                locationRequest.setInterval(getIntervalMs(mode));

                // The same callback object is passed every time, so the provider replaces the
                // earlier request instead of adding a second stream. The looper argument delivers
                // results on the location thread.
                locationClient.requestLocationUpdates(locationRequest,
                        locationCallback,
                        handler.getLooper() );
                // Set only after the request is placed, so selfRegulate sees the mode that is
                // actually in effect.
                this.mode = mode;
            }
        }
    }

    @Override
    public void start(Context context, FusedLocationService.LocationMode mode) {
        synchronized (lock) {
            handlerThread = new HandlerThread("location", Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();

            handler = new Handler(handlerThread.getLooper());
            locationClient = LocationServices.getFusedLocationProviderClient(context);
            observers = new HashMap<>();

            requestUpdates(context, mode);

            OpenpathLogging.d("location service started");
        }
    }

    @Override
    public void updateMode(Context context, FusedLocationService.LocationMode mode) {
        requestUpdates(context, mode);
    }

    /**
     * Sends the latest fix to all registered observers.
     */
    private void notifyObservers() {
        // Runs on the location thread while holding the lock, so addObserver and stop wait until
        // every listener call has returned.
        synchronized (lock) {
            if (observers == null)
                return;

            // If one listener throws, the loop ends and the listeners after it in map order miss
            // that fix. The error is logged, not rethrown.
            try {
                for (LocationFixListener k: observers.values()) {
                    k.onLocationFix(lastFix);
                }
                OpenpathLogging.d("updated " + observers.size() + " observers");
            }
            catch (Exception e) {
                OpenpathLogging.e("error updating observers");
            }
        }
    }

    /**
     * Close backing services
     */
    @Override
    public void stop() {
        boolean success = false;
        synchronized (lock) {
            if (locationClient != null)
                locationClient.removeLocationUpdates(locationCallback);

            if (handler != null)
                handler.removeCallbacksAndMessages(null);

            if (handlerThread != null) {
                success = handlerThread.quitSafely();
                handlerThread.interrupt();
            }

            // With these cleared, a late callback finds no observers, and selfRegulate finds no
            // client and leaves the mode alone.
            locationClient = null;
            handler = null;
            handlerThread = null;
            observers = null;
        }
        OpenpathLogging.d("location service closed " + success);
    }

    @Override
    public void addObserver(String tag, LocationFixListener listener) {
        synchronized (lock) {
            if (observers != null) {
                if (listener != null) {
                    if (!observers.containsKey(tag)) {
                        OpenpathLogging.d("adding listener [tag] " + tag);
                        observers.put(tag, listener);
                    }
                }
            }
        }
    }

    private boolean hasFineLocationPermission(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The grant is read from Context.checkSelfPermission; the build version is only logged.
     */
    private boolean checkPermission(Context context, String permission) {
        boolean isGranted = false;
        int buildVersion = Build.VERSION.SDK_INT;
        isGranted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;

        OpenpathLogging.d("[permission] = " + permission + " for [build version] = " + buildVersion + " [isGranted] = " + isGranted);
        return isGranted;
    }

    /**
     * Returns the location update interval for the given mode.
     */
    private int getIntervalMs(LocationMode mode) {
        int interval = 0;
        switch (mode) {
            case FOREGROUND:
                interval = 10000; // 10sec
                break;
            case BACKGROUND:
                interval = 2 * 60 * 1000;
                break;
            case BACKGROUND_IN_GEOFENCE:
                interval = 15 * 60 * 1000;
                break;
            case BACKGROUND_NO_MOTION:
                interval = 30 * 60 * 1000;
                break;
            case BACKGROUND_SELF_REGULATED:
                // Example: successive self-regulated calls yield 4, 6, 8 and then 10 minutes.
                // After that it stays at 10, because 10 minutes fails the less-than test. Every
                // call grows it, including calls made through setLocationMode.
                if (this.selfRegulatedInterval < (10 * 60 * 1000))
                    this.selfRegulatedInterval += 2 * 60 * 1000;
                interval = this.selfRegulatedInterval;
                break;
        }

        OpenpathLogging.d("update interval = " + interval);
        return interval;
    }

    /**
     * The callback carries no Context, so the client's application context is used to re-request.
     * Any exception is logged, and the mode stays as it was.
     */
    private void selfRegulate(Location lastFix) {
        try {
            if (locationClient == null ||
                locationClient.getApplicationContext() == null) {
                OpenpathLogging.d("cannot self regulate proximity updates");
                return;
            }

            // if the distance to the stored fix is less than 200 meters (~650ft)
            // while in background mode, or if already self regulating, keep
            // self regulating updates
            if ((lastFix.distanceTo(this.lastFix) < 200.0f &&
                 this.mode == LocationMode.BACKGROUND) ||
                this.mode == LocationMode.BACKGROUND_SELF_REGULATED) {
                updateMode(locationClient.getApplicationContext(), LocationMode.BACKGROUND_SELF_REGULATED);
            }
        }
        catch (Exception e) {
            OpenpathLogging.d("failed to self regulate proximity updates", e);
        }
    }

    @Override
    public void register(String tag, LocationFixListener listener) {
        addObserver(tag, listener);
    }

    @Override
    public void startUpdates(Context context, FusedLocationService.LocationMode mode) {
        start(context, mode);
    }

    @Override
    public void setLocationMode(Context context, FusedLocationService.LocationMode mode) {
        updateMode(context, mode);
    }

    @Override
    public void switchMode(Context context, FusedLocationService.LocationMode mode) {
        updateMode(context, mode);
    }
}
