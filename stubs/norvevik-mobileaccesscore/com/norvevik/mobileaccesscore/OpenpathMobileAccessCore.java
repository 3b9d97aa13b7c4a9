// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
// No Openpath cloud or reader is reachable here: provisioning accepts any non-empty token, the
// provisioned user's opal is kept in the app's shared preferences, syncing reports the entries set
// through setItems (none unless set), and an unlock succeeds for a known entry whose remote unlock is
// available. Callbacks arrive on the main thread, as the SDK's do.
package com.norvevik.mobileaccesscore;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class OpenpathMobileAccessCore {

    public interface OpenpathEventHandler {
        void onInit();

        void onProvisionResponse(OpenpathProvisionResponse response);

        void onSwitchUserResponse(OpenpathSwitchUserResponse response);

        void onSyncUserResponse(OpenpathSyncUserResponse response);

        void onItemsSet(ArrayList<OpenpathItem> items, ArrayList<OpenpathOrderingItem> orderingItems);

        void onItemsUpdated(ArrayList<OpenpathItem> items);

        void onUnlockResponse(OpenpathRequestResponse response);

        void onEvent(JSONObject message);

        // Called by the foreground service; an app handler overrides those it needs.

        default void onUnprovisionResponse(OpenpathUnprovisionResponse response) {}

        default void onLockdownPlansSet(ArrayList<OpenpathLockdownPlan> lockdownPlans) {}

        default void onUserSettingsSet(OpenpathUserSettings userSettings) {}

        default void onOverrideResponse(OpenpathRequestResponse response) {}

        default void onRevertResponse(OpenpathRequestResponse response) {}

        default void onTriggerLockdownPlanResponse(OpenpathRequestResponse response) {}

        default void onRevertLockdownPlanResponse(OpenpathRequestResponse response) {}

        default void onFeedbackResponse(OpenpathResponse response) {}

        default void onBluetoothStatusChanged(boolean isBluetoothOn, boolean isBluetoothOff) {}

        default void onBluetoothError(int code, String message) {}

        default void onInternetStatusChanged(boolean isConnected) {}

        default void onLocationStatusChanged(OpenpathLocationStatus status) {}

        default void onBatteryOptimizationStatusChanged(boolean isDisabled) {}

        default void onNotificationClicked(String itemType, int itemId) {}
    }

    private static final String PREFS = "openpath_core";
    private static final String KEY_OPAL = "opal";
    private static final String KEY_USER_ID = "user_id";
    private static OpenpathMobileAccessCore instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayList<OpenpathItem> items = new ArrayList<>();
    private SharedPreferences prefs;
    private OpenpathEventHandler handler;
    private OpenpathUser current;
    private boolean foregroundServiceEnabled;

    public static synchronized OpenpathMobileAccessCore getInstance() {
        if (instance == null) instance = new OpenpathMobileAccessCore();
        return instance;
    }

    public void init(Application application, OpenpathEventHandler handler) {
        this.prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.handler = handler;
        String opal = prefs.getString(KEY_OPAL, null);
        current = opal == null ? null : new OpenpathUser(prefs.getInt(KEY_USER_ID, 0), opal);
        post(() -> handler.onInit());
    }

    public void destroy() {
        handler = null;
    }

    public String getUserOpal() {
        return current == null ? null : current.opal;
    }

    /** Entries the stand-in cloud holds for the user. */
    public synchronized void setItems(List<OpenpathItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    public void setForegroundServiceEnabled(boolean enabled) {
        foregroundServiceEnabled = enabled;
    }

    public boolean isForegroundServiceEnabled() {
        return foregroundServiceEnabled;
    }

    public void provision(String appName, String token) {
        OpenpathProvisionResponse response = new OpenpathProvisionResponse();
        if (token == null || token.trim().isEmpty()) {
            response.error = new OpenpathError("Invalid setup mobile token");
        } else {
            response.user = new OpenpathUser(Math.abs(token.hashCode()), "opal:" + Integer.toHexString(token.hashCode()));
            response.environment = "stand-in";
            response.entryCount = items.size();
        }
        post(() -> handler.onProvisionResponse(response));
    }

    public void switchUser(String opal) {
        OpenpathSwitchUserResponse response = new OpenpathSwitchUserResponse();
        int id = opal == null ? 0 : Math.abs(opal.hashCode());
        current = new OpenpathUser(id, opal);
        if (prefs != null) prefs.edit().putString(KEY_OPAL, opal).putInt(KEY_USER_ID, id).apply();
        response.user = current;
        post(() -> handler.onSwitchUserResponse(response));
    }

    public void unprovision(String opal) {
        if (current != null && current.opal.equals(opal)) {
            current = null;
            if (prefs != null) prefs.edit().clear().apply();
        }
    }

    public void syncUser() {
        OpenpathSyncUserResponse response = new OpenpathSyncUserResponse();
        if (current == null) {
            response.error = new OpenpathError("No user provisioned");
            post(() -> handler.onSyncUserResponse(response));
            return;
        }
        response.user = current;
        ArrayList<OpenpathItem> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(items); }
        post(() -> {
            handler.onSyncUserResponse(response);
            handler.onItemsSet(snapshot, new ArrayList<>());
        });
    }

    public void softRefresh() {
        if (current == null) return;
        ArrayList<OpenpathItem> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(items); }
        post(() -> handler.onItemsUpdated(snapshot));
    }

    public void unlock(String itemType, int itemId, int requestId, int timeout) {
        OpenpathRequestResponse response = new OpenpathRequestResponse();
        response.itemType = itemType;
        response.itemId = itemId;
        response.requestId = requestId;
        OpenpathItem found = null;
        synchronized (this) {
            for (OpenpathItem i : items) if (i.id == itemId && i.type.equals(itemType)) found = i;
        }
        if (current != null && found != null && (found.isRemoteUnlockAvailable || found.isInRange)) {
            response.result = "Success";
            response.intCode = 0;
            response.description = "Unlocked " + found.name;
        } else {
            response.result = "Failure";
            response.intCode = 1;
            response.description = found == null ? "Unknown entry" : "Entry out of range";
            response.error = new OpenpathError(response.description);
        }
        post(() -> handler.onUnlockResponse(response));
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (handler != null) r.run();
        });
    }
}
