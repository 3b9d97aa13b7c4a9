package com.norvevik.mobileaccesscore;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    static String preferencesName;
    private boolean started = false;
    private LocalBinder binder = new LocalBinder();
    /**
     * The connect threshold sits 15 dB above the disconnect threshold, which leaves a gap so a
     * reader near one level does not flip between the two states.
     */
    int connectRssi = -80;
    int disconnectRssi = -95;
    String activeUserId = null;
    SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
    SparseArray<Boolean> cameraEnabled = new SparseArray<Boolean>();
    SparseArray<Boolean> entryEnabled = new SparseArray<Boolean>();
    private JSONObject cachedConfig = null;
    private ArrayList<String> logLines = new ArrayList<>();
    private SparseArray<JSONObject> eventPayloads = new SparseArray<>();
    long lastCheck = 0;
    boolean inForeground = false;
    boolean insideGeofence = true;

    private BleManager readerManager;
    private MqttClient mqttClient;
    private AccessController accessController;
    private OpenpathLogging logger;
    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private KpiTracker stateStore;
    private AllegionCloudClient allegionCloudClient;
    private AllegionCallbacks allegionCallbacks;
    private BluetoothController bluetoothController;
    private HandlerThread callbackThread;
    private HandlerThread workerThread;
    private boolean connectivityReceiverRegistered = false;
    private boolean bleScanErrorReported = false;
    private boolean bleConnectErrorPending = false;
    private int lastReaderIndex = -1;
    private static String notificationChannelId;
    private static String alertChannelId;

    Handler mainHandler;
    Handler backgroundHandler;

    TaskQueue<String> pendingSyncQueue;

    private Runnable pendingRunnable;
    HashMap<Integer, PendingRequest> bleRequests = new HashMap<>();
    private HashMap<Integer, PendingRequest> cloudRequests = new HashMap<Integer, PendingRequest>();
    private HashMap<Integer, String> errorMessagesById = new HashMap<>();
    private boolean autoOrgSwitch = false;

    private long lastSwitchUserTime = 0;

    private Runnable credentialsTimeoutTask = () -> {
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        // The refreshing flag is cleared before retrying; otherwise the retry would see a refresh
        // still in progress.
        credentialsRefreshing = false;
        if (credentialsRetry) {
            refreshShadowState();
        } else {
            refreshMqttCredentialsIfNeeded();
        }
    };

    private Runnable credentialRetry = () -> {
        credentialRefreshing = false;
        checkScanning();
    };

    private class PlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan o1, OpenpathLockdownPlan o2) {
            return o1.name.compareTo(o2.name);
        }
    }

    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override
        public int compare(OpenpathItem o1, OpenpathItem o2) {
            return o1.name.compareTo(o2.name);
        }
    }

    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int id) {
            notificationId = id;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService can return null, in which case nothing is cancelled.
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }

    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int id) {
            requestId = id;
        }

        @Override
        public void run() {
            // A timed-out request is removed first and then reported with code -1 and a null body,
            // so a late notification for the same id finds nothing to handle.
            CloudApiRequest request = (CloudApiRequest) cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.deviceId + " timed out for entry");
                cloudRequests.remove(requestId);
                handleApiResponse(request, "cloud", -1, null);
            }
        }
    }

    private class WifiRequest extends ApiRequest {
        int readerId;

        WifiRequest(int readerIndex, int requestId, int timeout) {
            super(requestId, timeout);
            readerId = readerIndex;
        }
    }

    private class CloudApiRequest extends PendingRequest {
        String apiName;
        String deviceId;
        JSONObject body;

        CloudApiRequest(int id, int timeout) {
            super(id, timeout);
        }

        void setRequest(String apiName, String deviceId, JSONObject body) {
            this.apiName = apiName;
            this.deviceId = deviceId;
            this.body = body;
        }
    }

    private class ApiRequest extends PendingRequest {
        String path;
        HashMap<String, String> headers;
        String body;

        ApiRequest(int id, int timeout) {
            super(id, timeout);
        }

        void setRequest(String path, HashMap<String, String> headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    class BleRequest extends ApiRequest {
        int readerId;

        BleRequest(int readerIndex, int requestId, int timeout) {
            super(requestId, timeout);
            readerId = readerIndex;
        }
    }

    class PendingRequest {
        Runnable timeoutTask;
        double score;
        int requestId;
        int timeout;
        boolean active;
        int retries;
        int attempts;

        /**
         * A new request starts active, with no retries or attempts counted.
         */
        PendingRequest(int id, int timeout) {
            requestId = id;
            this.timeout = timeout;
            active = true;
            retries = 0;
            attempts = 0;
        }
    }

    private class WifiTimeoutTask implements Runnable {
        private int requestId;

        WifiTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            // A timeout that fires after the response was handled finds no request and does
            // nothing.
            WifiRequest request = (WifiRequest)retryTaskById.get(requestId);
            if (request != null) {
                OpenpathLogging.v("wifi api " + request.requestId + " " + request.path+ " timed out");
                retryTaskById.remove(requestId);
                handleApiResponse(request, "wifi", -1, null);
            }
        }
    }

    private Runnable connectivityCheck;
    {
        connectivityCheck = () -> {
            // Credentials are refreshed before the MQTT connect is attempted. Listeners are told
            // the internet status in both branches.
            if (isInternetConnected()) {
                OpenpathLogging.v("internet connected");
                refreshMqttCredentialsIfNeeded();
                maybeConnectMqtt();
            } else {
                OpenpathLogging.v("internet disconnected");
            }
            notifyInternetStatus();
        };
    }

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This string is the platform's Bluetooth adapter state-change action.
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                notifyBluetoothStatus();
            }
        }
    };

    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cleanup();
        }
    };

    private AllegionCloudClient.GeofenceListener geofenceListener = new AllegionCloudClient.GeofenceListener() {
        @Override
        void onEnter() {
            OpenpathLogging.d("geofence enter");
            logEvent("entered geofence");
            insideGeofence = true;
            accessController.enterGeofence();
            checkScanning();
            refreshMqttCredentialsIfNeeded();
            maybeConnectMqtt();
            // The location mode changes only in the background.
            if (!inForeground) {
                setLocationMode(FusedLocationService.LocationMode.BACKGROUND_IN_GEOFENCE);
            }
        }

        @Override
        void onExit() {
            OpenpathLogging.d("geofence exit");
            logEvent("exited geofence");
            insideGeofence = false;
            accessController.exitGeofence();
            // Leaving the geofence drops the MQTT connection; entering refreshes credentials and
            // reconnects.
            mqttClient.disconnect();
            checkScanning();
            if (!inForeground) {
                setLocationMode(FusedLocationService.LocationMode.BACKGROUND);
            }
        }
    };

    private MqttClient.ConnectionCallback mqttListener = new MqttClient.ConnectionCallback() {
        @Override
        void onConnectionStateChanged(MqttClient.MqttConnectionState connectionState) {
            if (connectionState.equals(MqttClient.MqttConnectionState.Connected)) {
                OpenpathLogging.d("connected to mqtt");
                subscribeDeviceTopics();
                // On every connect, cloud requests still marked active are sent again over the new
                // session.
                for (int i : cloudRequests.keySet()) {
                    CloudApiRequest request = (CloudApiRequest) cloudRequests.get(i);
                    if (request.active) {
                        sendCloudRequest(request);
                    }
                }

                updateRemoteUnlockItems();
            } else if (connectionState.equals(MqttClient.MqttConnectionState.ConnectionLost)) {
                OpenpathLogging.d("disconnected from mqtt");
                updateRemoteUnlockItems();
            }
        }

        @Override
        void onError(Throwable throwable) {
            throwable.getMessage().toLowerCase().contains("incorrect upgrade");
        }

        @Override
        void onMessageReceived(String topic, String payload) {
            OpenpathLogging.v("mqtt received message on topic: " + topic);
            // Topics derive from activeUserId, which must be non-null and contain a colon. For
            // "org:1:user" the topics are "org/1/user/notify", "org/1/user/command" and
            // "org/1//command".
            String notificationsTopic = activeUserId.replace(":", "/") + "/notify";
            String controlsTopic = activeUserId.replace(':','/') + "/command";
            String deviceIdTopic = activeUserId.substring(0, activeUserId.lastIndexOf(':')).replace(':', '/') + "//command";
            try {
                boolean isStateTopic = false;
                // A topic counts as a state topic only on an exact match with an entry in
                // logLines.
                for (String s : logLines) {
                    if (s.equals(topic)) {
                        isStateTopic = true;
                    }
                }

                JSONObject message = new JSONObject(payload);
                if (isStateTopic) {
                    OpenpathLogging.v("mqtt received shadow state");
                    stateStore.trackShadowStateBytes(payload.length());
                    JSONObject json = new JSONObject(payload);
                    parseConfig(json);
                    String deviceId = null;
                    // The device id is the third '/' segment with '_' turned back into ':'. The
                    // reader index is parsed from its last colon segment, which must be numeric; a
                    // NumberFormatException is not caught here, because only JSONException is.
                    String[] tokens = topic.split("/");
                    if (tokens.length >= 3) {
                        deviceId = topic.split("/")[2];
                        deviceId = deviceId.replace("_", ":");
                    }
                    int readerIndex = Integer.parseInt(getLastColonSegment(deviceId));
                    // The new state is merged over the last merged state for this reader. The
                    // handler sees the merged result before it is stored as the base for the next
                    // message.
                    JSONObject mergedEvent = JsonMerger.merge(json, eventPayloads.get(readerIndex));
                    onAcuShadowState(readerIndex, mergedEvent);
                    eventPayloads.put(readerIndex, mergedEvent);
                } else if (topic.equals(notificationsTopic)) {
                    if (message.get("command").equals("notification") || message.get("command").equals("unlock_notification")) {
                        OpenpathLogging.v("mqtt received unlock notification " + message.toString());
                        stateStore.trackNotificationBytes(payload.length());
                        // The id arrives as a string and is parsed as a long, then narrowed to int
                        // to match the cloudRequests keys; only the low 32 bits survive, so
                        // "4294967297" becomes 1.
                        int requestId = (int)Long.parseLong(message.getJSONObject("data").getString("requestId"));
                        int code = message.getJSONObject("data").getInt("responseStatus");
                        if (cloudRequests.containsKey(requestId)) {
                            PendingRequest request = cloudRequests.get(requestId);
                            // The timeout is cancelled and the entry removed before handling, so
                            // CloudTimeoutTask will not also report -1 for this request.
                            mainHandler.removeCallbacks(request.timeoutTask);
                            cloudRequests.remove(requestId);
                            handleApiResponse(request, "cloud", code, message.getJSONObject("data").getString("responseMessage"));
                        }
                    }
                } else if (topic.equals(controlsTopic)) {
                    OpenpathLogging.v("received command: " + message.get("command"));
                    if (message.get("command").equals("add_token") || message.get("command").equals("reset_token_batch")) {
                        OpenpathLogging.v("mqtt received token");
                        stateStore.trackTokenBytes(payload.length());
                        if (storeAccessToken(payload)) {
                            pendingSyncQueue.enqueue("reloadTokensAndAcuConfigs");
                        }
                    } else if (message.get("command").equals("set_acu_config")) {
                        OpenpathLogging.v("mqtt received acu config");
                        stateStore.trackAcuConfigBytes(payload.length());
                        if (isCredentialActive(payload)) {
                            pendingSyncQueue.enqueue("reloadTokensAndAcuConfigs");
                        }
                    } else if (message.get("command").equals("sync_mobile")) {
                        postDelayedUpdate();
                    }
                } else if (topic.equals(deviceIdTopic)) {
                    if (message.get("command").equals("set_acu_config")) {
                        OpenpathLogging.v("mqtt received acu config");
                        stateStore.trackAcuConfigBytes(payload.length());
                        if (isCredentialActive(payload)) {
                            pendingSyncQueue.enqueue("reloadTokensAndAcuConfigs");
                        }
                    }
                }
            } catch (JSONException ex) {
                OpenpathLogging.e("json exception", ex);
            }
        }

    };

    private BleReaderListener bleListener = new BleReaderListener() {

        @Override
        public void onReaderDiscovered(BleCallback callback) {
            logEvent("discovered reader " + callback.getReaderId());
            bleScanErrorReported = false;

            int readerIndex = callback.getReaderId();
            if (inForeground == false) {
                long now = System.currentTimeMillis();
                // Background unlock prompts are suppressed until more than 5000 ms have passed
                // since lastCheck.
                if (now - lastCheck > 5000) {
                    ArrayList<Integer> entryIds = readerEntries.get(readerIndex);
                    if (entryIds != null) {
                        // With several entries the prompt is keyed by reader and gated by
                        // cameraEnabled. With one entry it is keyed by the entry id and gated by
                        // entryEnabled. The indexOfKey checks keep a missing key from unboxing a
                        // null Boolean.
                        if (entryIds.size() > 1) {
                            if (cameraEnabled.indexOfKey(readerIndex) >= 0 && cameraEnabled.get(readerIndex)) {
                                showUnlockNotification("reader", readerIndex);
                            }
                        } else if (entryIds.size() > 0) {
                            int entryId = readerEntries.get(readerIndex).get(0);
                            if (entryEnabled.indexOfKey(entryId) >= 0 && entryEnabled.get(entryId)) {
                                showUnlockNotification("entry", entryId);
                            }
                        }
                    }
                }
            }

            // The item is removed whether or not a prompt was shown.
            removeItem(readerIndex);
        }

        @Override
        public void onReaderLost(BleCallback callback) {
            logEvent("lost reader " + callback.getReaderId());
            removeItem(callback.getReaderId());
        }

        @Override
        public void onTouch(BleCallback callback, int rssi) {
            if (isReaderEnabled(callback.getReaderId())) {
                logEvent("reader " + callback.getReaderId() + " touched " + rssi);
                ArrayList<Integer> entryIds = readerEntries.get(callback.getReaderId());
                if (entryIds.size() > 0) {
                    // A reader with a single entry unlocks that entry directly; a reader with
                    // several entries unlocks through the reader. Both use an 8000 timeout.
                    if (entryIds.size() == 1) {
                        unlockEntry(entryIds.get(0), rssi, "touch", 8000);
                    } else {
                        unlockReader(callback.getReaderId(), rssi, "touch", 8000);
                    }
                }
            }
        }

        @Override
        public void onAutoUnlock(BleCallback callback, int rssi) {
            if (isReaderEnabled(callback.getReaderId())) {
                logEvent("reader " + callback.getReaderId() + " auto unlock " + rssi);
                ArrayList<Integer> entryIds = readerEntries.get(callback.getReaderId());
                if (entryIds.size() > 0) {
                    if (entryIds.size() == 1) {
                        unlockEntry(entryIds.get(0), rssi, "auto", 8000);
                    } else {
                        unlockReader(callback.getReaderId(), rssi, "auto", 8000);
                    }
                }
            }
        }

        @Override
        public void onApiResponse(BleCallback callback, int requestId, String status) {
            // The request leaves bleRequests and its timeout is cancelled before the response is
            // handled, so the timeout task can no longer report the same request a second time.
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api call finished " + requestId);
                bleRequests.remove(requestId);
                mainHandler.removeCallbacks(request.timeoutTask);
                if (request.path.equals("/tokens/addOne")) {
                    // The status is an HTTP-style response: the status code is the second
                    // space-separated word, and the body is whatever follows the first blank line,
                    // but only when the text splits into exactly two parts; otherwise the body is
                    // "". For example, "HTTP/1.1 201 Created\r\n\r\n{}" gives code 201 and body
                    // "{}". A null status gives code -1 and a null body.
                    String responseBody = status == null ? null : status.split("\r\n\r\n").length == 2 ? status.split("\r\n\r\n")[1] : "";
                    int responseCode = status == null ? -1 : Integer.parseInt(status.split(" ")[1]);
                    // A 400 response whose body yields error code 458 is handled the same as a
                    // 201, so the token is still recorded as added.
                    if (responseCode == 201 || (responseCode == 400 && parseErrorCode(responseBody) == 458)) {
                        handleTokenAdded(callback, request.body);
                    }
                } else {
                    String responseBody = status == null ? null : status.split("\r\n\r\n").length == 2 ? status.split("\r\n\r\n")[1] : "";
                    int responseCode = status == null ? -1 : Integer.parseInt(status.split(" ")[1]);
                    handleApiResponse(request, "ble", responseCode, responseBody);
                }
            }
            // This runs even when the id is unknown, for example after the request already timed
            // out, so queued requests for this reader keep flowing.
            sendPendingRequests(callback);
        }

        @Override
        public Handler getHandler() {
            return mainHandler;
        }

        @Override
        public void onTlsConnected(BleCallback callback) {
            logEvent("TLS connected for reader " + callback.getReaderId());
            OpenpathLogging.d("tls session formed with reader " + callback.getReaderId());
            // Only a TLS session on the reader that raised the pending connect error clears it.
            // Connections to other readers leave the error pending.
            if (callback.getReaderId() == lastReaderIndex) {
                bleConnectErrorPending = false;
                lastReaderIndex = -1;
            }
            sendPendingRequests(callback);
            allegionCloudClient.onReaderConnected(callback.getReaderId());
        }

        @Override
        void onConnectError(BleCallback callback) {
            OpenpathLogging.d("handle ble connect error " + bleConnectErrorPending);
            // While an error is pending, further connect errors show no new notification.
            if (bleConnectErrorPending == false) {
                lastReaderIndex = callback.getReaderId();
                bleConnectErrorPending = true;
                showBleErrorNotification();
            }
        }

        @Override
        void onReaderInRange(BleCallback callback) {
            // Switches to the organisation tied to this reader when it is seen in the background
            if (autoOrgSwitch && inForeground == false && readerManager.isActive() == false) {
                long now = System.currentTimeMillis();
                // Switches are spaced at least 120000 ms (two minutes) after lastSwitchUserTime.
                if (now - lastSwitchUserTime > 120000) {
                    if (errorMessagesById.containsKey(callback.getReaderId())) {
                        if (eventHandler != null) {
                            String orgContext = errorMessagesById.get(callback.getReaderId());
                            eventHandler.onSwitchUserResponse(new OpenpathSwitchUserResponse(orgContext));
                            handleToken(orgContext);
                        }
                    }
                }
            }
        }

        @Override
        void onScanError() {
            OpenpathLogging.d("handle ble scan error " + bleScanErrorReported + " " + (eventHandler != null));
            // The flag is set only when a handler exists, so a scan error raised with no handler
            // attached can still be reported on a later call.
            if (bleScanErrorReported == false) {
                if (eventHandler != null) {
                    bleScanErrorReported = true;
                    CloudRequest error = CloudRequest.BLE_SCAN_ERROR;
                    eventHandler.onBluetoothError(Integer.parseInt(error.code()), error.message());
                    showBleErrorNotification();
                }
            }
        }
    };
}
