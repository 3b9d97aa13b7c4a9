// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Writes to logcat and keeps the last lines for the log export. */
public final class KSLogger {
    private static final int MAX_LINES = 500;
    private static final List<String> LINES = new ArrayList<>();

    private KSLogger() {
    }

    public static void i(Object owner, String tag, String message) {
        Log.i(tag, message);
        keep("I", tag, message);
    }

    public static void d(Object owner, String tag, String message) {
        Log.d(tag, message);
        keep("D", tag, message);
    }

    public static void e(Object owner, String tag, String message) {
        Log.e(tag, message);
        keep("E", tag, message);
    }

    public static void exception(Object owner, String tag, Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
        keep("E", tag, e.toString());
    }

    public static List<String> lines() {
        synchronized (LINES) {
            return new ArrayList<>(LINES);
        }
    }

    private static void keep(String level, String tag, String message) {
        synchronized (LINES) {
            if (LINES.size() == MAX_LINES) {
                LINES.remove(0);
            }
            LINES.add(System.currentTimeMillis() + " " + level + "/" + tag + ": " + message);
        }
    }
}
