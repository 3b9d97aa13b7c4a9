// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-user switches kept in shared preferences: failure notifications per reader/entry
 * ("reader-notification-<id>", "entry-notification-<id>"), auto unlock and camera consent
 * (in the user's file "<prefs>-<user>"), and the time the token was last sent.
 */
public class ErrorNotificationStore {
    private final SharedPreferences prefs;

    private ErrorNotificationStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static ErrorNotificationStore forUser(Context context, String userPrefsName) {
        return new ErrorNotificationStore(context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE));
    }

    public long getTimestamp() {
        return prefs.getLong("token-timestamp", 0L);
    }

    private static SharedPreferences of(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean checkReader(Context context, String userPrefsName, int readerId) {
        return of(context, userPrefsName).getBoolean("reader-notification-" + readerId, false);
    }

    public static boolean checkEntry(Context context, String userPrefsName, int entryId) {
        return of(context, userPrefsName).getBoolean("entry-notification-" + entryId, false);
    }

    public static void setReaderNotification(Context context, String userPrefsName, int readerId) {
        of(context, userPrefsName).edit().putBoolean("reader-notification-" + readerId, true).commit();
    }

    public static void disableReaderNotifications(Context context, String userPrefsName, int readerId) {
        of(context, userPrefsName).edit().putBoolean("reader-notification-" + readerId, false).commit();
    }

    public static void enableEntryNotifications(Context context, String userPrefsName, int entryId) {
        of(context, userPrefsName).edit().putBoolean("entry-notification-" + entryId, true).commit();
    }

    public static void disableEntryNotifications(Context context, String userPrefsName, int entryId) {
        of(context, userPrefsName).edit().putBoolean("entry-notification-" + entryId, false).commit();
    }

    public static boolean isAutoUnlockEnabled(Context context, String prefsName, String userOpal) {
        return of(context, prefsName + "-" + userOpal).getBoolean("autoUnlockEnabled", true);
    }

    public static void setEnabled(Context context, String prefsName, String userOpal, boolean enabled) {
        of(context, prefsName + "-" + userOpal).edit().putBoolean("autoUnlockEnabled", enabled).apply();
    }

    public static boolean isCameraAllowed(Context context, String prefsName, String userOpal) {
        return of(context, prefsName + "-" + userOpal).getBoolean("cameraAllowed", false);
    }
}
