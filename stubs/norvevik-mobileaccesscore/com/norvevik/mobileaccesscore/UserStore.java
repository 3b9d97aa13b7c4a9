// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's shared preferences file: the active user, the push device token and the Allegion enrolment per user. */
public class UserStore {
    private static SharedPreferences of(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getCurrentUser(Context context, String prefsName) {
        return of(context, prefsName).getString("activeUserOpal", "");
    }

    /** Returns whether the value was written. */
    public static boolean setCurrentUser(Context context, String prefsName, String userOpal) {
        return of(context, prefsName).edit().putString("activeUserOpal", userOpal).commit();
    }

    public static void saveDeviceToken(Context context, String prefsName, String deviceToken) {
        of(context, prefsName).edit().putString("deviceToken", deviceToken).apply();
    }

    public static String getDeviceToken(Context context, String prefsName) {
        return of(context, prefsName).getString("deviceToken", "");
    }

    public static boolean isAllegionEnrolled(Context context, String prefsName, String userOpal) {
        return of(context, prefsName + "-" + userOpal).getBoolean("allegionEnrolled", false);
    }

    public static void setAllegionEnrolled(Context context, String prefsName, String userOpal, boolean enrolled) {
        of(context, prefsName + "-" + userOpal).edit().putBoolean("allegionEnrolled", enrolled).apply();
    }
}
