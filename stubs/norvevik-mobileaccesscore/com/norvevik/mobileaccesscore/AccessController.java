// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Motion detection with the accelerometer while inside the geofence: movement (acceleration off
 * gravity by more than 1.5 m/s2) reports onMotionDetected, and STILL_MILLIS without movement
 * reports onMotionStopped. Outside the fence, and without a sensor, the device counts as moving.
 */
public class AccessController implements SensorEventListener {
    /** The service's callbacks for motion changes. */
    public interface MotionListener {
        void onMotionDetected();

        void onMotionStopped();
    }

    static final long STILL_MILLIS = 60000;

    private final SensorManager sensorManager;
    private final MotionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stillCheck = this::onStill;
    private boolean inMotion = true;
    private boolean listening;

    public AccessController(Context context, MotionListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public synchronized boolean isInMotion() { return inMotion; }

    public void load() {
        inMotion = true;
    }

    public synchronized void enterGeofence() {
        if (listening || sensorManager == null) return;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) return;
        listening = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        handler.postDelayed(stillCheck, STILL_MILLIS);
    }

    public synchronized void exitGeofence() {
        stopListening();
        if (!inMotion) {
            inMotion = true;
            listener.onMotionDetected();
        }
    }

    private void stopListening() {
        if (listening) sensorManager.unregisterListener(this);
        listening = false;
        handler.removeCallbacks(stillCheck);
    }

    private synchronized void onStill() {
        if (listening && inMotion) {
            inMotion = false;
            listener.onMotionStopped();
        }
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double off = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        if (off > 1.5) {
            handler.removeCallbacks(stillCheck);
            handler.postDelayed(stillCheck, STILL_MILLIS);
            if (!inMotion) {
                inMotion = true;
                listener.onMotionDetected();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public synchronized void clear() {
        stopListening();
        inMotion = true;
    }

    public synchronized void stop() {
        stopListening();
    }
}
