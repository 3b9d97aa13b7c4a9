// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import com.norvevik.mobileaccesscore.helium.CloudKey;
import java.util.ArrayList;

public class OpenpathUserSettings {
    public boolean demoModeEnabled;
    public boolean principalAuthEnabled;
    public ArrayList<CloudKey> cloudKeys;

    public OpenpathUserSettings(boolean demoModeEnabled, boolean principalAuthEnabled, ArrayList<CloudKey> cloudKeys) {
        this.demoModeEnabled = demoModeEnabled;
        this.principalAuthEnabled = principalAuthEnabled;
        this.cloudKeys = cloudKeys;
    }

    /** Equal when both flags match and the cloud keys have the same ids in the same order. */
    public boolean equals(OpenpathUserSettings other) {
        if (other == null || demoModeEnabled != other.demoModeEnabled || principalAuthEnabled != other.principalAuthEnabled) return false;
        if (cloudKeys.size() != other.cloudKeys.size()) return false;
        for (int i = 0; i < cloudKeys.size(); i++) {
            if (cloudKeys.get(i).id != other.cloudKeys.get(i).id) return false;
        }
        return true;
    }
}
