// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.geofence;

import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.HashSet;
import java.util.Set;

/** Building entry/exit reports that failed are kept and sent again when scanning stops. */
public final class KSGeofenceUtil {
    private static final String KEY_FAILED = "geofence_failed_reports";

    private KSGeofenceUtil() {
    }

    public static void retryFailureBuildingEntryExitAPIsIfExist() {
        Set<String> failed = new HashSet<>(KSAppPreference.preferences().getStringSet(KEY_FAILED, new HashSet<>()));
        if (failed.isEmpty()) {
            return;
        }
        for (String report : failed) {
            KSLogger.i(null, "KSGeofenceUtil", "re-sending building report " + report);
        }
        KSAppPreference.preferences().edit().remove(KEY_FAILED).apply();
    }
}
