// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallanex.kastlesdk.DallanexManager;

/** The SDK's own stored values (one preferences file shared with the stand-in's service manager). */
public final class KSAppPreference {
    public static final String FILE = "kastlesdk";
    public static final String KEY_SECURITY_TOKEN = "security_token";
    public static final String KEY_VIRTUAL_CARD = "virtual_card";
    public static final String KEY_INST_ID = "inst_id";
    public static final String KEY_MODE_OF_OPERATION = "mode_of_operation";
    private static final String KEY_GRACE_PERIOD = "allegion_tour_grace_period";
    private static final String KEY_LAST_TOURING_SYNC = "last_touring_sync";

    private KSAppPreference() {
    }

    public static SharedPreferences preferences() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context == null) {
            throw new IllegalStateException("DallanexManager.init has not been called");
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getVirtualCard() {
        return preferences().getString(KEY_VIRTUAL_CARD, "");
    }

    public static String getInstId() {
        return preferences().getString(KEY_INST_ID, "");
    }

    /** Minutes a tour credential stays usable around its active window. */
    public static int getAllegionTourGraceTimePeriod() {
        return preferences().getInt(KEY_GRACE_PERIOD, 0);
    }

    public static void saveAllegionTourGraceTimePeriod(int minutes) {
        preferences().edit().putInt(KEY_GRACE_PERIOD, minutes).apply();
    }

    public static void saveLastTouringSyncingTime(long time) {
        preferences().edit().putLong(KEY_LAST_TOURING_SYNC, time).apply();
    }
}
