package com.norvevik.mobileaccesscore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    class BleRequest extends ApiRequest {
        int readerId;

        BleRequest(int readerId, int requestId, int entryId) {
            super(requestId, entryId);
            this.readerId = readerId;
        }
    }

    private class WifiRequest extends ApiRequest {
        int readerId;

        WifiRequest(int readerId, int requestId, int entryId) {
            super(requestId, entryId);
            this.readerId = readerId;
        }
    }

    private class BatchRequest {

        final Object lock = new Object();

        ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
        String userOpal;
        String env;
        int credentialId;

        // the first argument is not stored
        BatchRequest(int requestId, String userOpal, String env, int credentialId) {
            this.userOpal = userOpal;
            this.env = env;
            this.credentialId = credentialId;
        }
    }

    private static OpenpathForegroundService instance;
    static String preferencesName;

    String environment;
    private HandlerThread workerThread, networkThread, callbackThread;

    Handler mainHandler, networkHandler, backgroundHandler;
    private Runnable pendingRunnable;
    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private OpenpathLogging logger;
    private CloudRequestManager credentialStore;
    private MqttClient mqttClient;
    private BleManager readerManager;
    private AllegionCloudClient allegionCloudClient;
    private AccessController accessController;
    private KpiTracker stateStore;
    private AllegionCallbacks allegionCallbacks;
    private AlarmStore accessController2;
    private BluetoothController bluetoothController;
    private BleGateway apiClient;
    private CameraManager cameraManager;
    AllegionApiClient allegionService;

    private boolean started = false;
    private int mobileId;
    private LocalBinder binder = new LocalBinder();
    /**
     * This value is in dBm.
     */
    int disconnectRssi = -95;
    String activeUserId = null;
    SparseIntArray doorStateCounts = new SparseIntArray();
    SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
    SparseBooleanArray autoUnlockEnabled = new SparseBooleanArray();
    SparseArray<Boolean> cameraEnabled = new SparseArray<>();
    SparseIntArray entryAcuIds = new SparseIntArray();
    SparseArray<Boolean> entryEnabled = new SparseArray<>();
    com.norvevik.mobileaccesscore.PendingQueue<String> pendingSyncQueue;
    com.norvevik.mobileaccesscore.PendingQueue<String> pendingUploadQueue;
    com.norvevik.mobileaccesscore.PendingQueue<String> pendingDeleteQueue;
    private SparseArray<ArrayList<Integer>> groupMembers = new SparseArray<>();
    private JSONObject cachedConfig = null;
    private SparseArray<JSONObject> acuConfigs = new SparseArray<>();
    private SparseArray<JSONObject> eventPayloads = new SparseArray<>();
    private boolean bluetoothReceiverRegistered = false, isNetworkAvailable = false, connectivityReceiverRegistered = false, foregroundActive = false;
    BroadcastReceiver broadcastReceiver = null;
    private boolean autoOrgSwitch = false;

    private Runnable credentialsTimeoutTask = () -> {

        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");

        // The flag is cleared first so that the retry below is not treated as already in progress.
        credentialsRefreshing = false;

        if (credentialsRetry) {
            refreshShadowState();
        }
        else {
            refreshMqttCredentialsIfNeeded();
        }

    };

    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    private class ApiResponse {

        private int code;
        private String body;

        ApiResponse(int code, String body) {
            this.code = code;
            this.body = body;
        }

        /**
         * This throws JSONException when the body is not a JSON object.
         */
        JSONObject toJson() throws JSONException {
            return new JSONObject(body);
        }

        String getBody() {
            return body;
        }

        /**
         * This returns the response code.
         */
        int getId() {
            return code;
        }
    }

    void requestPermission(Activity activity, String permission) {

        // Permission names other than "location" and "bluetooth" trigger no request.
        if (permission.equals("location")) {
            requestLocationAccess(activity);
        }

        permission.equals("microphone");

        if (permission.equals("bluetooth")) {
            notifyUiActivity(activity);
        }
    }

    int findReaderForEntry(int entryId) {

        for (int i = 0; i < readerEntries.size(); i++) {

            int readerId = readerEntries.keyAt(i);

            for (Integer entry : readerEntries.get(readerId)) {

                if (entry == entryId) {

                    // Only the first reader that lists the entry is checked. If hasCommandForEntry
                    // rejects that reader, the result is -1 even when a later reader also lists
                    // the entry.
                    if (hasCommandForEntry(doorStateCounts.get(readerId), entryId)) {
                        return readerId;
                    } else {
                        return -1;
                    }
                }
            }
        }

        return -1;
    }

    private void reportError(String messageId, String errorMessage) {

        try {
            // Throwing here sends a disabled feature down the same log-only path as a failed save,
            // so nothing propagates to the caller.
            if (!Feature.ALLEGION.isEnabled()) throw new Exception("Allegion feature is not supported");

            credentialStore.saveAllegionCredentials(activeUserId, messageId, errorMessage);
        }
        catch (Exception ex) {
            OpenpathLogging.e("got exception saving Allegion credentials for user", ex);
        }

    }

    private void notifyUser(String messageId, String jsonPayload) {

        try {
            // A disabled feature and a failed save are both only logged at debug level.
            if (!Feature.ALLEGION.isEnabled()) throw new Exception("Allegion feature is not supported");

            credentialStore.saveAllegionPayload(activeUserId, messageId, jsonPayload);
        } catch (Exception ex) {
            OpenpathLogging.d("could not save Allegion payload");
        }

    }

    @SuppressLint("ApplySharedPref")
    void setEnabled(boolean isEnabled, int entryId) {

        OpenpathLogging.v((isEnabled ? "enabling" : "disabling") + " notifications for reader " + entryId);

        cameraEnabled.put(entryId, isEnabled);
        stateStore.countReadWriteUserData();
        // The preferences file is per user: preferencesName plus "-" plus activeUserId. commit()
        // blocks until the value is written.
        getSharedPreferences(preferencesName + "-" + activeUserId, MODE_PRIVATE).edit().putBoolean("reader-notification-" + entryId, isEnabled).commit();
    }

    void postStatusUpdate(String deviceId, String info) {
        // Feedback is sent on the network thread rather than the caller's thread.
        networkHandler.post(new SendFeedbackTask(deviceId, info));
    }

    @SuppressLint("ApplySharedPref")
    void enableEntryErrorNotifications(int readerId) {

        OpenpathLogging.v("enabling error notifications for entry " + readerId);

        stateStore.countReadWriteUserData();
        ErrorNotificationStore.enableEntryNotifications(getApplicationContext(), preferencesName + "-" + activeUserId, readerId);
    }

    private void notifyLocationStatus() {

        boolean isLocationOn = isGpsEnabled();
        boolean hasLocationPermission = bluetoothController.hasPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION");
        boolean hasBackgroundLocationPermission = hasBackgroundLocation();
        boolean isPreciseLocationOn = bluetoothController.isPreciseLocationEnabled(getApplicationContext());

        OpenpathLogging.v("isLocationOn " + isLocationOn + " hasLocationPermission " + hasLocationPermission + " hasBackgroundLocationPermission " + hasBackgroundLocationPermission + " isPreciseLocationOn " + isPreciseLocationOn);

        // The event is counted only when a handler is present to receive it.
        if (eventHandler != null) {
            OpenpathLocationStatus status = new OpenpathLocationStatus(isLocationOn, hasLocationPermission, hasBackgroundLocationPermission, isPreciseLocationOn);

            stateStore.countJavascriptEvent();
            eventHandler.onLocationStatusChanged(status);
        }
    }

    private class NotificationCanceller implements Runnable {

        int notificationId;

        NotificationCanceller(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager m = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // getSystemService can return null, and in that case there is nothing to cancel.
            if (m != null) {
                m.cancel(notificationId);
            }
        }
    }

    private class CloudTimeoutTask implements Runnable {

        int requestId;

        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            // The request is removed before handleApiResponse runs, so a reply arriving later
            // finds no pending entry. A code of -1 with a null body marks the timeout.
            CloudApiRequest request = (CloudApiRequest) cloudRequests.get(requestId);

            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.deviceId + " timed out for entry");

                cloudRequests.remove(requestId);
                handleApiResponse(request, "cloud", -1, null);
            }
        }
    }

    private class BleTimeoutTask implements Runnable {

        int requestId;

        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            BleRequest request = (BleRequest) bleRequests.get(requestId);

            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.path + " timed out");

                bleRequests.remove(requestId);

                // The reader-side request is cancelled as well, so the BLE callback stops waiting
                // for a reply to this id.
                BleCallback bleCallback = readerManager.findCallback(request.readerId);

                if (bleCallback != null) {
                    bleCallback.cancelRequest(requestId);
                }

                handleApiResponse(request, "ble", -1, null);
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    void setCredentialState(boolean isEnabled, int credentialId) {

        OpenpathLogging.v((isEnabled ? "enabling" : "disabling") + " notifications for entry " + credentialId);
        entryEnabled.put(credentialId, isEnabled);
        stateStore.countReadWriteUserData();
        // The key is per user, as in setEnabled, but under an "entry-notification-" prefix instead
        // of "reader-notification-".
        getSharedPreferences(preferencesName + "-" + activeUserId, MODE_PRIVATE).edit().putBoolean("entry-notification-" + credentialId, isEnabled).commit();
    }

    private JSONObject buildEntryPermissions() throws JSONException {

        // Permissions are built once and then served from cachedConfig. Changes to acuConfigs have
        // no effect here until cachedConfig is set back to null.
        if (cachedConfig == null) {

            OpenpathLogging.v("generating entry state permissions");

            cachedConfig = new JSONObject();

            for (int i = 0; i < acuConfigs.size(); i++) {

                int acuId = acuConfigs.keyAt(i);

                JSONObject acuConfig = acuConfigs.get(acuId);

                JSONArray entryStates = acuConfig.getJSONArray("entryStates");

                for (int j = 0; j < entryStates.length(); j++) {

                    JSONObject entryState = entryStates.getJSONObject(j);

                    JSONArray triggers = entryState.getJSONArray("triggerMethodCodes");

                    boolean isUnlocked = !entryState.getBoolean("isLocked");
                    // An entry state counts as no-access only when it is locked and has an empty
                    // trigger list. A locked state with any trigger is not no-access.
                    boolean isNoAccess = entryState.getBoolean("isLocked") && triggers != null && triggers.length() == 0;
                    boolean allowsRemoteUnlock = isUnlocked;
                    boolean allowsTouch = isUnlocked;
                    boolean allowsOverride = false;

                    if (triggers != null) {

                        // trigger codes have the form "<source>:<channel>:<method>"
                        for (int k = 0; k < triggers.length(); k++) {

                            // Each trigger code must have at least three colon-separated parts,
                            // because parts[1] and parts[2] are read unconditionally. For example,
                            // "mobile:cloud:x" grants remote unlock, and "a:b:touchX" grants
                            // touch.
                            String[] parts = triggers.getString(k).split(":");

                            if (parts[0].equals("mobile") && (parts[1].equals("wifi") || parts[1].equals("cloud"))) {
                                allowsRemoteUnlock = true;
                            }

                            if (parts[2].startsWith("touch")) {
                                allowsTouch = true;
                            }

                            if (parts[2].equals("override")) {
                                allowsOverride = true;
                            }
                        }
                    }

                    JSONObject permissions = new JSONObject();

                    permissions.put("isUnlocked", isUnlocked);
                    permissions.put("isNoAccess", isNoAccess);
                    permissions.put("allowsRemoteUnlock", allowsRemoteUnlock);
                    permissions.put("allowsTouch", allowsTouch);
                    permissions.put("allowsOverride", allowsOverride);

                    // Results are keyed by the entry state's "code". If two ACUs share a code, the
                    // one iterated later wins.
                    cachedConfig.put(entryState.getString("code"), permissions);
                }
            }

        }

        return cachedConfig;
    }

    void setAutoOrgSwitch(boolean isEnabled) {
        // This setting is global rather than per user, and apply() writes it asynchronously.
        getSharedPreferences(preferencesName, MODE_PRIVATE).edit().putBoolean("autoOrgSwitchEnabled", isEnabled).apply();
        autoOrgSwitch = isEnabled;
    }

    private boolean isDeviceLocked() {
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        boolean isSet = km != null && km.isDeviceSecure();
        boolean isShowing = km != null && km.inKeyguardRestrictedInputMode();

        // This is true only when a secure lock is configured and the keyguard is not currently
        // restricting input.
        return isSet && !isShowing;
    }

    private String buildRequestBody(int entryId, JSONObject json) {

        try {
            if (json != null && json.has("state") && json.getJSONObject("state").has("reported") && json.getJSONObject("state").getJSONObject("reported").has("entries")) {

                // The entries object must contain this entryId. If it is absent, a JSONException
                // is logged and "" is returned.
                JSONObject data = json.getJSONObject("state").getJSONObject("reported").getJSONObject("entries").getJSONObject(entryId + "");

                // currentEntryState takes precedence over schedule.current_state.
                if (data.has("currentEntryState")) {
                    return data.getString("currentEntryState");
                }
                else if (data.has("schedule") && data.getJSONObject("schedule").has("current_state")) {
                    return data.getJSONObject("schedule").getString("current_state");
                }

                return "";
            }
        }
        catch (JSONException ex) {
            OpenpathLogging.e("json error", ex);
        }

        return "";
    }
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // This is the BluetoothAdapter.ACTION_STATE_CHANGED action, and it is the only one
            // handled.
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                notifyBluetoothStatus();
            }
        }
    };

    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent delivered to this receiver triggers a full location status report.
            notifyLocationStatus();
        }
    };

    private ArrayList<OpenpathCamera> parseCameras(JSONObject cameraState) {

        ArrayList<OpenpathCamera> results = new ArrayList<>();

        try {
            // A missing or empty "cameras" array yields an empty list.
            JSONArray items = cameraState.optJSONArray("cameras");

            if (items == null || items.length() == 0) {
                return results;
            }

            for (int i = 0; i < items.length(); i++) {
                results.add(OpenpathCamera.fromJson(items.get(i).toString()));
            }

        }
        catch (Exception ex) {
            OpenpathLogging.e("error getting cameras", ex);
        }

        return results;
    }

    @SuppressLint("ApplySharedPref")
    void cancelTimeout(int readerId) {

        OpenpathLogging.v("disabling error notifications for entry " + readerId);

        stateStore.countReadWriteUserData();
        ErrorNotificationStore.disableEntryNotifications(getApplicationContext(), preferencesName + "-" + activeUserId, readerId);
    }

    @SuppressLint("ApplySharedPref")
    void cancelCall(int readerId) {

        OpenpathLogging.v("disabling error notifications for reader " + readerId);

        stateStore.countReadWriteUserData();
        ErrorNotificationStore.disableReaderNotifications(getApplicationContext(), preferencesName + "-" + activeUserId, readerId);
    }

    @SuppressLint("ApplySharedPref")
    void setNfcEnabled(boolean isEnabled) {

        OpenpathLogging.v("stop with task set " + isEnabled);

        stateStore.countReadWriteUserData();
        // commit() writes synchronously, so the setting is on disk before foreground state changes
        // below.
        getSharedPreferences(preferencesName, MODE_PRIVATE).edit().putBoolean("stop-with-task", isEnabled).commit();

        // When true, foreground status and its notification are dropped and the alarm is
        // cancelled. When false, the service is restarted if needed.
        if (isEnabled) {
            foregroundActive = false;
            stopForeground(true);
            cancelAlarm();
        }
        else {
            startServiceIfNeeded();
        }
    }

    private void parseConfig(JSONObject config) {

        try {
            ArrayList<OpenpathItem> updatedItems = new ArrayList<>();

            if (config.has("state") && config.getJSONObject("state").getJSONObject("reported").has("entries")) {

                JSONObject configPermissions = buildEntryPermissions();

                JSONObject entries = config.getJSONObject("state").getJSONObject("reported").getJSONObject("entries");

                Iterator<String> entryIds = entries.keys();

                do {
                    if (!entryIds.hasNext()) {
                        break;
                    }

                    String acuId = entryIds.next();
                    // Entry keys must be decimal integers. NumberFormatException is not a
                    // JSONException, so it is not caught below.
                    int entryId = Integer.parseInt(acuId);

                    if (entries.getJSONObject(acuId).has("schedule")) {

                        // The previous state comes from the payload stored under this entry's ACU
                        // id, and the new state comes from config. Both fall back to "" when
                        // absent, so two missing states compare as unchanged.
                        String initialRequestBody = buildRequestBody(entryId, eventPayloads.get(entryAcuIds.get(entryId)));
                        String requestBody = buildRequestBody(entryId, config);
                        boolean isChanged = !initialRequestBody.equals(requestBody);

                        // only act on a changed state that has known permissions
                        if (!isChanged || !configPermissions.has(requestBody)) {
                            continue;
                        }

                        JSONObject permissions = configPermissions.getJSONObject(requestBody);

                        boolean isUnlocked = permissions != null && permissions.getBoolean("isUnlocked");
                        boolean isNoAccess = permissions != null && permissions.getBoolean("isNoAccess");
                        boolean allowsRemoteUnlock = permissions != null && permissions.getBoolean("allowsRemoteUnlock");
                        boolean allowsTouch = permissions != null && permissions.getBoolean("allowsTouch");
                        boolean allowsOverride = permissions != null && permissions.getBoolean("allowsOverride");
                        boolean isAvailableRevert = isEntryUnlocked(entryId, config);

                        boolean updated = false;

                        // With no matching item, nothing on the entry changes and nothing is added
                        // to updatedItems. The reader pass still runs.
                        OpenpathItem entry = findItem(entryId, "entry");

                        if (entry != null && entry.isScheduledUnlocked != isUnlocked) {
                            entry.isScheduledUnlocked = isUnlocked;
                            updated = true;
                        }

                        if (entry != null && entry.isScheduledNoAccess != isNoAccess) {
                            entry.isScheduledNoAccess = isNoAccess;
                            updated = true;
                        }

                        if (entry != null && entry.isScheduledRemoteUnlockAllowed != allowsRemoteUnlock) {
                            entry.isScheduledRemoteUnlockAllowed = allowsRemoteUnlock;
                            updated = true;
                        }

                        if (entry != null && entry.isScheduledTouchAllowed != allowsTouch) {
                            entry.isScheduledTouchAllowed = allowsTouch;
                            updated = true;
                        }

                        if (entry != null && entry.isScheduledOverrideAllowed != allowsOverride) {
                            entry.isScheduledOverrideAllowed = allowsOverride;
                            updated = true;
                        }

                        if (entry != null && entry.isAvailableRevert != isAvailableRevert) {
                            entry.isAvailableRevert = isAvailableRevert;
                            updated = true;
                        }

                        if (updated) {
                            updatedItems.add(entry);
                        }

                        // Only readers serving more than one entry are updated here, and only the
                        // first such reader that contains this entry, because of the break below.
                        for (int i = 0; i < readerEntries.size(); i++) {
                            int readerId = readerEntries.keyAt(i);

                            if (readerEntries.get(readerId).size() > 1 && readerEntries.get(readerId).contains(entryId)) {

                                boolean isReaderUpdated = false;

                                OpenpathItem reader = findItem(readerId, "reader");

                                if (reader != null) {
                                    // Locking any entry locks the shared reader. Unlocking it
                                    // requires every other entry on the reader to be unlocked as
                                    // well.
                                    if (!isUnlocked) {
                                        reader.isScheduledUnlocked = isUnlocked;
                                        isReaderUpdated = true;
                                    }
                                    else if (allOtherEntriesUnlocked(readerId, entryId)) {
                                        reader.isScheduledUnlocked = isUnlocked;
                                        isReaderUpdated = true;
                                    }
                                }

                                if (reader != null && reader.isScheduledNoAccess != isNoAccess) {
                                    reader.isScheduledNoAccess = isNoAccess;
                                    isReaderUpdated = true;
                                }

                                if (reader != null && reader.isScheduledRemoteUnlockAllowed != allowsRemoteUnlock) {
                                    reader.isScheduledRemoteUnlockAllowed = allowsRemoteUnlock;
                                    isReaderUpdated = true;
                                }

                                if (reader != null && reader.isScheduledTouchAllowed != allowsTouch) {
                                    reader.isScheduledTouchAllowed = allowsTouch;
                                    isReaderUpdated = true;
                                }

                                if (reader != null && reader.isScheduledOverrideAllowed != allowsOverride) {
                                    reader.isScheduledOverrideAllowed = allowsOverride;
                                    isReaderUpdated = true;
                                }

                                if (isReaderUpdated) {
                                    updatedItems.add(reader);
                                }

                                break;
                            }
                        }

                    }

                } while (true);

            }

            // Items are reported in a single batch, and only when at least one field actually
            // changed.
            if (updatedItems.size() != 0 && eventHandler != null) {

                OpenpathLogging.v("update items schedule");

                stateStore.countJavascriptEvent();
                eventHandler.onItemsUpdated(updatedItems);
            }

        }
        catch (JSONException ex) {
            OpenpathLogging.e("error updating schedule for items", ex);
        }

    }

    private Date parseDate(String pattern) throws ParseException {

        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. The
        // 'Z' is a literal, so input must end in Z with exactly three fraction digits. Numeric
        // offsets fail with ParseException.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sf.parse(pattern);
    }

    void logAction(int readerId, int entryId, final int requestId, final String timestamp) {

        // When the feature is off, this returns without sending any unlock response for requestId.
        if (!Feature.ALLEGION.isEnabled()) return;

        // activeUserId must have at least seven colon-separated fields, the seventh a decimal
        // integer. This parse sits outside the try below, so a malformed id throws to the caller
        // and no unlock response is sent.
        int allegionUserId = Integer.valueOf(activeUserId.split(":")[6]);

        try {
            allegionService.cloudUnlock(environment, readerId, allegionUserId, mobileId, buildProximityProof(entryAcuIds.get(readerId), readerId), credentialStore.getAllegionCredentials(activeUserId), cameraManager, new TitaniumAllegionService.CloudUnlockRequestListener() {
                @Override
                public void onAuthorizationError() {
                    OpenpathLogging.d("got authorization error for cloud unlock");
                    // An authorization error is answered directly and does not fall back. Errors,
                    // timeouts and thrown exceptions all go to handleAllegionUnlock instead.
                    sendUnlockResponse(entryId, 400, 1567, requestId, timestamp, ErrorMessages.getMessage(1567), ErrorMessages.getTitle(1567, null, null), ErrorMessages.getDescription(1567, null, null), ErrorMessages.getDetails(1567, null, null));
                }

                @Override
                public void onError() {
                    OpenpathLogging.e("got error for cloud unlock");
                    handleAllegionUnlock(readerId, entryId, requestId, timestamp);
                }

                @Override
                public void onSuccess() {
                    OpenpathLogging.d("Allegion cloud unlock success");
                    sendUnlockResponse(entryId, 200, 200, requestId, timestamp, "", "", "", "");
                }

                @Override
                public void onTimeout() {
                    OpenpathLogging.e("got timeout for cloud unlock");
                    handleAllegionUnlock(readerId, entryId, requestId, timestamp);
                }
            });
        }
        catch (Exception ex) {
            OpenpathLogging.e("got error for cloud unlock", ex);
            handleAllegionUnlock(readerId, entryId, requestId, timestamp);
        }

    }
    /**
     * Handler queues are emptied with removeCallbacksAndMessages(null) before each looper thread
     * quits, so no posted task runs against the fields cleared here.
     */
    private void releaseResources() {

        activeUserId = null;

        bluetoothController = null;

        if (readerManager != null) {
            readerManager.stop();
        }

        if (bluetoothReceiverRegistered) {
            unregisterReceiver(bluetoothReceiver);
        }

        if (connectivityReceiverRegistered) {
            unregisterReceiver(broadcastReceiver);
        }

        // The location receiver is unregistered only when isNetworkAvailable is set. Each
        // unregister must match a successful register, or unregisterReceiver throws
        // IllegalArgumentException.
        if (isNetworkAvailable) {
            unregisterReceiver(locationReceiver);
        }

        if (accessController != null) {
            accessController.stop();
        }

        if (allegionCloudClient != null) {
            allegionCloudClient.stop();
        }

        if (mqttClient != null) {
            mqttClient.disconnect();
        }

        if (stateStore != null) {
            stateStore.stop();
        }

        if (logger != null) {
            logger.stop();
        }

        if (allegionCallbacks != null) {
            allegionCallbacks.stop();
        }

        if (accessController2 != null) {
            accessController2.stop();
        }

        if (apiClient != null) {
            apiClient = null;
        }

        if (Feature.ALLEGION.isEnabled()) {
            if (allegionService != null) {
                allegionService.stop();
            }
        }

        if (cameraManager != null) {
            cameraManager.stop();
        }

        if (networkHandler != null) {
            networkHandler.removeCallbacksAndMessages(null);
        }

        if (networkThread != null) {
            networkThread.quit();
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (workerThread != null) {
            workerThread.quit();
        }

        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
        }

        if (callbackThread != null) {
            callbackThread.quit();
        }

        if (pendingSyncQueue != null) {
            pendingSyncQueue.clear();
        }

        if (pendingUploadQueue != null) {
            pendingUploadQueue.clear();
        }

        if (pendingDeleteQueue != null) {
            pendingDeleteQueue.clear();
        }

        // The static instance is cleared last, after every component has been stopped.
        instance = null;
    }

    /**
     * @return the entry's wireless lock "idExt", or an empty string if the entry has no
     *         wireless lock or the config cannot be read
     */
    private String extractField(JSONObject config, String entryId) {

        try {
            // The config must hold an "entryId" object keyed by entry id. Any lookup error yields
            // "".
            JSONObject entry = config.getJSONObject("entryId").getJSONObject(entryId);
            JSONObject jsonObject = entry.optJSONObject("wirelessLock");

            return jsonObject != null ? jsonObject.getString("idExt") : "";
        }
        catch (Exception ex) {
            OpenpathLogging.e("got error processing isEntryWirelessLock", ex);
            return "";
        }
    }

}
