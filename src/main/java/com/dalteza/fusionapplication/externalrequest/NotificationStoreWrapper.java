package com.dalteza.fusionapplication.externalrequest;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The notifications on show, by lower-cased event type, each with the ids of its notifications.
 * Stored as JSON by SharedPrefWrapper.
 */
public class NotificationStoreWrapper {

    @SerializedName("notifications")
    public final Map<String, List<Integer>> notifications;

    public NotificationStoreWrapper(@NonNull Map<String, List<Integer>> notifications) {
        this.notifications = notifications;
    }
}
