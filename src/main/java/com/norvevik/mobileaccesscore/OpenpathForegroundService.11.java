package com.norvevik.mobileaccesscore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    private static OpenpathForegroundService instance;
    static String preferencesName;
    private static String alertChannelId;
    String environment;

    private HandlerThread workerThread;
    Handler mainHandler;
    Handler backgroundHandler;
    private Runnable pendingRunnable;

    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private OpenpathLogging logger;
    private MqttClient mqttClient;
    private CloudRequestManager credentialStore;
    private BleManager readerManager;
    private BleGateway apiClient;
    private KpiTracker stateStore;
    private AccessController accessController;
    private BluetoothController bluetoothController;
    private AlarmStore alarmStore;
    WatchApiClient watchApiClient;

    private boolean started = false;
    int connectRssi = -80;
    String activeUserId = null;
    private SparseArray<String> readerNames = new SparseArray<>();
    SparseIntArray doorStateCounts = new SparseIntArray();
    SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
    SparseIntArray acuSequence = new SparseIntArray();
    private SparseArray<ArrayList<Integer>> cachedEntries = new SparseArray<>();
    SparseArray<String> acuHostNames = new SparseArray<>();
    private SparseArray<JSONObject> responseCache = new SparseArray<>();
    boolean inForeground = false;
    HashMap<Integer, PendingRequest> bleRequests = new HashMap<>();
    private HashMap<Integer, PendingRequest> retryTaskById = new HashMap<>();
    private HashMap<Integer, PendingRequest> cloudRequests = new HashMap<>();
    private HashMap<Integer, BatchRequest> batchRequests = new HashMap<>();

    /**
     * When online, MQTT credentials are refreshed before connecting. The status is reported in
     * both cases.
     */
    private Runnable connectivityCheck = () -> {
        if (isInternetConnected()) {
            OpenpathLogging.v("internet connected");
            refreshMqttCredentialsIfNeeded();
            maybeConnectMqtt();
        } else {
            OpenpathLogging.v("internet disconnected");
        }
        notifyInternetStatus();
    };

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only adapter state changes are reported; other actions on this receiver are ignored.
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                OpenpathForegroundService.this.notifyBluetoothStatus();
            }
        }
    };

    /**
     * Any broadcast delivered to this receiver triggers cleanup; its action is not checked.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OpenpathForegroundService.this.cleanup();
        }
    };

    /**
     * The refreshing flag is cleared first so the retried refresh is not skipped as already
     * running.
     */
    private Runnable credentialsTimeoutTask = () -> {
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        credentialsRefreshing = false;
        if (credentialsRetry) {
            refreshShadowState();
        } else {
            refreshMqttCredentialsIfNeeded();
        }
    };

    /**
     * BleRequest and WifiRequest both extend ApiRequest, so the concrete subclasses are tested.
     * Removing the pending timeout stops a canceled request from being reported later as -1. Other
     * request types are ignored.
     */
    private void cancelRequest(PendingRequest request) {
        if (request instanceof BleRequest) {
            OpenpathLogging.v("canceling ble api " + ((BleRequest) request).path + " " + request.requestId);
            bleRequests.remove(request.requestId);
            if (request.timeoutTask != null) {
                mainHandler.removeCallbacks(request.timeoutTask);
            }
        } else if (request instanceof WifiRequest) {
            OpenpathLogging.v("canceling wifi api " + ((WifiRequest) request).path + " " + request.requestId);
            retryTaskById.remove(request.requestId);
            if (request.timeoutTask != null) {
                mainHandler.removeCallbacks(request.timeoutTask);
            }
        } else if (request instanceof CloudApiRequest) {
            OpenpathLogging.v("canceling cloud api " + ((CloudApiRequest) request).deviceId + " " + request.requestId);
            cloudRequests.remove(request.requestId);
            if (request.timeoutTask != null) {
                mainHandler.removeCallbacks(request.timeoutTask);
            }
        }
    }

    /**
     * Synchronized because responses arrive both from transport threads and from timeout runnables
     * on the main handler. Any request that is not an ApiRequest must be a CloudApiRequest.
     */
    synchronized private void handleApiResponse(PendingRequest request, String apiName, int attemptCount, String response) {
        String target;
        if (request instanceof ApiRequest) {
            target = ((ApiRequest) request).path;
        } else {
            target = ((CloudApiRequest) request).deviceId;
        }
        int transportRetries = parseIntCode(response);
        logEvent("**" + apiName + " api " + target + " finished with response " + attemptCount + " " + transportRetries + " **");
        OpenpathLogging.v(apiName + " api for request " + request.requestId +
                " response finished with " + attemptCount + " " +
                transportRetries);
        // Only requests whose id is a key in batchRequests produce events. Any other response is
        // logged and then dropped.
        BatchRequest batch = batchRequests.get(request.requestId);
        if (batch != null) {
            synchronized (batch.lock) {
                boolean responded = false;
                // A 200 from any one transport, or one of these listed codes, ends the whole batch
                // at once without waiting for the other requests.
                if (attemptCount == 200 || transportRetries == 476 || transportRetries == 492 || transportRetries == 474 || transportRetries == 486 || transportRetries == 487) {
                    responded = true;
                }
                request.attempts = attemptCount;
                request.retries = transportRetries;
                getDistance();
                // Timed-out requests are reported with -1 as attemptCount, so they count as
                // answered here; only requests still at 0 hold the batch open.
                boolean allResponded = true;
                for (PendingRequest pending : batch.pendingRequests) {
                    if (pending.attempts == 0) {
                        allResponded = false;
                    }
                }
                if (responded || allResponded) {
                    OpenpathLogging.d("batch api finished for request " + request.requestId + ", sending event to js");
                    int code = transportRetries;
                    // prefer the first code in the batch that is neither -1 nor 473
                    if (code == -1 || code == 473) {
                        for (PendingRequest pending : batch.pendingRequests) {
                            if (pending.retries != -1 && pending.retries != 473) {
                                code = pending.retries;
                                break;
                            }
                        }
                    }
                    // wifiFailure stays true only if no request in the batch got a code other than
                    // -1. bleFailure is then checked only when at least one did, and is true when
                    // every code is -1 or 473. For example, codes [-1, 473] give wifiFailure false
                    // and bleFailure true, so the unlock branch is not taken.
                    boolean wifiFailure = true;
                    boolean bleFailure = false;
                    for (PendingRequest pending : batch.pendingRequests) {
                        if (pending.retries != -1) {
                            wifiFailure = false;
                        }
                    }
                    if (!wifiFailure) {
                        bleFailure = true;
                        for (PendingRequest pending : batch.pendingRequests) {
                            int pendingCode = pending.retries;
                            if (pendingCode != -1 && pendingCode != 473) {
                                bleFailure = false;
                            }
                        }
                    }
                    boolean unlock = (target.endsWith("/unlock") || target.equals("unlock")) &&
                            !bleFailure;
                    if (unlock) {
                        finishBatch(batch);
                    }
                    // The batch is removed before its requests are canceled. A late answer for the
                    // same id then finds no batch and is ignored instead of sending a second
                    // event.
                    batchRequests.remove(request.requestId);
                    for (PendingRequest pending : batch.pendingRequests) {
                        cancelRequest(pending);
                    }
                    if (eventHandler != null) {
                        OpenpathLogging.v("sending response to js " + wifiFailure + " " + bleFailure);
                        boolean connected = isTokenStale();
                        OpenpathRequestResponse requestResponse = new OpenpathRequestResponse(request.requestId, attemptCount, code,
                                batch.credentialId, batch.env, ErrorMessages.getTitle(code),
                                ErrorMessages.getMessage(code, batch.userOpal, connected), ErrorMessages.getSolution(code, batch.userOpal, connected),
                                ErrorMessages.getDetails(code, null, connected));
                        if (unlock) {
                            stateStore.countJavascriptEvent();
                            if (batch.userOpal != null && batch.userOpal.equals("override")) {
                                eventHandler.onOverrideResponse(requestResponse);
                            } else {
                                eventHandler.onUnlockResponse(requestResponse);
                            }
                        } else if (target.equals("revert_state") || target.endsWith("/revertState")) {
                            stateStore.countJavascriptEvent();
                            eventHandler.onRevertResponse(requestResponse);
                        } else if (target.equals("triggerLockdownPlan") || (target.startsWith("/lockdownPlans") && target.endsWith("trigger"))) {
                            stateStore.countJavascriptEvent();
                            eventHandler.onTriggerLockdownPlanResponse(requestResponse);
                        } else if (target.equals("revertLockdownPlan") || (target.startsWith("/lockdownPlans") && target.endsWith("revert"))) {
                            stateStore.countJavascriptEvent();
                            eventHandler.onRevertLockdownPlanResponse(requestResponse);
                        }
                    }
                    // Timeouts (-1) also count as not 200 here. The failure notification appears
                    // only while the app is in the background.
                    if (attemptCount != 200 && batch.userOpal != null && unlock && !inForeground && shouldNotifyFailure(batch)) {
                        showUnlockFailedNotification(batch.userOpal, attemptCount, code);
                    }

                    // A success notification is shown only for touch or auto unlocks, and only in
                    // the dev environment or when the token's BLE id is "302".
                    if (attemptCount == 200 && batch.userOpal != null && (environment.equals("dev") || getBleIdFromToken(activeUserId).equals("302"))) {
                        if (batch.userOpal.equals("touch") || batch.userOpal.equals("auto")) {
                            showUnlockNotification(batch.userOpal);
                        }
                    }
                }
            }
        }
    }

    private void showUnlockFailedNotification(String reason, int statusCode, int transportRetries) {
        int id = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());
        // reason must be non-empty. Its first letter is capitalized, e.g. "touch" with code 473
        // gives "Touch unlock failed with error 3-473".
        String title = reason.substring(0, 1).toUpperCase() + reason.substring(1);
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(title + " unlock failed with error 3-" + transportRetries)
                .setContentText("Expand for details")
                .setSmallIcon(id)
                .setStyle(new Notification.BigTextStyle()
                        .bigText(ErrorMessages.getMessage(transportRetries, reason, isTokenStale())))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);
        // Notification channels exist only from Android O, and earlier versions have no
        // setChannelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(alertChannelId);
        }
        NotificationManager manager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            // Every failure uses notification id 0, so a new failure replaces the previous one
            // instead of stacking.
            manager.cancel(0);
            manager.notify(0, builder.build());
        }

    }

    private void notifyUiActivity(Activity activity) {
        BluetoothController controller = bluetoothController;
        if (controller != null) {
            controller.attachActivity(activity);
        }
    }

    @SuppressLint("ApplySharedPref")
    private void updateTokenIssueTime(BleCallback callback, String token) {
        try {
            // SparseIntArray returns 0 for a reader with no mapping, so an unknown reader writes
            // to slot 0.
            int slot = doorStateCounts.get(callback.getReaderId());
            JSONObject data = new JSONObject(token);
            float time = (float) data.getJSONObject("token").getJSONObject("time").getDouble("issue");
            stateStore.countReadWriteUserData();
            // Preferences are kept per user in "<preferencesName>-<activeUserId>" under key
            // "token-sent-<slot>". commit() writes synchronously, which is why the lint warning is
            // suppressed.
            getSharedPreferences(preferencesName + "-" + activeUserId, 0).edit().putFloat("token-sent-" + slot, time).commit();
            OpenpathLogging.v("token updated for acu " + slot);
        } catch (JSONException e) {
            OpenpathLogging.e("json error", e);
        }
    }

    private void sendTokenToReader(BleCallback callback) {
        boolean pending = false;
        if (callback != null) {
            // a send-token request already pending for this reader is canceled instead
            for (int id : bleRequests.keySet()) {
                BleRequest request = (BleRequest) bleRequests.get(id);
                // Requests with readerId -1 belong to no reader and never block a token send.
                if (request.readerId != -1 && request.readerId == callback.getReaderId()) {
                    pending = true;
                    cancelRequest(request);
                    // The break is required: cancelRequest removes the entry from bleRequests, and
                    // iterating further over its key set would then throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            if (!pending) {
                int slot = doorStateCounts.get(callback.getReaderId());
                boolean descriptorEnabled = responseCache.indexOfKey(slot) >= 0;
                boolean disabled = isTokenSent(slot);
                boolean inUse = callback.isInUse();
                boolean locked = callback.isLocked();
                // A token is sent only when one is cached for the reader's slot, it is not yet
                // marked sent, and the reader is neither in use nor locked.
                if (descriptorEnabled && !disabled && !inUse && !locked) {
                    OpenpathLogging.v("sending token for acu " + doorStateCounts.get(callback.getReaderId()) + " to reader " + callback.getReaderId());
                    // Masking clears the sign bit, so the random request id is never negative.
                    sendBleRequest("/tokens/addOne", null, responseCache.get(doorStateCounts.get(callback.getReaderId())).toString(), callback.getReaderId(), new Random().nextInt() & 0x7FFFFFFF, 8000);
                } else {
                    OpenpathLogging.v("skipping sending token for acu " + doorStateCounts.get(callback.getReaderId()) + " to reader " + callback.getReaderId() + " " + descriptorEnabled + " " + disabled + " " + inUse + " " + locked);
                }
            }
        }
    }

    /**
     * False when the reader has no entry list. Otherwise true if any of its entries appears in the
     * command list of the token cached for its slot.
     */
    private boolean hasMatchingCommand(int readerId) {
        boolean contains = false;
        int slot = doorStateCounts.get(readerId);
        if (readerEntries.indexOfKey(readerId) >= 0) {
            ArrayList<Integer> entries = readerEntries.get(readerId);
            for (Integer entry : entries) {
                if (hasCommandForEntry(slot, entry)) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * Compares entryCode with the value after the last colon of each command's entryOpal. Commands
     * without entryOpal are skipped, and a JSON error yields false.
     */
    boolean hasCommandForEntry(int slot, int entryCode) {
        if (responseCache.get(slot) != null) {
            try {
                JSONArray entries = responseCache.get(slot).getJSONObject("token").getJSONArray("command");
                for (int i = 0; i < entries.length(); i++) {
                    if (entries.getJSONObject(i).has("entryOpal") &&
                            entryCode == Integer.parseInt(getLastColonSegment(entries.getJSONObject(i).getString("entryOpal")))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json exception", e);
            }
        }
        return false;
    }

    private void sendEventMessage(String type, JSONObject content) {
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("content", content);
            notifyEvent(event);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    void setEventHandler(OpenpathMobileAccessCore.OpenpathEventHandler handler) {
        OpenpathLogging.v("set event handler " + handler);
        eventHandler = handler;
    }

    /**
     * The method comes from option "method". Authorization is set only when "apiToken" is present,
     * and both timeouts are 30 s.
     */
    private ApiResponse performHeliumRequest(String baseUrl, String endpoint, HashMap<String, String> option) throws IOException {

        String url = baseUrl.concat( endpoint);
        OpenpathLogging.v("calling helium api " + url);
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(option.get("method"));
        conn.setRequestProperty("Accept",  "application/json");
        conn.setRequestProperty("Content-Type", "application/json");
        if (option.containsKey("apiToken"))
        {
            conn.setRequestProperty("Authorization", option.get("apiToken"));
        }
        conn.setConnectTimeout(30 * 1000);
        conn.setReadTimeout(30 * 1000);

        // getOutputStream connects implicitly, so an explicit connect() is needed only when there
        // is no body.
        if (option.containsKey("body")) {
            BufferedOutputStream outputStream = new BufferedOutputStream(conn.getOutputStream());
            outputStream.write(option.get("body").getBytes());
            outputStream.flush();
            outputStream.close();
        } else {
            conn.connect();
        }
        int responseCode = conn.getResponseCode();
        // Status 400 and above have their body on the error stream; getInputStream would throw
        // instead.
        InputStream is =  responseCode < 400 ? conn.getInputStream() :
                conn.getErrorStream() ;
        BufferedReader in = new BufferedReader(
                new InputStreamReader(is));
        String inputLine;
        StringBuilder response = new StringBuilder();

        // readLine drops line breaks, so a multi-line reply is joined into one line.
        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();
        return new ApiResponse(responseCode, response.toString());
    }

    /**
     * Posted with a delay to remove a notification later. Nothing happens if the notification
     * manager is unavailable.
     */
    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager manager = (NotificationManager) OpenpathForegroundService.this.getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }
    }

    private class ApiResponse {
        private int code;
        private String body;

        ApiResponse(int value, String content) {
            code = value;
            body = content;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject(body);
        }

        String getBody() {
            return body;
        }

        /**
         * Returns the HTTP status code, not an id.
         */
        int getId() {
            return code;
        }
    }

    private class PlanNameComparator implements Comparator<OpenpathLockdownPlan> {

        @Override
        public int compare(OpenpathLockdownPlan lhs, OpenpathLockdownPlan rhs) {
            return lhs.name.compareTo(rhs.name);
        }
    }

    /**
     * False when no keyguard service is available.
     */
    private static boolean isDeviceSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager)
                context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    /**
     * Without retry, the result is always a new empty list. With retry, the cached list itself is
     * returned, so changes to it change the cache.
     */
    ArrayList<Integer> getCachedEntries(int slot, boolean retry) {
        if (cachedEntries.get(slot) != null && retry) {
            return cachedEntries.get(slot);
        } else {
            return new ArrayList<>();
        }
    }

    private void finishBatch(BatchRequest batch) {
    }

    private class ItemNameComparator implements Comparator<OpenpathItem> {

        @Override
        public int compare(OpenpathItem lhs, OpenpathItem rhs) {
            return lhs.name.compareTo(rhs.name);
        }
    }

    /**
     * Gives bound clients direct access to this service instance.
     */
    class LocalBinder extends Binder {

        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    /**
     * Fires only if the request is still pending. A request that was answered or canceled has
     * already left the map.
     */
    private class WifiTimeoutTask implements Runnable {
        private int requestId;

        WifiTimeoutTask(int id) {
            requestId = id;
        }

        @Override
        public void run() {
            WifiRequest request = (WifiRequest) retryTaskById.get(requestId);
            if (request != null) {
                OpenpathLogging.v("wifi api " + request.requestId + " " + request.path + " timed out");
                retryTaskById.remove(requestId);
                handleApiResponse(request, "wifi", -1, null);
            }
        }
    }

    /**
     * lock serializes the completion check for one batch.
     */
    private class BatchRequest {
        String userOpal;
        String env;
        ArrayList<PendingRequest> pendingRequests;
        int credentialId;
        final Object lock = new Object();

        BatchRequest(int id, String sender, String environment, int credentialId) {
            pendingRequests = new ArrayList<>();
            userOpal = sender;
            env = environment;
            this.credentialId = credentialId;
        }
    }

    /**
     * attempts 0 means no response yet; handleApiResponse stores the status there and the parsed
     * code in retries.
     */
    class PendingRequest {
        int requestId;
        int retries;
        int attempts;
        double backoffFactor;
        int timeout;
        boolean active;
        Runnable timeoutTask;

        PendingRequest(int id, int apiTimeout) {
            requestId = id;
            timeout = apiTimeout;
            active = true;
            retries = 0;
            attempts = 0;
        }
    }

    private class WifiRequest extends ApiRequest {
        int readerId;

        WifiRequest(int reader, int id, int apiTimeout) {
            super(id, apiTimeout);
            readerId = reader;
        }
    }

    private class WifiApiTask implements Runnable {
        WifiRequest request;

        WifiApiTask(WifiRequest task) {
            request = task;
        }

        @Override
        public void run() {
            // Only the first run registers the request and posts its timeout. Reruns of the same
            // task keep the original deadline instead of extending it.
            if (!retryTaskById.containsKey(request.requestId)) {
                request.timeoutTask = new WifiTimeoutTask(request.requestId);
                retryTaskById.put(request.requestId, request);
                mainHandler.postDelayed(request.timeoutTask, request.timeout);
                request.backoffFactor = getDistance();
            }
            String label = null;
            if (labelsById.containsKey(request.readerId)) {
                label = labelsById.get(request.readerId);
            }
            OpenpathLogging.v("wifi api with ip " + label);
            // With no address for the reader nothing is sent. The posted timeout later reports the
            // request as -1.
            if (label != null) {
                SSLContext context = httpCallbacks.getSslContext();
                if (context != null) {
                    try {
                        // Marked inactive before the call goes out, including on attempts that
                        // then fail.
                        request.active = false;
                        String address;
                        // IPv6 addresses are bracketed in the URL
                        if (label.indexOf(':') < 0) {
                            address = "https://" + label + request.path;
                        } else {
                            address = "https://[" + label + "]" + request.path;
                        }
                        URL url = new URL(address);
                        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                        connection.setConnectTimeout(request.timeout);
                        connection.setReadTimeout(request.timeout);
                        connection.setSSLSocketFactory(context.getSocketFactory());
                        // The verifier is bound to this reader and the address being called, so a
                        // reply from any other host is rejected.
                        connection.setHostnameVerifier(new CertificateHostnameVerifier(request.readerId, label));
                        connection.setDoOutput(true);
                        connection.setRequestProperty("User-Agent", httpUserAgent);
                        connection.setRequestProperty("Accept", "*/*");
                        connection.setRequestProperty("Content-Type", "application/json");
                        if (request.headers != null) {
                            for (String key : request.headers.keySet()) {
                                connection.setRequestProperty(key, request.headers.get(key));
                            }
                        }
                        OpenpathLogging.v("wifi api request " + request.requestId + ":");
                        OpenpathLogging.v(address);
                        // request.body must be non-null; it is split for logging and written as
                        // the request body.
                        for (String line : request.body.split("\n")) {
                            OpenpathLogging.v(line);
                        }
                        BufferedOutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
                        outputStream.write(request.body.getBytes());
                        outputStream.flush();
                        outputStream.close();
                        int responseCode = connection.getResponseCode();
                        InputStream stream;
                        if (responseCode >= 400) {
                            stream = connection.getErrorStream();
                        } else {
                            stream = connection.getInputStream();
                        }
                        BufferedReader in = new BufferedReader(new InputStreamReader(stream));
                        StringBuilder response = new StringBuilder();
                        String inputLine;
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine);
                        }
                        in.close();
                        OpenpathLogging.v("wifi api response:");
                        for (String line : response.toString().split("\n")) {
                            OpenpathLogging.v(line);
                        }
                        // Removing the entry before reporting turns the still-posted
                        // WifiTimeoutTask into a no-op.
                        retryTaskById.remove(request.requestId);
                        handleApiResponse(request, "wifi", responseCode, response.toString());
                        return;
                    } catch (IOException e) {
                        // An I/O failure is only logged. The request stays in retryTaskById, so
                        // its timeout reports it as -1.
                        OpenpathLogging.e("wifi api failed", e);
                    }
                } else {
                    OpenpathLogging.e("unable to create ssl context");
                    handleApiResponse(request, "wifi", -1, null);
                }
            }
        }
    }

    private class ApiRequest extends PendingRequest {
        String path;
        HashMap<String, String> headers;
        String body;

        ApiRequest(int id, int apiTimeout) {
            super(id, apiTimeout);
        }

        void setPayload(String resource, HashMap<String, String> httpHeaders, String content) {
            path = resource;
            headers = httpHeaders;
            body = content;
        }
    }

    private class CloudApiRequest extends PendingRequest {
        String apiName;
        String deviceId;
        JSONObject body;

        CloudApiRequest(int id, int apiTimeout) {
            super(id, apiTimeout);
        }

        void setRequest(String api, String id, JSONObject content) {
            apiName = api;
            deviceId = id;
            body = content;
        }
    }

    /**
     * Removes the request first so a late cloud reply finds no entry. It then reports -1 like the
     * other transports.
     */
    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int id) {
            requestId = id;
        }

        @Override
        public void run() {
            CloudApiRequest request = (CloudApiRequest) cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.deviceId + " timed out for entry");
                cloudRequests.remove(requestId);
                handleApiResponse(request, "cloud", -1, null);
            }
        }
    }

    class BleRequest extends ApiRequest {
        int readerId;

        BleRequest(int reader, int id, int apiTimeout) {
            super(id, apiTimeout);
            readerId = reader;
        }
    }

    /**
     * Before reporting the timeout, the reader is told so it can drop the request on its side.
     */
    private class BleTimeoutTask implements Runnable {
        int requestId;

        BleTimeoutTask(int id) {
            requestId = id;
        }

        @Override
        public void run() {
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.path + " timed out");
                bleRequests.remove(requestId);
                BleCallback callback = readerManager.getReader(request.readerId);
                if (callback != null) {
                    callback.onRequestTimeout(requestId);
                }
                handleApiResponse(request, "ble", -1, null);
            }
        }
    }

    // accepts the host only if the certificate's CN matches the ACU host name
    private class CertificateHostnameVerifier implements HostnameVerifier {
        private int certIndex;
        private String expectedHost;

        CertificateHostnameVerifier(int slot, String host) {
            certIndex = slot;
            expectedHost = host;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The host must equal the address the request was built with before the certificate is
            // inspected at all.
            if (!hostname.equals(expectedHost)) {
                OpenpathLogging.v("could not verify [hostname] = " + hostname);
                return false;
            }
            try {
                String certificateName = "";
                // Only the first certificate of the peer chain is checked. Its subject is split on
                // commas, and the text after the first '=' in the CN entry is taken, e.g.
                // "CN=acu-1,O=Example" gives "acu-1".
                for (String entry : session.getPeerCertificateChain()[0].getSubjectDN().getName().split(",")) {
                    if (entry.toLowerCase().startsWith("cn=")) {
                        certificateName = entry.split("=")[1];
                        break;
                    }
                }
                // The CN must equal the host name stored for this index in acuHostNames. A missing
                // entry never matches.
                return certificateName.equals(OpenpathForegroundService.this.acuHostNames.get(certIndex));
            } catch (SSLPeerUnverifiedException e) {
                OpenpathLogging.e("error verifying host name ", e);
            }
            return false;
        }
    }
}
