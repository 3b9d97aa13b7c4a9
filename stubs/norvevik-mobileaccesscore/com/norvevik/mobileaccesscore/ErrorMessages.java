// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/**
 * Texts for unlock result codes: a title, a message, a solution (what the user can do) and
 * details. userOpal and the stale-connection flag only shape the message and solution.
 */
public class ErrorMessages {
    private static String[] texts(int code) {
        switch (code) {
            case 200: return new String[]{"Unlocked", "The door was unlocked.", "", ""};
            case 1567: return new String[]{"Allegion not set up", "This lock needs an Allegion credential.", "Sync your credential and try again.", "allegion credential missing"};
            case 2001: return new String[]{"Lock error", "The lock reported an error.", "Try again.", "allegion search error"};
            case 2002: return new String[]{"Lock not found", "The lock is not in range.", "Move closer to the lock and try again.", "allegion device not found"};
            case 2004: return new String[]{"Allegion not ready", "The Allegion service is not ready.", "Try again in a moment.", "allegion not ready"};
            case 2005: return new String[]{"Lock update failed", "The lock could not be updated.", "Try again.", "allegion esm update failed"};
            default: return new String[]{"Unlock failed", "The request failed with code " + code + ".", "Try again.", "code " + code};
        }
    }

    public static String getTitle(int code) { return texts(code)[0]; }

    public static String getTitle(int code, String userOpal, Boolean stale) { return getTitle(code); }

    public static String getMessage(int code) { return texts(code)[1]; }

    public static String getMessage(int code, String userOpal, boolean stale) {
        return stale ? texts(code)[1] + " The connection is out of date." : texts(code)[1];
    }

    public static String getDescription(int code, String userOpal, Boolean stale) { return texts(code)[1]; }

    public static String getSolution(int code, String userOpal, boolean stale) {
        return stale ? "Check the internet connection and try again." : texts(code)[2];
    }

    public static String getDetails(int code, String userOpal, Boolean stale) { return texts(code)[3]; }
}
