/*
 * Keeps a map from lowercased notification type to the IDs of notifications posted under that
 * type, loaded from and saved through SharedPrefWrapper, behind one lazily created static
 * instance. Adding or removing a single ID, and removing a whole type that held IDs, all end in
 * updateNotificationsChange. That method saves the whole store and then posts a fresh
 * type-to-count map to every registered listener on the main thread. Removing a whole type also
 * cancels those notifications in the system NotificationManager.
 */
package com.dalteza.fusionapplication.externalrequest;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.listener.ListenerHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

@SuppressLint("StaticFieldLeak")
public class NotificationDataStore {

    private final Context appContext;
    private final List<NotificationUpdatedListener> listeners;
    private static NotificationDataStore notificationDataStore;
    private NotificationStoreWrapper notificationStore;
    private final SharedPrefWrapper sharedPrefWrapper;

    private NotificationDataStore(@NonNull Context context) {
        // The application context is stored, not the passed one, because this instance lives in a
        // static field and so outlives any Activity that creates it.
        appContext = context.getApplicationContext();
        sharedPrefWrapper = new SharedPrefWrapper(context);
        listeners = new ArrayList<>();
        // If the stored data cannot be read, the store starts empty and that empty store is saved
        // at once. No listener can be notified at this point, because listeners was created empty
        // just above.
        try {
            notificationStore = sharedPrefWrapper.getNotifications();
            if (notificationStore == null) {
                notificationStore = new NotificationStoreWrapper(new HashMap<>());
            }
        } catch (Exception e) {
            Timber.e(e);
            notificationStore = new NotificationStoreWrapper(new HashMap<>());
            updateNotificationsChange();
        }
    }

    /**
     * Only the first call's context is used. Later calls return the same instance and ignore their
     * argument.
     */
    public static NotificationDataStore getInstance(Context context) {
        if (notificationDataStore == null) {
            notificationDataStore = new NotificationDataStore(context);
        }
        return notificationDataStore;
    }

    /**
     * The same listener can be added twice and is then called twice. Each call of the returned
     * handler removes one occurrence, because List.remove(Object) drops only the first match.
     */
    public ListenerHandler setListener(final NotificationUpdatedListener listener) {
        listeners.add(listener);
        return () -> {
            if (JavaUtil.isValidList(listeners)) {
                listeners.remove(listener);
            }
        };
    }

    /**
     * Builds a new map on every call, so callers may change it without affecting the store. For
     * example, {"chat": [3, 7]} gives {"chat": 2}. A type whose list is null or fails isValidList
     * is reported as 0.
     */
    public Map<String, Integer> getNotificationCountsByType() {
        Map<String, Integer> data = new HashMap<>();
        for (String key : notificationStore.notifications.keySet()) {
            List<Integer> items = notificationStore.notifications.get(key);
            int count = JavaUtil.isValidList(items) ? items.size() : 0;
            data.put(key, count);
        }
        return data;
    }

    void addNotification(@NonNull String notificationType, int notificationID) {
        // Lowercasing makes "Chat" and "chat" share one list. The list does not reject duplicates,
        // so adding ID 4 twice counts 2.
        String key = notificationType.toLowerCase();
        if (notificationStore.notifications.containsKey(key)) {
            List<Integer> items = notificationStore.notifications.get(key);
            if (items != null) {
                items.add(notificationID);
            }
        } else {
            List<Integer> items = new ArrayList<>();
            items.add(notificationID);
            notificationStore.notifications.put(key, items);
        }
        updateNotificationsChange();
    }

    /**
     * Cancels every stored ID of this type in the system tray. It saves and notifies only when the
     * removed list passed isValidList, so an unknown type changes nothing.
     */
    public void removeNotificationByType(@NonNull String notificationType) {
        String notificationTypeLowercased = notificationType.toLowerCase();
        List<Integer> notifications = notificationStore.notifications.remove(notificationTypeLowercased);
        if (JavaUtil.isValidList(notifications)) {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int item : notifications) {
                notificationManager.cancel(item);
            }
            updateNotificationsChange();
        }
    }

    void removeNotification(@NonNull String notificationType, Integer notificationId) {
        String key = notificationType.toLowerCase();
        List<Integer> notificationIds = notificationStore.notifications.get(key);
        if (notificationIds != null) {
            // notificationId is an Integer, so this calls remove(Object), which removes by value.
            // For [5, 9], removing 9 leaves [5]. With an int argument the call would remove by
            // index instead.
            notificationIds.remove(notificationId);
            // An emptied list is dropped so the type no longer appears in the counts map, rather
            // than showing as 0.
            if (notificationIds.size() == 0) {
                notificationStore.notifications.remove(key);
            }
        }
        // The store is saved and listeners are notified even when the type or ID was not found.
        updateNotificationsChange();
    }

    /**
     * The store is saved before the callback is posted. The counts are computed inside the posted
     * runnable, so they reflect the state when it runs on the main thread, not the state when it
     * was posted. Each listener triggers its own count computation.
     */
    private void updateNotificationsChange() {
        sharedPrefWrapper.saveNotifications(notificationStore);
        if (JavaUtil.isValidList(listeners)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (NotificationUpdatedListener listener : listeners) {
                    listener.onNotificationUpdated(getNotificationCountsByType());
                }
            });
        }
        showNumberDebug();
    }

    private void showNumberDebug() {
    }

    /**
     * Called on the main thread with the current notification count per lowercased type.
     */
    public interface NotificationUpdatedListener {
        void onNotificationUpdated(Map<String, Integer> newCountByType);
    }
}
