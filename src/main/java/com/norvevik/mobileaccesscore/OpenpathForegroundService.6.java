package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import com.norvevik.mobileaccesscore.helium.CloudKey;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the access SDK's runtime state. It runs three background HandlerThreads, keeps per-user
 * caches keyed by integer ids, and persists tokens and ACU configs in debounced batches.
 */
public class OpenpathForegroundService extends Service {

    /**
     * Assigned in onCreate, so getInstance returns null until the service has been created at
     * least once.
     */
    private static OpenpathForegroundService instance;

    static OpenpathForegroundService getInstance() {
        return instance;
    }

    private static String notificationChannelId;
    private static String alertChannelId;

    static String preferencesName;

    String httpUserAgent;
    private KpiTracker stateStore;
    private OpenpathLogging logger;
    private HandlerThread workerThread;
    private HandlerThread networkThread;
    private HandlerThread callbackThread;
    Handler mainHandler;
    Handler networkHandler;
    private boolean started = false;
    private CloudRequestManager credentialStore;
    private BleGateway apiClient;
    private LocalBinder binder = new LocalBinder();
    private BleManager readerManager;
    private AccessController accessController;
    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

    /**
     * These are RSSI thresholds in dBm. Connect needs -80 and disconnect waits for -95, a 15 dB
     * gap, so a reader hovering near -85 does not flap. loadUserPrefs may override both values.
     */
    int connectRssi = -80;
    int disconnectRssi = -95;

    String activeUserId = null;
    String environment;
    private String heliumEndpoint;
    private int mobileId;
    private int credentialId;
    boolean isConnected = false;

    private SparseArray<String> readerNames = new SparseArray<>();
    SparseIntArray doorStateCounts = new SparseIntArray();
    SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
    SparseBooleanArray autoUnlockEnabled = new SparseBooleanArray();
    SparseIntArray counts = new SparseIntArray();
    SparseArray<Boolean> cameraEnabled = new SparseArray<>();

    private ArrayList<Integer> pendingIds = new ArrayList<>();
    private SparseArray<String> pendingNames = new SparseArray<>();
    SparseArray<Boolean> entryEnabled = new SparseArray<>();
    private SparseIntArray acuOrgIds = new SparseIntArray();
    SparseArray<String> acuHostNames = new SparseArray<>();
    private String currentAction = "";

    private OpenpathUserSettings userSettings = null;
    private ArrayList<OpenpathItem> items = new ArrayList<>();
    private HashMap<Integer, OpenpathCamera> cameras = new HashMap<>();
    private ArrayList<OpenpathOrderingItem> orderingItems = new ArrayList<>();
    private ArrayList<OpenpathLockdownPlan> lockdownPlans = new ArrayList<>();
    private SparseArray<JSONObject> acuConfigs = new SparseArray<>();
    private SparseArray<JSONObject> responseCache = new SparseArray<>();
    private SparseArray<JSONObject> eventPayloads = new SparseArray<>();

    Debouncer<String> pendingSyncQueue;

    private int batchCount = 0;
    private Intent pendingIntent;
    private BluetoothController bluetoothController;
    private Runnable pendingRunnable;
    private long credentialValidMillis = 0;
    private long credentialRefreshMillis = 0;
    private boolean credentialsRefreshing = false;
    private boolean credentialsRetry = false;
    long lastCheck = 0;
    boolean inForeground = false;
    private boolean connectivityReceiverRegistered = false;
    private boolean credentialRefreshing = false;
    private boolean alwaysScan = false;

    /**
     * Posted 3 s after scheduleInternetCheck. Each reschedule removes the earlier post, so a burst
     * of connectivity changes collapses into one check. Internet status is published whether the
     * device is connected or not.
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
    /**
     * The in-flight flag is cleared before retrying. credentialsRetry decides whether a timeout
     * falls back to a shadow refresh or retries the credential refresh itself.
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
     * Runs 120 s after scheduleCredentialRetry and clears the flag that method set, then
     * re-evaluates scanning.
     */
    private Runnable credentialRetry = () -> {
        credentialRefreshing = false;
        checkScanning();
    };

    /**
     * Natural String order, which is case-sensitive, so "Zeta" sorts before "alpha". A plan with a
     * null name throws NullPointerException.
     */
    private class PlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan l1, OpenpathLockdownPlan l2) {
            return l1.name.compareTo(l2.name);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        OpenpathLogging.v("service bound");
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OpenpathLogging.v("service on start");
        stateStore.countAlarmEvent();

        // Runs on every start command, not only the first, so initialize must tolerate repeated
        // calls.
        initialize();

        // With stop-with-task set, the system does not recreate the service after killing it.
        // Otherwise START_REDELIVER_INTENT recreates it and redelivers the last intent.
        if (stopWithTask()) {
            OpenpathLogging.v("service starting not sticky");
            return Service.START_NOT_STICKY;
        } else {
            OpenpathLogging.v("service starting sticky");
            return Service.START_REDELIVER_INTENT;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        long startTime = System.currentTimeMillis();
        stateStore = new KpiTracker(this);
        stateStore.startKpi();
        stateStore.countReadWriteUserData();
        // The stored app name, or "Openpath" when none is set, becomes the label of the alert
        // channel created below.
        String appName = getSharedPreferences(preferencesName, 0).getString("app-name", "Openpath");
        // Separate loopers keep network work and callbacks from blocking the service loop. Despite
        // its name, mainHandler runs on the "service" thread, not the UI thread.
        workerThread = new HandlerThread("service", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        networkThread = new HandlerThread("network", Process.THREAD_PRIORITY_BACKGROUND);
        networkThread.start();
        callbackThread = new HandlerThread("wifi", Process.THREAD_PRIORITY_BACKGROUND);
        callbackThread.start();
        mainHandler = new Handler(workerThread.getLooper());
        networkHandler = new Handler(networkThread.getLooper());
        backgroundHandler = new Handler(callbackThread.getLooper());

        Vibrator vibratorService = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        httpUserAgent = httpCallbacks.getUserAgent();

        // Notification channels exist only from API 26. The foreground channel uses minimal
        // importance so the persistent notification stays quiet, while alerts use default
        // importance.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel(notificationChannelId, "Foreground Service Notification", "Foreground Service Notification", NotificationManager.IMPORTANCE_MIN, false);
            createNotificationChannel(alertChannelId, appName + " Notifications", appName + " Notifications", NotificationManager.IMPORTANCE_DEFAULT, true);
        }

        // Only the id "reloadTokensAndAcuConfigs" triggers work. The reload is removed and
        // re-posted, so at most one reloadConfigs is ever pending on mainHandler.
        pendingSyncQueue = new Debouncer<String>((cmdId) -> {
            if (cmdId.equals("reloadTokensAndAcuConfigs")) {
                mainHandler.removeCallbacks(reloadConfigs);
                mainHandler.postDelayed(reloadConfigs, 500);
            }
        }, 1000);

        // Skipped while credentialStore is null. The request is dropped, not queued for later.
        pendingUploadQueue = new Debouncer<String>((cmdId) -> {
            if (cmdId.equals("saveBatchUserAcuConfigs") && credentialStore != null) {
                saveAcuConfigsBatch();
            }
        }, 1000);

        // Despite the queue's name, this persists the access tokens. Like the config save, it is
        // skipped while credentialStore is null.
        pendingDeleteQueue = new Debouncer<String>((cmdId) -> {
            if (cmdId.equals("saveBatchUserAccessTokens") && credentialStore != null) {
                saveTokensBatch();
            }
        }, 1000);

        OpenpathLogging.v("onCreate is called in foreground service");
    }

    @Override
    public void onDestroy() {
        OpenpathLogging.v("service destroy");
        releaseResources();
    }

    private void reloadUser() {
        try {
            ArrayList<CloudKey> cloudKeys = new ArrayList<>();
            boolean demoModeEnabled = false;
            boolean principalAuthEnabled = false;

            // Flags are OR-ed across all cached responses: one response with commands and
            // hasRemoteUnlock true turns demo mode on. Responses with an empty command array
            // contribute nothing. A missing token, user, command, credentials or hasRemoteUnlock
            // field throws and aborts the whole reload, leaving the previous userSettings in
            // place. isOverrideAllowed alone is optional.
            for (int i = 0; i < responseCache.size(); i++) {
                JSONObject response = responseCache.get(responseCache.keyAt(i));
                JSONObject token = response.getJSONObject("token");
                JSONObject user = token.getJSONObject("user");
                JSONArray commands = token.getJSONArray("command");
                if (commands.length() > 0) {
                    if (!demoModeEnabled && user.getBoolean("hasRemoteUnlock")) {
                        demoModeEnabled = true;
                    }

                    if (!principalAuthEnabled && user.has("isOverrideAllowed") && user.getBoolean("isOverrideAllowed")) {
                        principalAuthEnabled = true;
                    }

                    if (user.getJSONObject("credentials").has("cloudKey")) {
                        JSONArray keys = user.getJSONObject("credentials").getJSONArray("cloudKey");
                        for (int j = 0; j < keys.length(); j++) {
                            JSONObject key = keys.getJSONObject(j);
                            // Cloud keys are de-duplicated by id across responses, and the first
                            // parsed key wins. A key that fails to parse is logged and skipped, so
                            // a later entry with the same id is still tried.
                            boolean found = false;
                            for (CloudKey cKey : cloudKeys) {
                                if (cKey.id == key.getInt("id")) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                try {
                                    cloudKeys.add(CloudKey.fromJS(key.toString()));
                                } catch (JSONException e) {
                                    OpenpathLogging.v("failed to parse", e);
                                }
                            }
                        }
                    }
                }
            }

            OpenpathUserSettings loadedSettings = new OpenpathUserSettings(demoModeEnabled, principalAuthEnabled, cloudKeys);
            // Listeners are notified only on change, so this relies on OpenpathUserSettings.equals
            // comparing all three fields.
            if (userSettings == null || !userSettings.equals(loadedSettings)) {
                OpenpathLogging.v("user settings have changed");
                userSettings = loadedSettings;
                publishUserSettings();
            }
        } catch (JSONException e) {
            OpenpathLogging.e("error reloading user", e);
        }
    }

    /**
     * Iterates a clone so the loop sees a fixed set of entries. Entries are keyed by acuOpal, so
     * two responses with the same or a missing acuOpal collapse into one entry, with "" as the key
     * when it is missing. Any failure, including from saveTokens, is logged and dropped with no
     * retry.
     */
    private synchronized void saveTokensBatch() {
        SparseArray<JSONObject> respCache = responseCache.clone();
        HashMap<String, String> tokensMap = new HashMap<>();
        try {
            for (int i = 0; i < respCache.size(); i++) {
                int key = respCache.keyAt(i);
                JSONObject response = respCache.get(key);
                String opal = response.optString("acuOpal");
                tokensMap.put(opal, response.toString());
            }

            credentialStore.saveTokens(activeUserId, tokensMap);
        } catch (Exception e) {
            OpenpathLogging.e("error saving batch tokensMap", e);
        }
    }

    /**
     * Same rules as saveTokensBatch: keyed by acuOpal, later duplicates overwrite earlier ones,
     * and failures are only logged.
     */
    private synchronized void saveAcuConfigsBatch() {
        SparseArray<JSONObject> respCache = acuConfigs.clone();
        HashMap<String, String> configsMap = new HashMap<>();
        try {
            for (int i = 0; i < respCache.size(); i++) {
                int key = respCache.keyAt(i);
                JSONObject response = respCache.get(key);
                String opal = response.optString("acuOpal");
                configsMap.put(opal, response.toString());
            }

            credentialStore.saveAcuConfigs(activeUserId, configsMap);
        } catch (Exception e) {
            OpenpathLogging.e("error saving batch acuConfigs", e);
        }
    }

    /**
     * Builds the ordering in the order of items. A reader appears only when it has multiple
     * entries, with those entries nested under it. An entry appears at the top level only when its
     * reader is not multi-entry. readerEntries must hold a list for every id from
     * getMultiEntryReaderIds.
     */
    private void publishItems() {
        ArrayList<Integer> multiEntryReaderIds = getMultiEntryReaderIds();
        ArrayList<OpenpathOrderingItem> itms = new ArrayList<>();
        for (OpenpathItem item : items) {
            int id = item.id;
            String type = item.type;
            OpenpathOrderingItem loadedItem = new OpenpathOrderingItem(id, type);

            if (type.equals("reader")) {
                if (multiEntryReaderIds.contains(id)) {
                    ArrayList<Integer> entryIds = readerEntries.get(id);
                    for (OpenpathItem e : items) {
                        if (e.type.equals("entry") && entryIds.contains(e.id)) {
                            OpenpathOrderingItem orderingItem = new OpenpathOrderingItem(e.id, e.type);
                            loadedItem.subItems.add(orderingItem);
                        }
                    }
                    itms.add(loadedItem);
                }
            } else if (type.equals("entry") && !multiEntryReaderIds.contains(findReaderForEntry(id))) {
                itms.add(loadedItem);
            }
        }
        orderingItems = itms;

        boolean cameraAllowed = ErrorNotificationStore.isCameraAllowed(getApplicationContext(), preferencesName, activeUserId);
        if (Feature.OP_CAMERA.isEnabled()) {
            if (cameraAllowed) {
                new ArrayList<>(cameras.values());
            } else {
                new ArrayList<>();
            }
        }

        // Without a handler the event is simply not sent. publishAll resends the current state
        // later.
        if (eventHandler != null) {
            OpenpathLogging.v("send items");
            stateStore.countJavascriptEvent();
            eventHandler.onItemsSet(items, orderingItems);
        }
    }

    private void publishLockdownPlans() {
        Collections.sort(lockdownPlans, new PlanNameComparator());
        if (eventHandler != null) {
            OpenpathLogging.v("send lockdown plans");
            stateStore.countJavascriptEvent();
            eventHandler.onLockdownPlansSet(lockdownPlans);
        }
    }

    private void publishUserSettings() {
        if (eventHandler != null) {
            OpenpathLogging.v("send user");
            stateStore.countJavascriptEvent();
            eventHandler.onUserSettingsSet(userSettings);
        }
    }

    /**
     * Request code 1 and notification id 1 are reused, so a repeat replaces the previous
     * notification. Cancelling first makes it alert again. FLAG_IMMUTABLE is required for
     * PendingIntents on API 31 and up. FLAG_UPDATE_CURRENT replaces the extras of an existing
     * intent.
     */
    private void showBleErrorNotification() {
        Intent launchIntent = new Intent();
        String packageName = getPackageName();
        ComponentName cn = getPackageManager().getLaunchIntentForPackage(packageName).getComponent();
        launchIntent.setClassName(packageName, cn.getClassName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle notificationBundle = new Bundle();
        notificationBundle.putString("notificationType", "fixBle");
        launchIntent.putExtra("op-notification", notificationBundle);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent appIntent = PendingIntent.getActivity(this, 1, launchIntent, flags);

        Resources res = getResources();
        // The icon is resolved by name at runtime. getIdentifier returns 0 when the mipmap is
        // absent.
        int resId = res.getIdentifier("ic_notification", "mipmap", getPackageName());
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("Openpath detected an Android Bluetooth error")
                .setContentText("Tap to restart Bluetooth")
                .setSmallIcon(resId)
                .setContentIntent(appIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(alertChannelId);
        }

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.cancel(1);
            mNotifyMgr.notify(1, builder.build());
        }
    }

    /**
     * -1 in credentialRefreshMillis means a forced refresh is owed. It is reset to 0 before the
     * refresh starts.
     */
    void resumeScan() {
        if (credentialRefreshMillis == -1) {
            credentialRefreshMillis = 0;
            forceRefreshMqttCredentials();
        } else {
            stopScanning(false, false);
        }
    }

    /**
     * For example, a refresh at t=1000 with a validity of 60000 stays inside the window until
     * t=61000. With both values at 0, this is always false.
     */
    boolean isWithinScanWindow() {
        return System.currentTimeMillis() - credentialRefreshMillis < credentialValidMillis;
    }

    OpenpathNfcStatus getNfcStatus() {
        if (bluetoothController != null) {
            return bluetoothController.getStatus(getApplicationContext());
        }
        return new OpenpathNfcStatus(new OpenpathError(CloudRequest.HARDWARE_SERVICE_NFC_ERROR.code(),
                CloudRequest.HARDWARE_SERVICE_NFC_ERROR.message(), null));
    }

    OpenpathSdkVersion getSdkVersion() {
        return new OpenpathSdkVersion("0.3.1");
    }

    /**
     * Read from preferences on every call, so a change takes effect at the next start command.
     */
    boolean stopWithTask() {
        stateStore.countReadWriteUserData();
        SharedPreferences userSettings = getSharedPreferences(preferencesName, 0);
        return userSettings.getBoolean("stop-with-task", false);
    }

    /**
     * Replays every cached state to a newly attached handler. A stored notification-click intent
     * is handled once and then cleared.
     */
    void publishAll() {
        if (userSettings != null) {
            publishUserSettings();
        }
        if (items.size() > 0) {
            publishItems();
        }
        if (lockdownPlans.size() > 0) {
            publishLockdownPlans();
        }
        notifyBluetoothStatus();
        notifyInternetStatus();
        cleanup();
        notifyLocationStatus();
        if (pendingIntent != null) {
            handleNotificationClick(pendingIntent);
            pendingIntent = null;
        }
        postDelayedUpdate();
    }

    double getDistance() {
        return System.currentTimeMillis() / 1000.0;
    }

    ArrayList<OpenpathError> getPublicErrors() {
        ArrayList<OpenpathError> mErrors = new ArrayList<>();
        try {
            CloudRequest[] enums = CloudRequest.values();
            for (CloudRequest e : enums) {
                if (e.isPublic()) {
                    OpenpathError mError = new OpenpathError(e.code(), e.message(), null);
                    mErrors.add(mError);
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error getting Titanium errors " + e.getMessage());
        }
        return mErrors;
    }

    HashMap<String, String> getUserApiTokens() throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        OpenpathLogging.v("getUserApiTokens");
        return credentialStore.getApiTokens();
    }

    /**
     * ACCESS_BACKGROUND_LOCATION exists only from API 29. Earlier versions defer to readerManager.
     */
    boolean hasBackgroundLocation() {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            return checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return readerManager.isBackgroundLocationAllowed();
    }

    /**
     * Any keystore or crypto failure is reported as false, the same as an empty chain.
     */
    boolean hasCaChain() {
        try {
            return credentialStore.getCaChain(activeUserId).length > 0;
        } catch (KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            OpenpathLogging.e("error checking ca chain present", e);
            return false;
        }
    }

    boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (manager != null) {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * Any keystore or crypto failure is reported as false, the same as having no data.
     */
    boolean hasNfcData() {
        try {
            return credentialStore.getNfcData(activeUserId) != null;
        } catch (BadPaddingException | IllegalBlockSizeException | KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            OpenpathLogging.e("error nfc data present", e);
            return false;
        }
    }

    /**
     * An empty string counts as no user, matching the "" that unprovision writes for
     * activeUserOpal.
     */
    boolean hasUserOpal() {
        return activeUserId != null && !activeUserId.equals("");
    }

    /**
     * Per-user values come from the file preferencesName + "-" + opal. credentialId and mobileId
     * are -1 when absent, and a missing heliumEndpoint resets the session. A key with a
     * notification prefix must end in an integer, or parseInt throws NumberFormatException.
     */
    void loadUserPrefs() {
        stateStore.countReadWriteUserData();
        SharedPreferences mUserSettings = getSharedPreferences(preferencesName, 0);
        if (mUserSettings.contains("activeUserOpal")) {
            String userOpal = mUserSettings.getString("activeUserOpal", "");
            SharedPreferences userPrefs = getSharedPreferences(preferencesName + "-" + userOpal, 0);
            environment = userPrefs.getString("env", null);
            activeUserId = userPrefs.getString("userOpal", null);
            heliumEndpoint = userPrefs.getString("heliumEndpoint", null);
            if (heliumEndpoint == null) {
                resetSession();
            }
            credentialId = userPrefs.getInt("credentialId", -1);
            mobileId = userPrefs.getInt("mobileId", -1);
            buildAdvertisementData();
            OpenpathLogging.v("loaded user info " + environment + " " + activeUserId + " " + credentialId + " " + mobileId);

            Set<String> keys = userPrefs.getAll().keySet();
            for (String key : keys) {
                if (key.startsWith("entry-notification-")) {
                    int entryId = Integer.parseInt(key.replace("entry-notification-", ""));
                    boolean value = userPrefs.getBoolean(key, false);
                    entryEnabled.put(entryId, value);
                } else if (key.startsWith("reader-notification-")) {
                    int readerId = Integer.parseInt(key.replace("reader-notification-", ""));
                    boolean value = userPrefs.getBoolean(key, false);
                    cameraEnabled.put(readerId, value);
                }
            }

            connectRssi = userPrefs.getInt("connect-rssi", connectRssi);
            disconnectRssi = userPrefs.getInt("connect-rssi", disconnectRssi);
            alwaysScan = userPrefs.getBoolean("alwaysScan", false);
        }
    }

    /**
     * commit is synchronous, so the name is on disk before ProvisionTask starts on the network
     * thread.
     */
    @SuppressLint("ApplySharedPref")
    void setAppName(String appName, String token) {
        stateStore.countReadWriteUserData();
        SharedPreferences mUserSettings = getSharedPreferences(preferencesName, 0);
        mUserSettings.edit().putString("app-name", appName).commit();
        networkHandler.post(new ProvisionTask(token));
    }

    /**
     * A null opal means every user in the comma-separated "userOpals" list, skipping empty
     * segments. Only that path clears the whole credential store. eventHandler must be non-null
     * here because it is called without a check.
     */
    void unprovision(String userOpal, int reason) {
        if (userOpal != null) {
            clearUserData(userOpal);
            stateStore.countJavascriptEvent();
            eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(userOpal, reason, UnprovisionReason.getDescription(reason)));
        } else {
            SharedPreferences mUserSettings = getSharedPreferences(preferencesName, 0);
            String[] userOpalArr = mUserSettings.getString("userOpals", "").split(",");
            for (String opal : userOpalArr) {
                if (!opal.isEmpty()) {
                    clearUserData(opal);
                    stateStore.countJavascriptEvent();
                    eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(opal, reason, UnprovisionReason.getDescription(reason)));
                }
            }
            mUserSettings.edit().putString("userOpals", "").putString("activeUserOpal", "").apply();

            try {
                credentialStore.clearAll();
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
                OpenpathLogging.e("failed to clear app data", e);
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    void enableReaderErrorNotifications(int readerId) {
        OpenpathLogging.v("enabling error notifications for reader " + readerId);
        stateStore.countReadWriteUserData();
        ErrorNotificationStore.setReaderNotification(getApplicationContext(), (preferencesName + "-" + activeUserId), readerId);
    }

    /**
     * Examples: "override" gives "override"; "pin" on a locked device gives "pin-two-factor"; null
     * on an unlocked device gives "one-factor".
     */
    String factorSuffixedName(String name) {
        if (name != null && name.equals("override")) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        if (name != null) {
            sb.append(name);
            sb.append("-");
        }
        sb.append(isDeviceLocked() ? "two" : "one");
        sb.append("-factor");
        return sb.toString();
    }

    /**
     * Calls within 3 s of each other replace the pending check, so only the last one runs.
     */
    void scheduleInternetCheck() {
        clearTransients();
        mainHandler.removeCallbacks(connectivityCheck);
        mainHandler.postDelayed(connectivityCheck, 3000);
    }

    /**
     * Returns null for an unknown reader or a non-positive value. For example, 4321 gives
     * "0004321", and values of eight or more digits are returned unpadded.
     */
    String getOtpCode(int readerId) {
        BleCallback reader = readerManager.getReader(readerId);
        if (reader != null && reader.getRemainingMillis() > 0) {
            OpenpathLogging.v("reader " + readerId + " otp code is " + reader.getElapsedMillis() + "ms old");
            // left-pad the code with zeros to seven digits
            String otpCode = "" + reader.getRemainingMillis();
            while (otpCode.length() < 7) {
                otpCode = "0" + otpCode;
            }
            return otpCode;
        }
        return null;
    }

    /**
     * A 250 ms grace period applies. A resume within it cancels this runnable, so a quick pause
     * and resume leaves the foreground state unchanged.
     */
    void onPauseActivity() {
        OpenpathLogging.v("activity paused " + inForeground);
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }
        if (inForeground) {
            pendingRunnable = this::goToBackground;
            mainHandler.postDelayed(pendingRunnable, 250);
        }
    }

    /**
     * Cancels a pending background transition. The start and foreground switch are delayed 250 ms,
     * the same as the pause path.
     */
    void onResumeActivity() {
        OpenpathLogging.v("activity resume " + inForeground);
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }
        if (!inForeground) {
            pendingRunnable = () -> {
                startServiceIfNeeded();
                goToForeground();
            };
            mainHandler.postDelayed(pendingRunnable, 250);
        }
    }

    /**
     * Suppresses credential-driven scanning for 120000 ms, which is 2 minutes. Calling again
     * restarts the full delay.
     */
    void scheduleCredentialRetry() {
        credentialRefreshing = true;
        mainHandler.removeCallbacks(credentialRetry);
        mainHandler.postDelayed(credentialRetry, 120000);
    }

    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (mNotifyMgr != null) {
                mNotifyMgr.cancel(notificationId);
            }
        }
    }

    /**
     * Acts only if the request is still pending, so a timeout that fires after the response
     * arrives does nothing. The request is removed before the reader is cancelled, and the failure
     * is reported as code -1 with a null body.
     */
    private class BleTimeoutTask implements Runnable {

        int requestId;

        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            BleRequest r = (BleRequest) bleRequests.get(requestId);
            if (r != null) {
                OpenpathLogging.v("ble api " + r.requestId + " " + r.path + " timed out");
                bleRequests.remove(Integer.valueOf(requestId));
                BleCallback reader = readerManager.getReader(r.readerId);
                if (reader != null) {
                    reader.cancel(requestId);
                }
                handleApiResponse(r, "ble", -1, null);
            }
        }
    }

    /**
     * getId returns the stored response code, not a request id.
     */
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

    private class ApiRequest extends PendingRequest {
        String path;
        HashMap<String, String> headers;
        String body;

        ApiRequest(int requestId, int acuEntryId) {
            super(requestId, acuEntryId);
        }

        void setPayload(String path, HashMap<String, String> headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private class WifiRequest extends ApiRequest {
        int readerId;

        WifiRequest(int readerId, int requestId, int acuEntryId) {
            super(requestId, acuEntryId);
            this.readerId = readerId;
        }
    }

    private class BatchRequest {
        final Object lock = new Object();
        ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
        String userOpal;
        String env;
        int credentialId;

        BatchRequest(int readerId, String userOpal, String env, int credentialId) {
            this.userOpal = userOpal;
            this.env = env;
            this.credentialId = credentialId;
        }
    }
}
