package com.norvevik.mobileaccesscore;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.util.SparseIntArray;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {
    private static OpenpathForegroundService instance;

    static String preferencesName;

    private static String notificationChannelId;
    private static int notificationId;

    String environment;

    private HandlerThread callbackThread;
    private HandlerThread workerThread;
    Handler mainHandler;
    Handler backgroundHandler;
    private Runnable pendingRunnable;

    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private CredentialStore credentialStore;
    private Intent pendingIntent;
    private ReaderManager readerManager;
    private AllegionCloudClient allegionCloudClient;
    private CloudSync cloudSync;
    private StateStore stateStore;
    private AllegionCallbacks allegionCallbacks;
    private AllegionSupport allegionSupport;
    private BleGateway apiClient;
    private OzoneClient ozoneClient;
    AllegionApiClient allegionService;

    private boolean started = false;
    private LocalBinder binder = new LocalBinder();

    /**
     * RSSI thresholds in dBm. The connect threshold is 15 dB stronger than the disconnect one.
     */
    int connectRssi = -80;
    int disconnectRssi = -95;

    String activeUserId = null;

    SparseIntArray doorStateCounts = new SparseIntArray();
    SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
    SparseIntArray entryAcuIds = new SparseIntArray();
    SparseArray<String> allegionIds = new SparseArray<>();

    private String statusText = "";
    private ArrayList<OpenpathItem> items = new ArrayList<>();
    /**
     * Keyed like handleNotificationClick: entry ids are positive, other item types use the negated
     * id.
     */
    private SparseArray<Runnable> notificationTimeouts = new SparseArray<>();
    private SparseArray<JSONObject> acuConfigs = new SparseArray<>();
    /**
     * Filled from ACU shadow state with the ACU's IPv4 address, or its IPv6 address when IPv4 is
     * missing or empty.
     */
    private HashMap<Integer, String> labelsById = new HashMap<>();
    private HashMap<Integer, BatchRequest> batchRequests = new HashMap<>();

    /**
     * Clears credentialsRefreshing first so that the retry it starts is not blocked by the
     * timed-out attempt.
     */
    private Runnable credentialsTimeoutTask = () -> {
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        this.credentialsRefreshing = false;
        if (this.credentialsRetry) {
            this.refreshShadowState();
        } else {
            this.refreshMqttCredentialsIfNeeded();
        }
    };

    private Runnable credentialRetry = () -> {
        // The flag is cleared before checkScanning so that the check can schedule another run.
        this.scanCheckPending = false;
        this.checkScanning();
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

        JSONObject toJson() throws JSONException {
            return new JSONObject(body);
        }

        String getBody() {
            return body;
        }

        int getId() {
            return code;
        }
    }

    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager)OpenpathForegroundService.this.getSystemService("notification");
            // When the notification service is unavailable, nothing is cancelled.
            if (notificationManager != null) {
                notificationManager.cancel(this.notificationId);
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
            CloudApiRequest request = (CloudApiRequest) OpenpathForegroundService.this.cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.deviceId + " timed out for entry");
                // The request is removed before it is handled, so this path reports it once, with
                // code -1 and a null body.
                OpenpathForegroundService.this.cloudRequests.remove(Integer.valueOf(requestId));
                OpenpathForegroundService.this.handleApiResponse(request, "cloud", -1, null);
            }
        }
    }

    private class WifiRequest extends ApiRequest {
        int readerId;

        WifiRequest(int readerId, int requestId, int timeoutSecs) {
            super(requestId, timeoutSecs);
            this.readerId = readerId;
        }
    }

    private class ApiRequest extends PendingRequest {

        String path;
        HashMap<String, String> headers;
        String body;

        ApiRequest(int requestId, int timeoutSecs) {
            super(requestId, timeoutSecs);
        }

        void setPayload(String path, HashMap<String, String> headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private class BatchRequest {
        final Object lock = new Object();
        ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
        String userOpal;
        String env;
        int credentialId;

        BatchRequest(int requestId, String userOpal, String env, int credentialId) {
            this.userOpal = userOpal;
            this.env = env;
            this.credentialId = credentialId;
        }
    }

    /**
     * Entries not found in items are ignored, and a reader whose only entry is skipEntryId gives
     * true. The reader must be present in readerEntries.
     */
    private boolean allOtherEntriesUnlocked(int readerId, int skipEntryId) {
        for (Integer entryId : readerEntries.get(readerId)) {
            if (entryId.intValue() != skipEntryId) {
                OpenpathItem item = findItem(entryId.intValue(), "entry");
                if (item != null && !item.isScheduledUnlocked) {
                    return false;
                }
            }
        }

        return true;
    }

    void batchRevertStateReader(int readerId, int requestId, int credentialId) {
        OpenpathLogging.d("batchRevertStateReader " + readerId + " " + requestId);

        // Registered under the requestId before anything is sent, so that responses from any
        // channel can find it.
        BatchRequest batchRequest = new BatchRequest(requestId, null, "reader", readerId);
        batchRequests.put(requestId, batchRequest);

        try {
            String path = "/readers/" + readerId + "/revertState";
            TreeMap<String, Object> data = new TreeMap<>();
            data.put("requestType", factorSuffixedName(null));
            // The readerId must have at least one entry in readerEntries. Otherwise this throws,
            // and only JSONException is caught. The value kept for the reader in doorStateCounts
            // is used as the ACU id, and SparseIntArray gives 0 for a reader it does not hold.
            data.put("proximityProof", buildProximityProof(doorStateCounts.get(readerId), readerEntries.get(readerId).get(0).intValue()));

            HashMap<String, String> headers = new HashMap<>();
            // Seconds since the epoch, sent with every channel of this batch.
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000L);

            String otpCode = getOtpCode(readerId);
            // With no OTP code the field is left out instead of being sent as null.
            if (otpCode != null) {
                data.put("proximityOTP", otpCode);
            }

            // Both bodies are built before the readerId is added, so only the MQTT message carries
            // it. For BLE and Wi-Fi the id travels in the path. Keep this order.
            sendBleRequest(path, headers, buildRequestBody(requestId, data), readerId, requestId, credentialId);
            sendWifiRequest(path, headers, buildRequestBody(requestId, data), doorStateCounts.get(readerId), requestId, credentialId);

            data.put("readerId", readerId);
            sendMqttRequest("revert_state", data, doorStateCounts.get(readerId), requestId, credentialId);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * An entry counts as unlocked only when its schedule reports waiting_first_unlock as false. A
     * missing entry, schedule or flag, or any JSON error, gives false.
     */
    private Boolean isEntryUnlocked(int entryId, JSONObject data) {
        try {
            if (data != null && data.has("state")
                    && data.getJSONObject("state").has("reported")
                    && data.getJSONObject("state").getJSONObject("reported").has("entries")) {
                JSONObject entryData = data.getJSONObject("state").getJSONObject("reported").getJSONObject("entries").getJSONObject(entryId + "");
                if (entryData.has("schedule") && entryData.getJSONObject("schedule").has("waiting_first_unlock")) {
                    return !entryData.getJSONObject("schedule").getBoolean("waiting_first_unlock");
                } else {
                    return false;
                }
            }
        } catch (JSONException e) {
            OpenpathLogging.e("json error", e);
        }
        return false;
    }

    /**
     * Each id list is joined with commas and the joined strings are compared. The order inside a
     * list therefore matters, and any failure counts as not matching.
     */
    private boolean areCameraIdsMatching(ArrayList<ArrayList<Integer>> cameraIdsList) {
        try {
            ArrayList<String> cameraIds = new ArrayList<>();
            for (ArrayList<Integer> ids : cameraIdsList) {
                cameraIds.add(DateParser.join(ids, ","));
            }

            return DateParser.allEqual(cameraIds);
        } catch (Exception e) {
            OpenpathLogging.e("error at comparing entries camera ids for reader", e);
            return false;
        }
    }

    /**
     * Linear scan that returns the first item matching both id and type, or null.
     */
    private OpenpathItem findItem(int id, String type) {
        for (OpenpathItem item : items) {
            if (item.id == id && item.type.equals(type)) {
                return item;
            }
        }

        return null;
    }

    String buildRequestBody(int requestId, TreeMap<String, Object> params) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        // the request id is sent as an unsigned 32-bit value
        data.put("requestId", requestId & 0xffffffffL);
        // The params map is a TreeMap, so its keys are copied in sorted order and sit next to the
        // requestId.
        for (String name : params.keySet()) {
            data.put(name, params.get(name));
        }

        json.put("data", data);
        return json.toString();
    }

    // Rewrites numbers in exponent form (e.g. 1.2345E2) as plain decimals (123.45).
    private String expandScientificNotation(String time) {
        // Matches only a positive exponent and rewrites it in place. Example: "1.2345E2" gives
        // exponent 2 and digits "12345", which become "123.45".
        Matcher matcher = Pattern.compile("[0-9]+?\\.[0-9]+?E[0-9]+").matcher(time);
        while (matcher.find()) {
            String group = matcher.group();
            // 69 is the character code of 'E', so everything after it is the exponent.
            int exponent = Integer.parseInt(group.substring(group.indexOf(69) + 1));
            String value = group.replace("E" + exponent, "").replace(".", "");
            // The point goes exponent places to the right, counted from the first digit. With one
            // digit before the point that means exponent + 1 digits in front of it.
            int split = exponent + 1;
            time = time.replace(group, value.substring(0, split) + "." + value.substring(split));
        }

        return time;
    }

    void batchUnlockEntry(int entryId, int requestId, String userOpal, int credentialId) {
        OpenpathLogging.d("batchUnlockEntry " + entryId + " " + requestId);
        BatchRequest batchRequest = new BatchRequest(requestId, userOpal, "entry", entryId);
        batchRequests.put(requestId, batchRequest);

        try {
            // Allegion entries take this path and return early. No BLE, Wi-Fi or MQTT request is
            // sent, but the batch stays registered.
            if (FeatureFlag.ALLEGION.isEnabled() && allegionIds.get(entryId) != null && allegionService != null) {
                logAction(entryId, requestId, entryId, "entry");
                return;
            }
            String path = "/entries/" + entryId + "/unlock";
            TreeMap<String, Object> data = new TreeMap<>();
            data.put("requestType", factorSuffixedName(userOpal));

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000L);

            int readerId = findReaderForEntry(entryId);
            int acuId = entryAcuIds.get(entryId);
            data.put("proximityProof", buildProximityProof(acuId, entryId));

            String otp = getApiTokenForEntry(entryId);
            if (otp != null) {
                data.put("proximityOTP", otp);
            }

            // Same ordering rule as for readers: entryId is added only after the BLE and Wi-Fi
            // bodies are built, so only MQTT gets it.
            sendBleRequest(path, headers, buildRequestBody(requestId, data), readerId, requestId, credentialId);
            sendWifiRequest(path, headers, buildRequestBody(requestId, data), acuId, requestId, credentialId);
            data.put("entryId", entryId);
            sendMqttRequest("unlock", data, acuId, requestId, credentialId);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * Returns an empty string when the ACU has no config, no locationRestrictions or no matching
     * restriction, or when no callbacks are set. Any lookup failure, including a missing ACU
     * config, is logged and also gives the empty string.
     */
    String buildProximityProof(int acuId, int entryId) {
        String timestamp = "";
        try {
            JSONObject acuState = acuConfigs.get(acuId);
            JSONArray locationRestrictions = acuState.optJSONArray("locationRestrictions");
            if (locationRestrictions == null) {
                return "";
            }
            // The entry's effectiveLocationRestrictionId picks which restriction's scaleFactor is
            // passed to the proof.
            int locationRestrictionId = acuState.getJSONObject("entryId").getJSONObject(String.valueOf(entryId)).getInt("effectiveLocationRestrictionId");

            for (int i = 0; i < locationRestrictions.length(); ++i) {
                if (locationRestrictions.getJSONObject(i).getInt("id") == locationRestrictionId) {
                    double scaleFactor = locationRestrictions.getJSONObject(i).getDouble("scaleFactor");
                    AllegionCallbacks callbacks = allegionCallbacks;
                    if (callbacks != null) {
                        timestamp = callbacks.getProximityProof(scaleFactor);
                    }

                    return timestamp;
                }
            }
            return timestamp;
        } catch (Exception e) {
            OpenpathLogging.e("error on proximity", e);
        }

        return timestamp;
    }

    boolean clearUserData(String userOpal) {
        OpenpathLogging.v("clearUserData " + userOpal);

        // The API token is removed first. If that throws one of the crypto or keystore exceptions,
        // nothing else is cleared and false is returned.
        try {
            credentialStore.removeApiToken(userOpal);
            allegionCloudClient.removeUser(userOpal);

            ErrorNotificationStore.setEnabled(this.getApplicationContext(), preferencesName, this.activeUserId, false);
            stateStore.reset();
            // Each user has their own preferences file, named preferencesName-userOpal.
            this.getSharedPreferences(preferencesName + "-" + userOpal, 0).edit().clear().apply();
            SharedPreferences settings = this.getSharedPreferences(preferencesName, 0);
            // userOpals is a comma-separated list with a trailing comma. Example: "a,b,c," with b
            // removed becomes "a,c,". Empty pieces are dropped too.
            String[] userOpalArray = settings.getString("userOpals", "").split(",");
            String userOpals = "";

            for (String uo : userOpalArray) {
                if (!uo.isEmpty() && !uo.equals(userOpal)) {
                    userOpals = userOpals + uo + ",";
                }
            }

            settings.edit().putString("userOpals", userOpals).apply();
            // Loaded data is cleared only when the removed user is the one currently active.
            if (userOpal.equals(this.activeUserId)) {
                this.clearUserLoadedData();
                this.activeUserId = null;
            }

            if (userOpal.equals(settings.getString("activeUserOpal", ""))) {
                settings.edit().putString("activeUserOpal", "").apply();
            }

            return true;
        } catch (NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException |
                UnrecoverableKeyException | BadPaddingException | NoSuchProviderException |
                IllegalBlockSizeException | CertificateException | NoSuchAlgorithmException |
                KeyStoreException | IOException e) {
            OpenpathLogging.e("error removing user api token ", e);
            return false;
        }
    }

    void batchUnlockReader(int readerId, int requestId, String userOpal, int credentialId) {
        OpenpathLogging.d("batchUnlockReader " + userOpal + " " + readerId + " " + requestId);
        BatchRequest batchRequest = new BatchRequest(requestId, userOpal, "reader", readerId);
        this.batchRequests.put(requestId, batchRequest);

        try {
            String path = "/readers/" + readerId + "/unlock";
            TreeMap<String, Object> data = new TreeMap<>();
            data.put("requestType", this.factorSuffixedName(userOpal));
            data.put("proximityProof", this.buildProximityProof(this.doorStateCounts.get(readerId), this.readerEntries.get(readerId).get(0).intValue()));

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000L);

            String otpCode = this.getOtpCode(readerId);
            if (otpCode != null) {
                data.put("proximityOTP", otpCode);
            }

            this.sendBleRequest(path, headers, this.buildRequestBody(requestId, data), readerId, requestId, credentialId);
            this.sendWifiRequest(path, headers, this.buildRequestBody(requestId, data), this.doorStateCounts.get(readerId), requestId, credentialId);
            data.put("readerId", readerId);
            this.sendMqttRequest("unlock", data, this.doorStateCounts.get(readerId), requestId, credentialId);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    private void onAcuShadowState(int acuId, JSONObject state) {
        String propName = "ipv4";

        try {
            OpenpathLogging.v("on acu shadow state");
            JSONObject reported = state.getJSONObject("state").getJSONObject("reported");
            if (reported.has("status")) {
                JSONObject eth;
                // eth0 is preferred. If neither eth0 nor wlan0 is present, a JSONException is
                // logged and no label is stored.
                if (reported.getJSONObject("status").getJSONObject("network").has("eth0")) {
                    eth = reported.getJSONObject("status").getJSONObject("network").getJSONObject("eth0");
                } else {
                    eth = reported.getJSONObject("status").getJSONObject("network").getJSONObject("wlan0");
                }

                // prefer the IPv4 address, fall back to IPv6 when it is missing or empty
                propName = eth.has("ipv4") && !eth.getString("ipv4").isEmpty() ? propName : "ipv6";
                String label = eth.getString(propName);
                // Only a non-empty address replaces the label stored for this ACU.
                if (!label.isEmpty()) {
                    this.labelsById.put(acuId, label);
                }
            }
        } catch (JSONException e) {
            OpenpathLogging.v("json error", e);
        }

    }

    void handleAllegionUnlock(int entryId, int requestId, int credentialId, String userOpal) {
        // When the feature flag is off, no unlock response is sent at all.
        if (!FeatureFlag.ALLEGION.isEnabled()) {
            return;
        }
        // A null allegionSupport does not block the search. Only one that exists and is not ready
        // answers with error 2004.
        if (allegionSupport != null && !allegionSupport.isReady()) {
            sendUnlockResponse(requestId, 400, 2004, credentialId, userOpal, ErrorDescriptions.getErrorName(2004), ErrorDescriptions.getErrorMessage(2004, null, null), ErrorDescriptions.getErrorDetail(2004, null, null), ErrorDescriptions.getErrorHint(2004, null, null));
            return;
        }
        allegionService.search(allegionIds.get(entryId), new AllegionSearchListener(this, entryId, requestId, credentialId, userOpal));
    }

    private void sendLocationToOzone(int entryId) {
        try {
            ozoneClient.sendLocation(environment, entryAcuIds.get(entryId), allegionCallbacks.getProximityData(), credentialStore.getApiToken(activeUserId));
        } catch (Exception e) {
            OpenpathLogging.e("got error at sendLocationToOzone", e);
        }
    }

    private void notifyBluetoothStatus() {
        boolean isBluetoothOn = readerManager.isBluetoothOn();
        // Both flags false means Bluetooth is not available at all.
        boolean isBluetoothOff = readerManager.isBluetoothAvailable() && !isBluetoothOn;
        OpenpathLogging.v("isBluetoothOn: " + isBluetoothOn);
        if (eventHandler != null) {
            stateStore.recordCallback();
            eventHandler.onBluetoothStatusChanged(isBluetoothOn, isBluetoothOff);
        }

    }

    void batchRevertStateEntry(int entryId, int requestId, int credentialId) {
        OpenpathLogging.d("batchRevertStateEntry " + entryId + " " + requestId);
        BatchRequest batchRequest = new BatchRequest(requestId, null, "entry", entryId);
        this.batchRequests.put(requestId, batchRequest);

        try {
            String path = "/entries/" + entryId + "/revertState";
            TreeMap<String, Object> data = new TreeMap<>();
            data.put("requestType", this.factorSuffixedName(null));

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000L);

            int readerId = this.findReaderForEntry(entryId);
            int acuId = this.entryAcuIds.get(entryId);
            data.put("proximityProof", this.buildProximityProof(acuId, entryId));

            String otp = this.getApiTokenForEntry(entryId);
            if (otp != null) {
                data.put("proximityOTP", otp);
            }

            this.sendBleRequest(path, headers, this.buildRequestBody(requestId, data), readerId, requestId, credentialId);
            this.sendWifiRequest(path, headers, this.buildRequestBody(requestId, data), acuId, requestId, credentialId);
            data.put("entryId", entryId);
            this.sendMqttRequest("revert_state", data, acuId, requestId, credentialId);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    private void notifyEvent(JSONObject eventJson) {
        if (eventHandler != null) {
            stateStore.recordCallback();
            eventHandler.onEvent(eventJson);
        }
    }

    void batchTriggerLockdownPlan(int lockdownPlanId, int requestId, int credentialId) {
        ArrayList<Integer> entryIds = this.getEntryIdsForCode(lockdownPlanId);
        ArrayList<Integer> acuIds = this.collectBoundIds(lockdownPlanId);
        // The first entry id whose reader is connected over BLE, or -1.
        int readerId = this.findScheduledEntry(entryIds);
        int entryId = this.resolveEntryId(acuIds, readerId);
        OpenpathLogging.d("batchTriggerLockdownPlan " + lockdownPlanId + " " + requestId + " " + readerId + " " + entryId);
        // Lockdown batches have no user, type or target id, so credentialId is -1.
        BatchRequest batchRequest = new BatchRequest(requestId, null, null, -1);
        this.batchRequests.put(requestId, batchRequest);

        try {
            String path = "/lockdownPlans/" + lockdownPlanId + "/trigger";
            TreeMap<String, Object> data = new TreeMap<>();

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000L);
            // BLE is tried only when some reader is connected. Wi-Fi and MQTT are always sent.
            if (readerId != -1) {
                this.sendBleRequest(path, headers, this.buildRequestBody(requestId, data), readerId, requestId, credentialId);
            }

            this.sendWifiRequest(path, headers, this.buildRequestBody(requestId, data), entryId, requestId, credentialId);
            data.put("lockdownPlanId", lockdownPlanId);
            // Only the MQTT message carries lockdownPlanId. The body has no requestType or
            // proximity data.
            this.sendMqttRequest("triggerLockdownPlan", data, entryId, requestId, credentialId);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    final void sendUnlockResponse(int requestId, int responseCode, int state, int credentialId, String userOpal, String message, String callerData, String mobileData, String requestType) {
        OpenpathRequestResponse response = new OpenpathRequestResponse(requestId, responseCode, state, credentialId, userOpal, message, callerData, mobileData, requestType);
        OpenpathMobileAccessCore.OpenpathEventHandler handler = eventHandler;
        // With no handler set the response is only logged and then dropped.
        if (handler != null) {
            handler.onUnlockResponse(response);
        } else {
            OpenpathLogging.e("mEventHandler is null");
        }

    }

    String addProximityData(String data) {
        try {
            // The input must hold a "data" object. On any JSON failure the original string is
            // returned unchanged.
            JSONObject json = new JSONObject(data);
            // The "prox" field is added only when Allegion callbacks are set.
            if (this.allegionCallbacks != null) {
                json.getJSONObject("data").put("prox", new JSONArray(this.allegionCallbacks.getProximityData()));
            }

            return json.toString();
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
            return data;
        }
    }

    /**
     * With no connected reader the first id from aIds is used, and aIds must not be empty.
     * Otherwise the value kept in doorStateCounts for the reader is used, which is 0 when it is
     * missing.
     */
    private int resolveEntryId(ArrayList<Integer> aIds, int rId) {
        int entryId;
        if (rId == -1) {
            entryId = aIds.get(0).intValue();
        } else {
            entryId = this.doorStateCounts.get(rId);
        }

        return entryId;
    }

    void batchRevertLockdownPlan(int lockdownPlanId, int requestId, int credentialId) {
        ArrayList<Integer> entryIds = this.getEntryIdsForCode(lockdownPlanId);
        ArrayList<Integer> acuIds = this.collectBoundIds(lockdownPlanId);
        int readerId = this.findScheduledEntry(entryIds);
        int entryId = this.resolveEntryId(acuIds, readerId);
        OpenpathLogging.d("batchRevertLockdownPlan " + lockdownPlanId + " " + requestId + " " + readerId + " " + entryId);
        BatchRequest batchRequest = new BatchRequest(requestId, null, null, -1);
        this.batchRequests.put(requestId, batchRequest);

        try {
            String path = "/lockdownPlans/" + lockdownPlanId + "/revert";
            TreeMap<String, Object> data = new TreeMap<>();

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000L);
            if (readerId != -1) {
                this.sendBleRequest(path, headers, this.buildRequestBody(requestId, data), readerId, requestId, credentialId);
            }

            this.sendWifiRequest(path, headers, this.buildRequestBody(requestId, data), entryId, requestId, credentialId);
            data.put("lockdownPlanId", lockdownPlanId);
            this.sendMqttRequest("revertLockdownPlan", data, entryId, requestId, credentialId);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    private int findScheduledEntry(ArrayList<Integer> entryIds) {
        for (Integer entryId : entryIds) {
            BleCallback readerInfo = this.readerManager.getReader(entryId.intValue());
            if (readerInfo != null && readerInfo.isConnected()) {
                return entryId;
            }
        }
        return -1;
    }

    private void notifyInternetStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }

        boolean isInternetConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        OpenpathLogging.v("isInternetConnected " + isInternetConnected);
        if (this.eventHandler != null) {
            stateStore.recordCallback();
            this.eventHandler.onInternetStatusChanged(isInternetConnected);
        }

    }

    private void handleNotificationClick(Intent data) {
        // A notificationType must be present in the bundle, or the equals call throws.
        if (data.hasExtra("op-notification")) {
            BaseBundle bundle = data.getBundleExtra("op-notification");
            String notificationType = bundle.getString("notificationType");
            if (notificationType.equals("item")) {
                String itemType = bundle.getString("itemType");
                int itemId = bundle.getInt("itemId");

                // entries use positive keys, other item types negative ones
                int value;
                if (itemType.equals("entry")) {
                    value = itemId;
                } else {
                    value = -itemId;
                }

                OpenpathLogging.v("received notification click for " + itemType + " " + itemId + " " + (this.eventHandler != null));
                // Cancels the pending timeout for this notification so it is not run after the
                // click.
                if (this.notificationTimeouts.get(value) != null) {
                    this.mainHandler.removeCallbacks(this.notificationTimeouts.get(value));
                    this.notificationTimeouts.remove(value);
                }

                if (this.eventHandler != null) {
                    stateStore.recordCallback();
                    this.eventHandler.onNotificationClicked(itemType, itemId);
                } else {
                    // Kept until an event handler is set, so the click is not lost.
                    this.pendingIntent = data;
                }

                OpenpathLogging.d("3841 - onNotification");

                // An unlock is sent for every item click, whatever the item type. Masking with
                // Integer.MAX_VALUE clears the sign bit, so the random requestId is never
                // negative.
                this.batchUnlockEntry(itemId, new Random().nextInt() & Integer.MAX_VALUE, null, 8000);
            } else if (notificationType.equals("fixBle")) {
                this.readerManager.repairBluetooth();
            }
        }

    }

    void updateForegroundNotification(String message, int iconId, Resources res, String resPkg, String name) {
        try {
            OpenpathLogging.v("updating foreground notification");
            BleGateway gateway = this.apiClient;
            // The icon resource is checked before anything else. On failure the exception is
            // logged and the current notification is left unchanged.
            if (gateway == null || !gateway.hasResource(res, resPkg, "drawable", name)) {
                throw new Exception("could not verify resource");
            }

            // Android 8.0 (API 26) and later need a channel before notifying. Importance 1 is
            // IMPORTANCE_MIN.
            if (Build.VERSION.SDK_INT >= 26) {
                this.createNotificationChannel(OpenpathForegroundService.notificationChannelId, "Foreground Service Notification", "Foreground Service Notification", 1, false);
            }

            Notification notification = this.buildForegroundNotification(message, iconId);
            NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
            // Reusing notificationId replaces the existing foreground notification instead of
            // adding a second one.
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            OpenpathLogging.e("could not update foreground notification", e);
        }

    }

    private void handleWifiApi(WifiRequest request) {
        OpenpathLogging.v("wifiApi " + request.path + ", requestId: " + request.requestId);
        // The request runs on the worker thread's handler, not on the caller's thread.
        backgroundHandler.post(new WifiApiTask(request));
    }
}
