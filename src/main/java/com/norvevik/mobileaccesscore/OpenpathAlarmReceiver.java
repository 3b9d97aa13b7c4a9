/*
 * On any alarm broadcast, starts the foreground service again, unless the "stop-with-task"
 * preference is set or the shared preferences hold neither "activeUserOpal" nor "userOpal".
 */
package com.norvevik.mobileaccesscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

public class OpenpathAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        OpenpathLogging.d("alarm receiver " + intent.getAction());
        SharedPreferences prefs = context.getSharedPreferences(OpenpathForegroundService.preferencesName, Context.MODE_PRIVATE);
        if (!prefs.getBoolean("stop-with-task", false) && (prefs.getString("activeUserOpal", null) != null || prefs.getString("userOpal", null) != null)) {
            Intent startSticky = new Intent(context, OpenpathForegroundService.class);
            // From API 26, a service started from the background must go through
            // startForegroundService, and it must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(startSticky);
            } else {
                context.startService(startSticky);
            }
        }
    }
}
