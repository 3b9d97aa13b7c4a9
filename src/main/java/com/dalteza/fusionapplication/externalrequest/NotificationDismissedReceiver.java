/*
 * Broadcast receiver that reads the notification ID and type from an Intent built by getInstance
 * and removes that ID from NotificationDataStore. The store then saves the change and notifies its
 * listeners.
 */
package com.dalteza.fusionapplication.externalrequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    /**
     * Extra keys shared by getInstance, which writes them, and onReceive, which reads them back.
     */
    private static final String NOTIFICATION_ID_KEY = "NOTIFICATION_ID_KEY";
    private static final String EVENT_ID_KEY = "EVENT_ID_KEY";

    /**
     * Builds an Intent that makes onReceive forget this notification ID under this notification type.
     */
    public static Intent getInstance(Context context, String notificationType, int notificationID) {
        return new Intent(context, NotificationDismissedReceiver.class)
                .putExtra(NOTIFICATION_ID_KEY, notificationID)
                .putExtra(EVENT_ID_KEY, notificationType);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt yields 0 if the ID extra is absent. The type defaults to "" so
            // removeNotification always gets a non-null string to lowercase.
            int notificationId = bundle.getInt(NOTIFICATION_ID_KEY);
            String notificationType = bundle.getString(EVENT_ID_KEY, "");
            NotificationDataStore.getInstance(context).removeNotification(notificationType, notificationId);
        }
    }
}
