package com.norvevik.mobileaccesscore;

import org.json.JSONObject;

public class OpenpathLocationStatus {
    public boolean isLocationOn;                    // true if location is enabled on this device
    public boolean hasLocationPermissions;          // true if location access is permitted
    public boolean hasBackgroundLocationPermissions; // true if background location access is permitted
    public boolean isPreciseLocationOn;             // true if precise location is enabled on this device

    OpenpathLocationStatus(boolean isLocationOn, boolean hasLocationPermissions, boolean hasBackgroundLocationPermissions, boolean isPreciseLocationOn) {
        this.isLocationOn = isLocationOn;
        this.hasLocationPermissions = hasLocationPermissions;
        this.hasBackgroundLocationPermissions = hasBackgroundLocationPermissions;
        this.isPreciseLocationOn = isPreciseLocationOn;
    }

    /**
     * The JSON keys match the field names. Any exception, including one from a null
     * locationStatus, is logged, and null is returned instead of being thrown, so callers must
     * handle null.
     */
    public static JSONObject toJson(OpenpathLocationStatus locationStatus) {
        try {
            JSONObject locationObj = new JSONObject();
            locationObj.put("isLocationOn", locationStatus.isLocationOn);
            locationObj.put("hasLocationPermissions", locationStatus.hasLocationPermissions);
            locationObj.put("hasBackgroundLocationPermissions", locationStatus.hasBackgroundLocationPermissions);
            locationObj.put("isPreciseLocationOn", locationStatus.isPreciseLocationOn);
            return locationObj;
        } catch (Exception e) {
            OpenpathLogging.e("cannot convert locationStatus object", e);
            return null;
        }
    }
}
