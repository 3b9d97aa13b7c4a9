// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.storage.preference;

public final class KSUserPreferenceUtil {
    /** Mode of operation 2 is the low power access mode (1 hands free, 4 foreground). */
    public static final int MODE_LOW_POWER = 2;

    private KSUserPreferenceUtil() {
    }

    public static boolean isLowPowerAccessMode() {
        return KSAppPreference.preferences().getInt(KSAppPreference.KEY_MODE_OF_OPERATION, 1) == MODE_LOW_POWER;
    }
}
