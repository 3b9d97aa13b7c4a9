// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.Context;

/** The same preferences as {@link UserStore}, as the sync path reads them, plus the scopes flag. */
public class PreferenceHelper {
    public static String getDeviceToken(Context context, String prefsName) {
        return UserStore.getDeviceToken(context, prefsName);
    }

    public static boolean isAllegionEnrolled(Context context, String prefsName, String userOpal) {
        return UserStore.isAllegionEnrolled(context, prefsName, userOpal);
    }

    public static void setAllegionEnrolled(Context context, String prefsName, String userOpal, boolean enrolled) {
        UserStore.setAllegionEnrolled(context, prefsName, userOpal, enrolled);
    }

    public static void setUserScopesApplied(Context context, String prefsName, String userOpal, boolean applied) {
        context.getSharedPreferences(prefsName + "-" + userOpal, Context.MODE_PRIVATE).edit().putBoolean("userScopesApplied", applied).apply();
    }
}
