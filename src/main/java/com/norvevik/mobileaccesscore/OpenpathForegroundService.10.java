package com.norvevik.mobileaccesscore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.SparseArray;
import android.util.SparseIntArray;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.operator.OperatorCreationException;

public class OpenpathForegroundService extends Service {

Handler mainHandler;
Handler backgroundHandler;
private HandlerThread workerThread;
private HandlerThread callbackThread;

/**
 * active is true until the request is handed off. handleBleApi clears it on sending to a connected
 * reader, and handleCloudApi clears it when publish succeeds.
 */
class PendingRequest {
    Runnable timeoutTask;
    int requestId;
    int timeout;
    boolean active;

    int retries = 0;
    int attempts = 0;
    double backoffFactor;

    PendingRequest (int id, int t) {
        requestId = id;
        timeout = t;
        active = true;
    }
}

// request sent to an ACU through the cloud over mqtt
private class CloudApiRequest extends PendingRequest {
    String apiName, deviceId;
    JSONObject body;

    CloudApiRequest (int id, int t) {
        super(id, t);
    }

    /**
     * apiName holds the MQTT topic, and deviceId holds the command. handleCloudApi publishes to
     * apiName and sends deviceId as "command".
     */
    void setRequest(String api, String command, JSONObject data) {
        apiName = api;
        deviceId = command;
        body = data;
    }
}

private class ApiRequest extends PendingRequest {
    String path;
    HashMap<String, String> headers;
    String body;

    ApiRequest (int id, int t) {
        super(id, t);
    }

    void setPayload(String pathIn, HashMap<String, String> headersIn, String bodyIn) {
        path = pathIn;
        headers = headersIn;
        body = bodyIn;
    }
}

class BleRequest extends ApiRequest {
    // requires ble reader id
    int readerId;

    BleRequest(int rId, int id, int t) {
        super(id, t);
        readerId = rId;
    }

}

private class WifiRequest extends ApiRequest {
    // reader the request is for
    int readerId;

    WifiRequest(int rId, int id, int t) {
        super(id, t);
        readerId = rId;
    }
}

private boolean started = false;
private int mobileId;
String environment;
String httpUserAgent;

int connectRssi = -80;
int disconnectRssi = -95;

String activeUserId = null;

private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

private KpiTracker stateStore;
private CloudRequestManager credentialStore;

private BleManager readerManager;
private AllegionCloudClient allegionCloudClient;
private AccessController accessController;
private BluetoothController bluetoothController;

boolean isConnected = false;
private Runnable pendingRunnable;

private SparseArray<String> readerNames = new SparseArray<>();
private SparseArray<String> pendingNames = new SparseArray<>();

private SparseIntArray acuOrgIds = new SparseIntArray();

private SparseArray<Runnable> notificationTimeouts = new SparseArray<>();

private MqttClient mqttClient;
private SparseArray<JSONObject> acuConfigs= new SparseArray<>();
private SparseArray<JSONObject> responseCache= new SparseArray<>();
private OpenpathLogging logger;
private AlarmStore accessController2;
private AllegionCallbacks allegionCallbacks;

static String preferencesName;
private static String notificationChannelId;
private static String alertChannelId;
private static int notificationId;

boolean inForeground = false;

/**
 * Keyed by request id. Only BleRequest values may be stored, because isDuplicateRequest casts each
 * value to BleRequest.
 */
HashMap<Integer, PendingRequest> bleRequests = new HashMap<>();

/**
 * Only WifiRequest values may be stored, because isDuplicateRequest casts each value to
 * WifiRequest.
 */
private HashMap<Integer, PendingRequest> retryTaskById = new HashMap<>();

/**
 * Only CloudApiRequest values may be stored. Entries are removed by CloudTimeoutTask.
 */
private HashMap<Integer, PendingRequest> cloudRequests = new HashMap<>();

// requests grouped under one request id
private HashMap<Integer, BatchRequest> batchRequests = new HashMap<>();

private class BatchRequest {
    ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    String env;
    int credentialId;
    String userOpal;

    /**
     * Guards pendingRequests. Every add from the send methods holds this lock.
     */
    final Object lock = new Object();

    BatchRequest(int id, String userOpal, String env, int credentialId) {
        this.userOpal = userOpal;
        this.env = env;
        this.credentialId = credentialId;
    }
}


/**
 * Clearing the flag before checkScanning() lets a new credential refresh start.
 */
private Runnable credentialRetry = () -> {
    credentialRefreshing = false;
    checkScanning();
};

/**
 * Returns false when env is null, when credentialId is -1, or when env is neither "reader" nor
 * "entry". The lookup uses the active user's preferences file.
 */
private boolean checkBatchItem(BatchRequest batchRequest) {
        if (batchRequest.env != null && batchRequest.credentialId != -1) {
            switch (batchRequest.env) {
                case "reader":
                    return ErrorNotificationStore.checkReader(getApplicationContext(),
                            preferencesName + "-" + activeUserId,
                            batchRequest.credentialId);
                case "entry":
                    return ErrorNotificationStore.checkEntry(getApplicationContext(),
                            preferencesName + "-" + activeUserId,
                            batchRequest.credentialId);
                default:
                    break;
            }
        }
        return false;
}

/**
 * Null intents and intents without the "op-notification" extra built by showItemNotification are
 * ignored.
 */
void handleIntent(Intent intent) {

    if (intent != null) {
        if (intent.hasExtra("op-notification")) {
            handleNotificationClick(intent);
        }
    }
}

private void requestLocationPermission(Activity activity) {
    OpenpathLogging.v("requesting location permission");
    // the request code is checked in onPermissionResult
    activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"},
            51363);
}

@SuppressLint("MissingPermission")
void onPermissionResult(int requestCode, String[] permissions,
                        int[] grantResults) {
    // Only the request code used in requestLocationPermission is handled. cleanup() runs before
    // location updates restart in the mode that matches inForeground.
    if (requestCode == 51363) {
        cleanup();
        accessController2.startUpdates(this, inForeground ?
                FusedLocationService.LocationMode.FOREGROUND :
                FusedLocationService.LocationMode.BACKGROUND);
        allegionCloudClient.refresh();
        initialize2();
        checkScanning();
    }
}

/**
 * This does nothing until accessController2 is set.
 */
private void setLocationMode(FusedLocationService.LocationMode mode) {
    AlarmStore locationStore = accessController2;
    if (locationStore == null) {
        return;
    }
    locationStore.switchMode(this, mode);
    initialize2();
}


/**
 * FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. From Android 8 a
 * notification without a channel id is not shown.
 */
Notification buildNotification(String message, int imageId) {
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
            new Intent(), PendingIntent.FLAG_IMMUTABLE);

    Notification.Builder builder = new Notification.Builder(this)
            .setContentTitle(message)
            .setContentText("Tap to open")
            .setSmallIcon(imageId)
            .setContentIntent(pendingIntent)
            .setPriority(Notification.PRIORITY_MIN)
            .setOngoing(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder.setChannelId("openpath-foreground");
    }

    Notification notification = builder.build();
    return notification;
}

String generateCsr(String userOpal, String subject) throws IOException, CertificateException,
        NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException,
        InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException,
        OperatorCreationException, KeyStoreException {
    OpenpathLogging.v("generateCsr " + subject);
    return credentialStore.generateCsr(userOpal, subject);
}

@SuppressLint("ApplySharedPref")
void saveUserInfo(String env, String userOpal, int credentialId, int mobileId,
                  String heliumEndpoint, long provisionedAt) {
    OpenpathLogging.v("save user info " + env + " " + userOpal + " " + credentialId + " " +
            mobileId + " " + provisionedAt);
    stateStore.countReadWriteUserData();
    getSharedPreferences(preferencesName + "-" + userOpal, Context.MODE_PRIVATE).edit()
            .putString("env", env)
            .putString("userOpal", userOpal)
            .putInt("credentialId", credentialId)
            .putInt("mobileId", mobileId)
            .putString("heliumEndpoint", heliumEndpoint)
            .putLong("provisionedAt", provisionedAt)
            .commit();
    OpenpathLogging.v("saved user info");
    if (!isRunning()) {
        startServices();
    }
    readerManager.refresh();
}

void saveUserCredentials(String userOpal, String caChain, String certificate) throws IOException,
        CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
        InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
        NoSuchProviderException, JSONException, KeyStoreException, BadPaddingException,
        IllegalBlockSizeException {
    OpenpathLogging.v("saveUserCredentials");
    credentialStore.saveCertificate(userOpal, certificate);
    credentialStore.saveCertificateKey(userOpal, certificate);
    credentialStore.saveCaChain(userOpal, caChain);
}

/**
 * A null or empty userOpal stores nothing. Failures are logged and not rethrown, so the caller is
 * not told of them.
 */
private void saveUserAwsCredentials(String userOpal, String accessKeyId, String secretAccessKey,
                                    String sessionToken) {
    OpenpathLogging.v("saveUserAwsCredentials " + userOpal);
    if (userOpal != null && !userOpal.equals("")) {
        try {
            credentialStore.saveAwsCredentials(userOpal, accessKeyId, secretAccessKey, sessionToken);
        } catch (IOException | CertificateException | NoSuchAlgorithmException | InvalidKeyException
                | InvalidAlgorithmParameterException | NoSuchPaddingException | NoSuchProviderException
                | KeyStoreException | BadPaddingException | IllegalBlockSizeException
                | UnrecoverableKeyException e) {
            OpenpathLogging.e("error saving user aws credentials", e);
        }
    }
}

/**
 * The request id is sent as an unsigned 32-bit value: -1 becomes 4294967295 and -2 becomes
 * 4294967294. The four fields are written into the caller's map, replacing any existing keys with
 * those names. The TreeMap then inserts every entry in sorted key order, so the body that
 * handleCloudApi serializes and signs comes out with a fixed key order.
 */
private JSONObject buildCloudData(int requestId, TreeMap<String, Object> params) throws JSONException {
    // the request id is sent as an unsigned value
    params.put("requestId", requestId & 0xffffffffL);
    params.put("timestamp", System.currentTimeMillis() / 1000L);
    params.put("userAgent", httpUserAgent);
    params.put("userOpal", activeUserId);
    JSONObject data = new JSONObject();
    for (String key : params.keySet()) {
        data.put(key, params.get(key));
    }
    return data;
}

/**
 * Clearing credentialsRefreshing first lets the retry start a new refresh. credentialsRetry
 * chooses the shadow-state path instead.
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
 * No event is sent, and none is counted, while eventHandler is null.
 */
private void notifyBatteryStatus() {

    boolean isBatteryOptimizationDisabled = isBatteryOptimizationIgnored();

    OpenpathLogging.v("isBatteryOptimizationDisabled " + isBatteryOptimizationDisabled);

    if (eventHandler != null) {
        stateStore.countJavascriptEvent();
        eventHandler.onBatteryOptimizationStatusChanged(isBatteryOptimizationDisabled);
    }
}

void sendDebugMessage(String message) {
    try {
        JSONObject content = new JSONObject();
        content.put("message", message);
        dispatchEvent("debug", content);
    } catch (JSONException e) {
        OpenpathLogging.e("json exception", e);
    }
}

/**
 * A missing setting is treated as disabled.
 */
private static boolean isLockPatternAutolockEnabled(Context context) {
    ContentResolver contentResolver = context.getContentResolver();
    try {
        return Settings.Secure.getInt(contentResolver, "lock_pattern_autolock") == 1;
    } catch (Settings.SettingNotFoundException e) {
        OpenpathLogging.e("error checking pattern set", e);
        return false;
    }
}

private boolean isTokenSent(int acuId) {
    try {
        if (responseCache.indexOfKey(acuId) >= 0) {
            stateStore.countReadWriteUserData();
            float sentIssueTime = getSharedPreferences(preferencesName + "-" + activeUserId,
                    Context.MODE_PRIVATE).getFloat("token-sent-" + acuId, 0.0F);
            // The stored value is a float, so the cached issue time is narrowed to float before
            // comparing. Comparing the double directly would fail for most issue times. A missing
            // preference reads as 0.0.
            return sentIssueTime == (float) responseCache.get(acuId).getJSONObject("token")
                    .getJSONObject("time").getDouble("issue");
        }
    } catch (JSONException e) {
        OpenpathLogging.e("json error", e);
    }
    return false;
}

void reportRestart(boolean reportTimestamps, boolean reportCache) {

    if (hasUserOpal()) {
        try {

            // build status for each configuration that is synced
            JSONArray configTimestamps = new JSONArray();

            // Every ACU config must hold acuOpal and created_ts. A missing key throws
            // JSONException and skips the whole report.
            if (reportTimestamps) {
                for (int i = 0; i < acuConfigs.size(); i++) {
                    JSONObject json = acuConfigs.get(acuConfigs.keyAt(i));

                    String acuOpal = json.getString("acuOpal");
                    double createdTs = json.getDouble("created_ts");

                    JSONObject acuStatus = new JSONObject();
                    acuStatus.put("acuOpal", acuOpal);
                    acuStatus.put("createdTimestamp", createdTs);

                    configTimestamps.put(acuStatus);
                }
            }

            JSONArray tokenRevisions = new JSONArray();
            if (reportCache) {
                for (int i = 0; i < responseCache.size(); i++) {
                    JSONObject json = responseCache.get(responseCache.keyAt(i));
                    if (json.has("revision")) {
                        String acuOpal = json.getString("acuOpal");
                        String certificateOpal = json.getString("revision");
                        JSONObject acuStatus = new JSONObject();
                        acuStatus.put("acuOpal", acuOpal);
                        acuStatus.put("revision", certificateOpal);
                        tokenRevisions.put(acuStatus);
                    }
                }
            }

            // Colons in the user id become slashes, so "a:b" publishes to "a/b/status".
            String topic = activeUserId.replace(':', '/') +
                    "/status";

            JSONObject status = new JSONObject();

            status.put("type", "restarted");
            status.put("comment", "phone app started");
            // Empty arrays are left out of the status message.
            if (configTimestamps.length() > 0) {
                status.put("configTimestamp", configTimestamps);
            }
            if (tokenRevisions.length() > 0) {
                status.put("tokenRevisions", tokenRevisions);
            }

            PackageInfo packageInfoObj = getPackageManager().
                    getPackageInfo(getPackageName(), 0);

            JSONObject titaniumInfo = new JSONObject();
            titaniumInfo.put("httpUserAgent", httpUserAgent);
            titaniumInfo.put("version", packageInfoObj.versionName);
            titaniumInfo.put("build", packageInfoObj.versionCode);
            titaniumInfo.put("os", "Android");
            titaniumInfo.put("mobileId", mobileId);

            status.put("titaniumInfo", titaniumInfo);

            OpenpathLogging.v(topic + " " + status.toString());
            // Doubles such as createdTimestamp serialize in exponent form at 1e7 and above (for
            // example 1.7E9), so the text passes through expandScientificNotation before
            // publishing.
            mqttClient.publish(topic, expandScientificNotation(status.toString()));

        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        } catch (PackageManager.NameNotFoundException e) {
            OpenpathLogging.e("error getting package manager", e);
        }
    }
}

/**
 * This is stored per active user with apply(), which writes in the background, and scanning is
 * re-evaluated at once.
 */
void setAlwaysScan(boolean isProximity) {
    alwaysScan = isProximity;

    stateStore.countReadWriteUserData();
    getSharedPreferences(preferencesName + "-" +
            activeUserId, Context.MODE_PRIVATE).
            edit().putBoolean("alwaysScan", isProximity).apply();

    checkScanning();
}

private boolean alwaysScan = false;

/**
 * A request with the same path and reader counts as a duplicate whatever its request id. Every
 * value in bleRequests is cast to BleRequest.
 */
boolean isDuplicateRequest(BleRequest _request) {
    boolean result = false;
    for (PendingRequest element : bleRequests.values()) {
        BleRequest request = (BleRequest)element;
        if (request.path.equals(_request.path) &&
                request.readerId == _request.readerId) {
            result = true;
        }
    }
    return result;
}

/**
 * Only the first call for a request id stores the request and starts its timer. A timeout of 0 or
 * less posts no timer. The request is dispatched only when the reader manager is ready, Bluetooth
 * is on and the reader is connected. Otherwise it stays in bleRequests with active still true.
 */
private void handleBleApi(BleRequest request) {

    if (!bleRequests.keySet().contains(request.requestId)) {

        bleRequests.put(request.requestId, request);

        // start a timer for the request
        if (request.timeout > 0) {
            request.timeoutTask = new BleTimeoutTask(request.requestId);
            mainHandler.postDelayed((Runnable) request.timeoutTask, request.timeout);
        }

        getDistance();
    }

    if (readerManager.isReady() && bluetoothController.isBluetoothEnabled(getApplicationContext())) {
        OpenpathLogging.v("bleApi " + request.path + ", requestId: " + request.requestId);

        scheduleCredentialRetry();
        checkScanning();

        BleCallback reader = readerManager.getReader(request.readerId);

        if (reader != null) {

            OpenpathLogging.v("reader state " + reader.isDiscovered() + " " + reader.isConnected());

            if (reader.isConnected()) {

                // dispatch the request
                request.active = false;

                reader.sendRequest(request.path, request.headers, request.body,
                        request.requestId, request.timeout);
            }
        }
    }

}

/**
 * Any exception while adding proximity data is caught, including a null reader from getReader. In
 * that case the body is sent unchanged.
 */
void sendBleApiRequest(String path, HashMap<String, String> headers, String body,
                       int readerId, int requestId, int timeout) {

    sendDebugMessage("ble api request " + path + " " + readerId + " " + requestId);

    try {
        BleCallback reader = readerManager.getReader(readerId);

        if (reader.isProximityEnabled() && inForeground) {
            body = addProximityData(body);

        }
    } catch (Exception e) {
        OpenpathLogging.d("failed to add proximity data, [error] " + e);
    }

    BleRequest request = new BleRequest(readerId, requestId, timeout);
    String bleId = getBleIdFromToken(activeUserId);

    if (bleId.equals("302")) {
        Location location = allegionCloudClient.getLastLocation();
        if (location != null) {
            if (headers == null) {
                headers = new HashMap<>();
            }

            // The header is created if missing and holds longitude first, then latitude, for
            // example "-122.4,37.7".
            headers.put("X-OP-UNLOCK-GEOHASH-RAW",
                    location.getLongitude() + "," +  location.getLatitude());
        }
    }

    request.setPayload(path, headers, body);

    if (!isDuplicateRequest(request)) {

        // The request joins its batch before it is dispatched, so the batch holds it even if it
        // completes at once. Duplicates are neither batched nor dispatched.
        if (batchRequests.containsKey(requestId)) {
            BatchRequest batchRequest = batchRequests.get(requestId);
            synchronized (batchRequest.lock) {
                batchRequest.pendingRequests.add(request);
            }
        }

        handleBleApi(request);

    } else {
        OpenpathLogging.v("ignoring duplicate ble api request " + requestId);
    }

}

/**
 * Same rule as for BLE requests: same path and reader. Every value in retryTaskById is cast to
 * WifiRequest.
 */
boolean isDuplicateRequest(WifiRequest _request) {
    boolean result = false;
    for (PendingRequest element : retryTaskById.values()) {
        WifiRequest request = (WifiRequest)element;
        if (request.path.equals(_request.path) &&
                request.readerId == _request.readerId) {
            result = true;
        }
    }
    return result;
}

/**
 * Two requests count as duplicates only if they have the same command (held in deviceId) and the
 * same value for at least one of readerId, entryId or lockdownPlanId. A non-integer value for one
 * of these keys throws JSONException to the caller.
 */
boolean isDuplicateRequest(CloudApiRequest _request) throws JSONException {
    boolean result = false;
    for (PendingRequest element : cloudRequests.values()) {
        CloudApiRequest request = (CloudApiRequest) element;
        if (request.deviceId.equals(_request.deviceId)) {
            if (request.body.has("readerId") && _request.body.has("readerId") &&
                    request.body.getInt("readerId") == _request.body.getInt("readerId")) {
                result = true;
            }
            if (request.body.has("entryId") && _request.body.has("entryId") &&
                    request.body.getInt("entryId") == _request.body.getInt("entryId")) {
                result = true;
            }
            if (request.body.has("lockdownPlanId") && _request.body.has("lockdownPlanId") &&
                    request.body.getInt("lockdownPlanId") == _request.body.getInt("lockdownPlanId")) {
                result = true;
            }
        }
    }
    return result;
}

void sendWifiApiRequest(String path, HashMap<String, String> headers, String body,
                        int readerId, int requestId, int timeout) {

    sendDebugMessage("wifi api request " + path + " " + readerId + " " + requestId);

    WifiRequest request = new WifiRequest(readerId, requestId, timeout);
    request.setPayload(path, headers, body);

    if (!isDuplicateRequest(request)) {

        // Duplicates are neither batched nor dispatched.
        if (batchRequests.containsKey(requestId)) {
            BatchRequest batchRequest = batchRequests.get(requestId);
            synchronized (batchRequest.lock) {
                batchRequest.pendingRequests.add(request);
            }
        }


        handleWifiApi(request);
    } else {
        OpenpathLogging.v("ignoring duplicate wifi api request " + requestId);
    }
}

/**
 * SparseIntArray returns 0 for an unknown ACU id, so the topic then uses org 0. Org 5 and ACU 12
 * give "opal/<environment>/helium/alpha/5/acu/12/notify". params is changed in place by
 * buildCloudData.
 */
void sendCloudApiRequest(String command, TreeMap<String, Object> params, int acuId,
                         int requestId, int timeout) throws JSONException {

    sendDebugMessage("cloud api request " + command + " " + acuId + " " + requestId);

    CloudApiRequest request = new CloudApiRequest(requestId, timeout);
    int orgId = acuOrgIds.get(acuId);
    request.setRequest("opal/" + environment + "/helium/alpha/" + orgId + "/acu/" + acuId + "/notify",
            command, buildCloudData(requestId, params));

    if (!isDuplicateRequest(request)) {

        if (batchRequests.containsKey(requestId)) {
            BatchRequest batchRequest = batchRequests.get(requestId);
            synchronized (batchRequest.lock) {
                batchRequest.pendingRequests.add(request);
            }
        }

        handleCloudApi(request);
    } else {
        OpenpathLogging.v("ignoring duplicate cloud api request " + requestId);
    }
}

/**
 * The request is registered and its timer started only the first time its id is seen. The timer is
 * posted even when timeout is 0, and then it fires right away. If MQTT is disconnected, or signing
 * or publishing fails, the request stays in cloudRequests until CloudTimeoutTask reports it.
 */
private void handleCloudApi(CloudApiRequest request) {
    OpenpathLogging.v("cloudApi " + request.deviceId + ", requestId: " + request.requestId);

    if (!cloudRequests.containsKey(request.requestId)) {

        cloudRequests.put(request.requestId, request);

        // start a timer for the request
        request.timeoutTask = new CloudTimeoutTask(request.requestId);
        mainHandler.postDelayed((Runnable) request.timeoutTask, request.timeout);

        getDistance();
    }

    if (mqttClient.isConnected()) {
        try {
            String certificate = credentialStore.getCertificate(activeUserId);
            ArrayList<String> caChain = credentialStore.getCaChain(activeUserId);
            OpenpathLogging.v("cloud api " + request.body.toString());

            JSONArray pems = new JSONArray();
            for (String pem : caChain) {
                JSONObject entry = new JSONObject();
                entry.put("pem", pem);
                pems.put(entry);
            }

            JSONObject data = new JSONObject();
            data.put("certificate", certificate);
            data.put("caChain", pems);
            data.put("data", request.body);
            // the body is signed without escape characters
            data.put("auth", credentialStore.sign(activeUserId,
                    request.body.toString().replace("\\", "")));

            JSONObject message = new JSONObject();
            message.put("command", request.deviceId);
            message.put("data", data);

            // active is cleared only when publish reports success.
            if (mqttClient.publish(request.apiName, message.toString())) {
                request.active = false;
            }
        } catch (CertificateException | NoSuchAlgorithmException | NoSuchProviderException
                | IOException | InvalidAlgorithmParameterException | KeyStoreException
                | InvalidKeyException | UnrecoverableKeyException | NoSuchPaddingException
                | SignatureException | JSONException e) {
            OpenpathLogging.e("error cloud unlocking", e);
        }
    } else {
        OpenpathLogging.v("mqtt is disconnected");
    }
}

/**
 * The request is removed before handleApiResponse runs, so a repeated run is a no-op. The run is
 * also a no-op if the id has already been removed from cloudRequests. Status -1 marks the timeout.
 */
private class CloudTimeoutTask implements Runnable {

    CloudTimeoutTask(int requestId) {
        this.requestId = requestId;
    }

    int requestId;

    @Override
    public void run() {
        CloudApiRequest request = (CloudApiRequest)cloudRequests.get(requestId);
        if (request != null) {
            OpenpathLogging.v("cloud api " + request.requestId + " " +
                    request.deviceId + " timed out for entry");
            cloudRequests.remove(Integer.valueOf(requestId));
            handleApiResponse(request, "cloud", -1, null);
        }
    }
}

/**
 * Entry notifications use itemId as the request code, and readers use -itemId. This keeps entry 7
 * (code 7) and reader 7 (code -7) apart. The same code serves as the PendingIntent request code,
 * the notification id and the key in notificationTimeouts.
 */
private void showItemNotification(String itemType, int itemId) {
    int requestCode;

    // Create an explicit intent for an Activity in your app
    Intent intent = new Intent();

    String packageName = getPackageName();
    intent.setClassName(packageName, getPackageManager().
            getLaunchIntentForPackage(packageName).getComponent().getClassName());

    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

    Bundle opNotification = new Bundle();
    opNotification.putString("notificationType", "item");
    opNotification.putString("itemType", itemType);
    opNotification.putInt("itemId", itemId);

    intent.putExtra("op-notification", opNotification);

    if (itemType.equals("entry")) {
        requestCode = itemId;
    } else {
        requestCode = -itemId;
    }

    // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent with the same code.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    String name = itemType.equals("entry") ? pendingNames.get(itemId) : readerNames.get(itemId);

    String pkgName = getPackageName();
    int imageId = getResources().getIdentifier("ic_notification", "mipmap", pkgName);

    Notification.Builder builder = new Notification.Builder(this)
            .setContentTitle(name)
            .setContentText("Tap to unlock")
            .setSmallIcon(imageId)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_DEFAULT);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder.setChannelId(alertChannelId);
    }

    NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    if (mNotifyMgr != null) {
        mNotifyMgr.cancel(requestCode);
        mNotifyMgr.notify(requestCode, builder.build());

        // Any earlier canceller for this code is dropped, so each new notification gets the full
        // minute.
        if (notificationTimeouts.get(requestCode) != null) {
            mainHandler.removeCallbacks(notificationTimeouts.get(requestCode));
            notificationTimeouts.remove(requestCode);
        }

        // the notification is cleared after a minute
        NotificationCanceller canceller = new NotificationCanceller(requestCode);
        notificationTimeouts.put(requestCode, canceller);
        mainHandler.postDelayed(canceller, 60000L);
    }
}

/**
 * A connection passes only if two checks hold. The host name must equal expectedHost, and the
 * common name of the first certificate in the peer chain must equal acuHostNames for this ACU id.
 */
private class CertificateHostnameVerifier implements HostnameVerifier {
    private String expectedHost;
    private int certId;

    CertificateHostnameVerifier(int acuId, String expectedHost) {
        this.certId = acuId;
        this.expectedHost = expectedHost;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (!hostname.equals(expectedHost)) {
            OpenpathLogging.v("could not verify [hostname] = " + hostname);
            return false;
        }
        try {
            X509Certificate[] chain = session.getPeerCertificateChain();
            // The subject is split on commas, and the first attribute starting with "cn=" in any
            // case is used. Its value is the text after the first '='. With no CN attribute the
            // value stays empty.
            String[] llparts = chain[0].getSubjectDN().getName().split(",");
            String cnValue = "";
            for (String element : llparts) {
                if (element.toLowerCase().startsWith("cn=")) {
                    cnValue = element.split("=")[1];
                    break;
                }
            }
            // the certificate's common name has to match the ACU's host name
            return cnValue.equals(acuHostNames.get(certId));
        } catch (SSLPeerUnverifiedException e) {
            OpenpathLogging.e("error verifying host name ", e);
        }
        return false;
    }
}

private class NotificationCanceller implements Runnable {

    int notificationId;

    NotificationCanceller(int notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.cancel(notificationId);
        }
    }
}

}
