/*
 * Reacts to two kinds of broadcast. On a connectivity change, it asks the running foreground
 * service, if there is one, to schedule an internet check, and it never starts the service for
 * that. After boot or an app update, it starts the foreground service under the same rule as the
 * alarm receiver: not when "stop-with-task" is set, and only if "activeUserOpal" or "userOpal" is
 * stored.
 */
package com.norvevik.mobileaccesscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;

public class OpenpathBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no action is ignored.
        if (intent.getAction() != null) {
            OpenpathLogging.v("received intent " + intent.getAction());
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // getInstance can return null when the service is not running, and then the
                // connectivity change is dropped.
                OpenpathForegroundService service = OpenpathForegroundService.getInstance();
                if (service != null) {
                    service.scheduleInternetCheck();
                }
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
                SharedPreferences prefs = context.getSharedPreferences(OpenpathForegroundService.preferencesName, Context.MODE_PRIVATE);
                if (!prefs.getBoolean("stop-with-task", false) && (prefs.getString("activeUserOpal", null) != null || prefs.getString("userOpal", null) != null)) {
                    Intent startSticky = new Intent(context, OpenpathForegroundService.class);
                    // From API 26, background starts need startForegroundService; older versions
                    // use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(startSticky);
                    } else {
                        context.startService(startSticky);
                    }
                }
            }
        }
    }
}
