/*
 * Keeps the most recent fix delivered to its listener and turns it into either raw proximity
 * values or an encoded proof, each only while the fix is recent enough. start creates a
 * "geolocation" thread and posts listener creation to it, so getListener and getSecondaryHandler
 * can return null until that task has run. The listener only stores each fix in a volatile field.
 * Readers copy that field once, so a concurrent update cannot mix two fixes in one result. stop
 * ends the thread but keeps the listener and the last fix.
 */
package com.norvevik.mobileaccesscore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.ArrayList;

/**
 * Keeps the most recent location fix and builds proximity values and
 * proofs from it.
 */
class GeolocationService implements Geolocation {
    private HandlerThread handlerThread;
    private Handler handler;
    private FusedLocationService.LocationFixListener listener;
    /**
     * volatile so a fix written on the location thread is visible to callers on other threads
     * without taking the lock.
     */
    private volatile LocationFix lastFix = null;
    private final Object lock = new Object();

    @Override
    public void stop() {
        // success stays false when no thread was running. Because the listener and lastFix
        // survive, reload keeps serving the old fix until a new one arrives.
        boolean success = false;
        synchronized (lock) {
            if (handler != null)
                handler.removeCallbacksAndMessages(null);

            if (handlerThread != null) {
                success = handlerThread.quitSafely();
                handlerThread.interrupt();
            }

            handler = null;
            handlerThread = null;
        }
        OpenpathLogging.d(getName() + " closed " + success);
    }

    @Override
    public void start() {
        synchronized (lock) {
            handlerThread = new HandlerThread("geolocation", Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();

            handler = new Handler(handlerThread.getLooper());
            // The listener is built on the new thread, so it may still be null right after start
            // returns.
            handler.post(this::initListener);

            OpenpathLogging.d(getName() + " started");
        }
    }

    @Override
    public FusedLocationService.LocationFixListener getListener() {
        return listener;
    }

    /**
     * @return list of latitude [0], longitude [1], accuracy [2]. list is
     * empty if there is no recent, accurate fix
     */
    @Override
    public ArrayList<Double> getProximityValues() {
        ArrayList<Double> values = new ArrayList<>();
        // A single read of the volatile field, so all three values come from the same fix.
        final LocationFix lastFix = this.lastFix;

        if (lastFix != null) {
            if ((System.currentTimeMillis() - lastFix.getTime()) <= 3600000 && !(lastFix.getAccuracy() > 500)) {
                values.add(lastFix.getLatitude());
                values.add(lastFix.getLongitude());
                values.add((double) lastFix.getAccuracy());
                OpenpathLogging.d("valid prox " + (values.size() == 3));
            }
        }
        return values;
    }

    /**
     * Each call makes a new listener object, but every one writes this instance's field, so a
     * listener registered before a reload keeps updating it.
     */
    void initListener() {
        listener = new FusedLocationService.LocationFixListener() {
            @Override
            public void onLocationFix(LocationFix fix) {
                lastFix = fix;
            }
        };
    }

    @Override
    public String getProximityProof(double precision) {
        String output = "";
        final LocationFix lastFix = this.lastFix;

        if (lastFix != null) {
            if ((System.currentTimeMillis() - lastFix.getTime()) <= 3600000) {
                long time = System.currentTimeMillis();

                ProximityEncoder encoder =
                        new ProximityEncoder(lastFix.getLatitude(), lastFix.getLongitude(), lastFix.getAccuracy(), precision);

                output = encoder.encode(String.valueOf(time));
            }
        }
        return  output;
    }

    @Override
    public String getName() {
        return "TitaniumGeolocationService";
    }

    /**
     * The tag under which this service observes location fixes.
     */
    @Override
    public String getPrimaryHandler() {
        return getName();
    }

    @Override
    public FusedLocationService.LocationFixListener getSecondaryHandler() {
        return getListener();
    }

    @Override
    public ArrayList<Double> getProximityData() {
        return getProximityValues();
    }

    @Override
    public void reload() {
        stop();
        start();
    }
}
