// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import java.util.HashSet;

/**
 * The geofence around the user's doors: the place where a reader last connected is its centre,
 * and location fixes farther than RADIUS_METERS from it leave the fence (onExit), nearer ones
 * enter it (onEnter). Fixes arrive through the listener it hands out (getSecondaryConfig).
 */
public class AllegionCloudClient {
    /** The service's callbacks for entering and leaving the fence. */
    public abstract static class GeofenceListener {
        abstract void onEnter();

        abstract void onExit();
    }

    static final float RADIUS_METERS = 500f;

    private final Handler handler;
    private final GeofenceListener listener;
    private final HashSet<String> users = new HashSet<>();
    private Location lastLocation;
    private Location centre;
    private Boolean inside;
    private boolean stopped;

    public AllegionCloudClient(Context context, Handler handler, GeofenceListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public String getPrimaryConfig() {
        return "geofence";
    }

    public FusedLocationService.LocationFixListener getSecondaryConfig() {
        return this::onLocation;
    }

    private synchronized void onLocation(LocationFix fix) {
        if (fix == null || stopped) return;
        lastLocation = new Location(fix);
        if (centre == null) return;
        boolean nowInside = fix.distanceTo(centre) <= RADIUS_METERS;
        if (inside == null || inside != nowInside) {
            inside = nowInside;
            handler.post(nowInside ? listener::onEnter : listener::onExit);
        }
    }

    public synchronized Location getLastLocation() {
        return lastLocation;
    }

    /** A reader connected here: this place becomes the fence's centre. */
    public synchronized void onReaderConnected(int readerId) {
        if (lastLocation != null) centre = new Location(lastLocation);
    }

    public synchronized void loadUser(String userOpal) {
        users.add(userOpal);
        stopped = false;
    }

    public synchronized void removeUser(String userOpal) {
        users.remove(userOpal);
    }

    /** Re-evaluates the last fix against the fence. */
    public synchronized void refresh() {
        if (lastLocation != null) {
            inside = null;
            onLocation(new LocationFix(lastLocation));
        }
    }

    public synchronized void clear() {
        centre = null;
        inside = null;
        lastLocation = null;
    }

    public synchronized void stop() {
        stopped = true;
    }
}
