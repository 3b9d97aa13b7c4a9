package com.norvevik.mobileaccesscore;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service
{

    private static String logTag;
    static String preferencesName;

    private HandlerThread workerThread;
    private HandlerThread callbackThread;
    Handler mainHandler;
    Handler networkHandler;
    Handler backgroundHandler;

    private Runnable pendingRunnable;

    private boolean started = false;

    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private CloudRequestManager credentialStore;
    private Intent pendingIntent;
    private BleManager readerManager;
    private MqttClient mqttClient;
    private AllegionCloudClient allegionCloudClient;
    private AccessController accessController;
    private AllegionCallbacks allegionCallbacks;
    private AlarmStore alarmStore;
    private BleGateway apiClient;
    AllegionApiClient allegionService;
    private CameraManager cameraManager;
    private KpiTracker stateStore;

    String environment;

    int connectRssi = -80;
    int disconnectRssi = -95;

    String activeUserId = null;
    SparseIntArray counts = new SparseIntArray();
    private SparseArray<String> pendingNames = new SparseArray<String>();
    private SparseArray<ArrayList<Integer>> cachedEntries = new SparseArray<ArrayList<Integer>>();
    private ArrayList<String> logLines = new ArrayList<String>();
    private SparseIntArray acuOrgIds = new SparseIntArray();

    SparseArray<String> acuHostNames = new SparseArray<String>();

    private SparseArray<ArrayList<Integer>> handlesByDevice = new SparseArray<ArrayList<Integer>>();
    private SparseArray<ArrayList<Integer>> groupMembers = new SparseArray<ArrayList<Integer>>();

    private JSONObject cachedConfig = null;
    private String acuSummary = "";
    private String currentAction = "";
    private OpenpathUserSettings userSettings = null;

    private SparseArray<Runnable> notificationTimeouts = new SparseArray<Runnable>();

    private long lastSwitchUserTime = 0;
    private long credentialRefreshMillis = 0;
    private long credentialValidMillis = 0;

    private boolean bleScanErrorReported = false;
    private boolean connectivityReceiverRegistered = false;

    private int batchCount = 0;

    boolean inForeground = false;

    private boolean credentialsRetry = false;
    private boolean credentialsRefreshing = false;

    // Fires when a credentials refresh did not complete in time
    private Runnable credentialsTimeoutTask = () -> {
        // Clearing the flag lets maybeConnectMqtt and later refreshes proceed after a stalled
        // attempt.
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        credentialsRefreshing = false;
        if (credentialsRetry) {
            refreshShadowState();
        }
        else {
            refreshMqttCredentialsIfNeeded();
        }
    };

    /**
     * Moves per-user values from the shared preferences file into the user's own file. The shared
     * file then keeps only app-level keys and the active-user pointers.
     */
    private void migrateUserPreferences()
    {
        OpenpathLogging.d("migrating to user specific shared preferences");
        SharedPreferences prefs = getSharedPreferences(OpenpathForegroundService.preferencesName, 0);
        if (prefs.contains("userOpal")) {
            String userOpal = prefs.getString("userOpal", "");

            if (!userOpal.isEmpty()) {
                SharedPreferences.Editor editor = getSharedPreferences(OpenpathForegroundService.preferencesName + "-" + userOpal, 0).edit();
                editor.putString("userOpal", userOpal);

                editor.putString("env", prefs.getString("env", ""));
                editor.putString("heliumEndpoint", prefs.getString("heliumEndpoint", ""));
                editor.putInt("credentialId", prefs.getInt("credentialId", 0));
                editor.putInt("mobileId", prefs.getInt("mobileId", 0));
                editor.putLong("userAwsCredentialsRefreshTime", prefs.getLong("userAwsCredentialsRefreshTime", 0));
                editor.putLong("userAwsCredentialsValidTime", prefs.getLong("userAwsCredentialsValidTime", 0));
                editor.putString("awsAtsEndpoint", prefs.getString("awsAtsEndpoint", ""));

                editor.putString("readerIds", prefs.getString("readerIds", ""));
                editor.putBoolean("alwaysScan", prefs.getBoolean("alwasScan", false));
                editor.putInt("connect-rssi", prefs.getInt("connect-rssi", connectRssi));
                editor.putInt("disconnect-rssi", prefs.getInt("disconnect-rssi", disconnectRssi));

                Map<String, ?> allEntries = prefs.getAll();
                // Only notification flags (boolean) and token-sent markers (float) carry over
                // among prefixed keys. All other keys are dropped by the clear below.
                for (String key : allEntries.keySet()) {
                    if (key.startsWith("entry-notification-") || key.startsWith("reader-notification-")) {
                        editor.putBoolean(key, prefs.getBoolean(key, false));
                    }
                    else if (key.startsWith("token-sent-")) {
                        editor.putFloat(key, prefs.getFloat(key, 0f));
                    }
                }
                // The user file is written before the shared file is cleared below. Every value
                // copied above was read from the shared file.
                editor.apply();

                String appName = prefs.getString("app-name", "");
                boolean stopWithTask = prefs.getBoolean("stop-with-task", false);
                // After migration the single user becomes both the active user and the whole user
                // list.
                prefs.edit().clear().putString("app-name", appName).putBoolean("stop-with-task", stopWithTask).putString("activeUserOpal", userOpal).putString("userOpals", userOpal).apply();
            }
        }
        // Set even when no user was found, so this runs regardless of whether anything was copied.
        prefs.edit().putBoolean("general-user-specific-storage-mirgated", true).apply();
    }

    private void resetState()
    {
        if (inForeground) {
            // Resubscribes the same topic list that goToBackground unsubscribes. It does nothing
            // while in background.
            for (String topic : logLines) {
                mqttClient.subscribe(topic);
            }
        }
    }

    private void clearCredential(final String userOpal)
    {
        try {
            if (!Feature.ALLEGION.isEnabled()) {
                // A disabled feature is routed into the catch and logged like a failed fetch.
                throw new Exception("Allegion feature is not supported");
            }
            allegionService.fetchCredential(userOpal, new TitaniumAllegionService.FetchCredentialResultListener() {
                @Override
                public void onSuccess(String status, String message)
                {
                    OpenpathLogging.d("got Allegion credentials");
                    OpenpathForegroundService.this.notifyUser(status, message);
                }

                @Override
                public void onError()
                {
                    OpenpathLogging.e("got error fetching Allegion credentials");
                }
            });
        }
        catch (Exception e) {
            OpenpathLogging.e("got exception fetching Allegion credentials");
        }
    }

    private void subscribeDeviceTopics()
    {
        String topic = activeUserId.replace(":", "/") + "/notify";
        mqttClient.subscribe(topic);
        topic = activeUserId.replace(':', '/') + "/command";
        mqttClient.subscribe(topic);
        // topic of the parent path, without the last ':' segment
        topic = activeUserId.substring(0, activeUserId.lastIndexOf(':')).replace(':', '/') + "//command";
        mqttClient.subscribe(topic);
        if (inForeground) {
            resetState();
        }

        // Updates the foreground state 100 ms after subscribing, on the main handler.
        mainHandler.postDelayed(() -> OpenpathForegroundService.this.updateForegroundState(true, true), 100);
    }

    private void disableCredential(final String userOpal)
    {
        try {
            if (!Feature.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            }
            // Rights are fetched first. The credential fetch starts only after rights succeed.
            allegionService.fetchRights(new TitaniumAllegionService.FetchRightsResultListener() {
                @Override
                public void onSuccess()
                {
                    OpenpathLogging.d("got Allegion rights");
                    OpenpathForegroundService.this.clearCredential(userOpal);
                }

                @Override
                public void onError()
                {
                    OpenpathLogging.e("got error fetching Allegion rights");
                }
            });
        }
        catch (Exception e) {
            OpenpathLogging.e("got exception fetching Allegion rights");
        }
    }

    private void unsubscribeTopics()
    {
        for (String topic : logLines) {
            mqttClient.unsubscribe(topic);
        }
    }

    private boolean needsCredentialRefresh()
    {
        try {
            // No stored credential list for the active user forces a refresh. Credential store
            // errors are only logged, and the time check below then decides.
            ArrayList credentials = (ArrayList) credentialStore.getUserCredentials().get(activeUserId);
            if (credentials == null) {
                return true;
            }
        }
        catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException | NoSuchAlgorithmException |
                NoSuchProviderException | CertificateException | UnrecoverableKeyException | IllegalBlockSizeException |
                BadPaddingException | NoSuchPaddingException | IOException e)
        {
            OpenpathLogging.v("error getting user credentials");
        }
        long currentTime = System.currentTimeMillis();
        // A refresh is due if none was ever recorded (0) or the validity span has passed. With
        // refresh at 1000000 and validity 3600000, it is due from 4600000 on. A validity of 0
        // makes it always due.
        return (currentTime - credentialRefreshMillis >= credentialValidMillis || credentialRefreshMillis == 0 ? true : false);
    }

    private ArrayList<Integer> collectBoundIds(int deviceId)
    {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // Both groupMembers and handlesByDevice must hold entries for every id reached here, or
        // iteration fails. Duplicates are dropped, and first-seen order is kept.
        for (Integer id : groupMembers.get(deviceId)) {
            for (Integer boundId : handlesByDevice.get(id)) {
                if (!ids.contains(boundId)) ids.add(boundId);
            }
        }
        return ids;
    }

    private void goToBackground()
    {
        OpenpathLogging.d("background");
        // The flag changes before unsubscribing and rescanning, so checkScanning and the event see
        // the background state.
        inForeground = false;
        unsubscribeTopics();
        checkScanning();
        setLocationMode(FusedLocationService.LocationMode.BACKGROUND);

        try {
            JSONObject json = new JSONObject();
            json.put("foreground", inForeground);
            sendEventMessage("foregroundStatus", json);
        }
        catch (JSONException e) {
            OpenpathLogging.e("json error", e);
        }
    }

    private void maybeConnectMqtt()
    {
        if (activeUserId != null) {
            // Connects only when no credential refresh is running, or the running one is a retry
            // made while stored credentials were still valid.
            if (!credentialsRefreshing || credentialsRetry) {
                if (!mqttClient.isConnected()) {
                    if (!mqttClient.connecting && mqttClient.enabled) {
                        mqttClient.connect();
                    }
                }
            }
        }
    }

    private void goToForeground()
    {
        OpenpathLogging.d("foreground");
        // Set before the refresh and connect steps, which act on the foreground state.
        inForeground = true;
        refreshShadowState();
        maybeConnectMqtt();
        checkScanning();
        setLocationMode(FusedLocationService.LocationMode.FOREGROUND);

        try {
            JSONObject json = new JSONObject();
            json.put("foreground", inForeground);
            sendEventMessage("foregroundStatus", json);
        }
        catch (JSONException e) {
            OpenpathLogging.e("json error", e);
        }

        cleanup();
        restartScanning();
    }

    private void onMqttCredentialsRefreshed()
    {
        OpenpathLogging.v("refreshed mqtt credentials " + credentialsRetry);
        // Cancels the pending timeout so it cannot fire after a successful refresh.
        mainHandler.removeCallbacks(credentialsTimeoutTask);

        batchCount = 0;
        credentialsRefreshing = false;
        // A normal refresh schedules the next check one validity span ahead. A retry checks again
        // at once.
        if (!credentialsRetry) {
            mainHandler.postDelayed(OpenpathForegroundService.this::refreshMqttCredentialsIfNeeded, credentialValidMillis);
        }
        else {
            refreshMqttCredentialsIfNeeded();
        }

        // Reset last, so the branch above still sees whether this was a retry.
        credentialsRetry = false;
    }

    private void deleteCredential(String userOpal)
    {
        // Records the switch time and persists the new active user before anything is loaded for
        // that user.
        lastSwitchUserTime = System.currentTimeMillis();
        SharedPreferences prefs = getSharedPreferences(OpenpathForegroundService.preferencesName, 0);
        prefs.edit().putString("activeUserOpal", userOpal).apply();
        OpenpathLogging.v("loading user " + userOpal);
        loadUserPrefs();
        if (hasUserOpal()) {
            loadUserSavedData();
            readerManager.setEnvironment(environment);
            mqttClient.loadUser();
            accessController.load();
            allegionCloudClient.loadUser(activeUserId);
            allegionCallbacks.reload();
            alarmStore.setLocationMode(this, inForeground ? FusedLocationService.LocationMode.FOREGROUND : FusedLocationService.LocationMode.BACKGROUND);
            loadUserComponents();

            if (Feature.ALLEGION.isEnabled()) {
                allegionService.initialize();
                if (loadAllegionCredentials().get("subscriptionKey") != null) {
                    allegionService.setSubscriptionKey(getApplication(), (String) loadAllegionCredentials().get("subscriptionKey"));
                }
            }

            cameraManager.reload();

            startServiceIfNeeded();

            scheduleInternetCheck();

            if (!hasCaChain()) {
                postDelayedUpdate();
            }

            stateStore.reload();

            // Per-user values live in a separate preferences file named preferencesName + "-" +
            // user id. They are read only after loadUserPrefs has set activeUserId.
            prefs = getSharedPreferences(OpenpathForegroundService.preferencesName + "-" + activeUserId, 0);
            credentialRefreshMillis = prefs.getLong("userAwsCredentialsRefreshTime", 0);
            credentialValidMillis = prefs.getLong("userAwsCredentialsValidTime", 0);
            OpenpathLogging.v("loaded mqtt times " + credentialRefreshMillis + " " + credentialValidMillis);
            String awsAtsEndpoint = prefs.getString("awsAtsEndpoint", "");
            // Stored credentials that are still valid, together with a known endpoint, are reused
            // without a network refresh. onMqttCredentialsRefreshed then schedules the next check.
            if (needsCredentialRefresh() || awsAtsEndpoint.equals("")) {
                refreshMqttCredentialsIfNeeded();
            }
            else {
                removeBleDevice(awsAtsEndpoint);
                updateCloudwatchCredentials();
                onMqttCredentialsRefreshed();
                mqttClient.start();
            }
        }
    }

    private void clearAllegion()
    {
        try {
            if (!Feature.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            }

            credentialStore.clearAllegionData(activeUserId);
        }
        catch (Exception e) {
            OpenpathLogging.e("got exception clearing Allegion data for user", e);
        }
    }

    private synchronized void refreshMqttCredentials()
    {
        OpenpathLogging.v("refresh mqtt credentials " + credentialsRetry + " " + isInternetConnected());
        if (isInternetConnected()) {
            mainHandler.removeCallbacks(credentialsTimeoutTask);

            credentialsRefreshing = true;
            // timeout doubles with each consecutive retry
            int timeoutMillis = (int) Math.pow(2, batchCount) * 30000;
            mainHandler.postDelayed(credentialsTimeoutTask, timeoutMillis);

            networkHandler.post(new AwsCredentialsRefresher());
        }
    }

    private synchronized void refreshShadowState()
    {
        OpenpathLogging.v("refresh shadow state");
        if (hasCredentials()) {
            // Marks the refresh as a retry when the stored credentials have not yet expired. This
            // lets maybeConnectMqtt connect during it and makes the timeout call
            // refreshShadowState again.
            credentialsRetry = !needsCredentialRefresh();
            refreshMqttCredentials();
        }
    }

    class LocalBinder extends Binder
    {
        /**
         * Gives in-process clients direct access to the running service.
         */
        OpenpathForegroundService getService()
        {
            return OpenpathForegroundService.this;
        }
    }

    private void clearUserLoadedData()
    {
        OpenpathLogging.v("clearUserLoadedData");

        // A zero refresh time makes needsCredentialRefresh report a refresh as due for the next
        // user.
        credentialRefreshMillis = 0;

        logLines.clear();
        eventPayloads.clear();

        if (mqttClient != null) mqttClient.clear();
        if (readerManager != null) readerManager.clear();
        if (allegionCloudClient != null) allegionCloudClient.clear();
        if (accessController != null) accessController.clear();
        if (logger != null) logger.clear();

        responseCache.clear();
        acuConfigs.clear();
        readerNames.clear();
        doorNames.clear();
        doorStateCounts.clear();
        readerEntries.clear();
        autoUnlockEnabled.clear();
        acuSequence.clear();
        readerFlags.clear();
        counts.clear();
        cameraEnabled.clear();

        pendingIds.clear();
        pendingNames.clear();
        entryOrgNames.clear();
        entryAcuIds.clear();
        entryStates.clear();
        entryColors.clear();
        entryEnabled.clear();
        allegionIds.clear();

        if (Feature.ALLEGION.isEnabled() && allegionService != null) {
            allegionService.clear();
        }

        cachedEntries.clear();

        acuIds.clear();
        acuOrgIds.clear();
        acuHostNames.clear();

        handlesByDevice.clear();
        groupMembers.clear();
        entrySummary = "";
        authCode = "";
        acuSummary = "";
        currentAction = "";
        userSettings = null;
        items.clear();

        cameras.clear();

        lockdownPlans.clear();

        bleRequests.clear();
        cloudRequests.clear();
        retryTaskById.clear();
        batchRequests.clear();

        acuConfigs.clear();
        responseCache.clear();
        labelsById.clear();

        foregroundActive = false;
        // Removes the foreground notification along with the foreground state.
        stopForeground(true);

        cancelAlarm();
    }

    private void reloadItems()
    {
        try {
            items = new ArrayList<OpenpathItem>();

            JSONObject entryPermissions = buildEntryPermissions();
            ArrayList<Integer> multiEntryIds = getMultiEntryReaderIds();
            boolean autoUnlockEnabled = ErrorNotificationStore.isAutoUnlockEnabled(getApplicationContext(), preferencesName, activeUserId);

            // One item per multi-entry reader. Unlocked and no-access hold only if true for every
            // entry. Remote, touch and override hold if any entry allows them.
            for (Integer readerId : multiEntryIds) {
                int acuId = doorStateCounts.get(readerId);
                String accessPointName = (String) readerNames.get(readerId);
                String doorName = doorNames.get(readerId);
                boolean isBleConnected = (readerManager.getReader(readerId) != null && readerManager.getReader(readerId).isConnected());
                boolean isCredentialConnected = mqttClient.isConnected();
                ArrayList<ArrayList<Integer>> entryIdLists = new ArrayList<ArrayList<Integer>>();

                ArrayList<Integer> entryIds = readerEntries.get(readerId.intValue());
                boolean allUnlocked = true;
                boolean allNoAccess = true;
                boolean anyRemote = false;
                boolean anyTouch = false;
                boolean anyOverride = false;
                boolean allTouchApi = false;
                boolean allRemoteApi = false;
                boolean allOverrideApi = false;
                for (Integer entryId : entryIds) {
                    String state = buildRequestBody(entryId, eventPayloads.get(acuId));
                    // An empty live state from the ACU events falls back to the stored state of
                    // the entry.
                    if (state.equals("")) {
                        state = (String) entryStates.get(entryId);
                    }
                    JSONObject events = entryPermissions.getJSONObject(state);
                    if (events != null) {
                        allUnlocked = (allUnlocked & events.getBoolean("isUnlocked"));
                        allNoAccess = (allNoAccess & events.getBoolean("isNoAccess"));
                        anyRemote |= events.getBoolean("allowsRemoteUnlock");
                        anyTouch |= events.getBoolean("allowsTouch");
                        anyOverride |= events.getBoolean("allowsOverride");
                    }
                    boolean isApi = !(allegionIds.get(entryId) == null || allegionIds.get(entryId).isEmpty());
                    allTouchApi = allTouchApi & !isApi;
                    allRemoteApi = allRemoteApi & !isApi;
                    allOverrideApi = allOverrideApi & !isApi;
                    entryIdLists.add(cachedEntries.get(entryId));
                }
                // Touch also requires the reader's own flag.
                anyTouch = anyTouch & readerFlags.get(readerId);
                // The reader takes the colour of its first entry, so entryIds must be non-empty.
                String entryColor = entryColors.get(entryIds.get(0));

                ArrayList<Integer> readerIds = new ArrayList<Integer>(Collections.singletonList(readerId));
                // Auto-unlock needs matching camera id lists across entries and the user setting
                // on. The first entry's list is then passed on.
                boolean autoUnlock = (areCameraIdsMatching(entryIdLists) && autoUnlockEnabled);
                OpenpathItem item = new OpenpathItem("reader", readerId, acuId, readerIds, accessPointName, doorName, isBleConnected, isCredentialConnected, allUnlocked, allNoAccess, anyRemote, anyTouch, anyOverride, false, entryColor, allTouchApi, allRemoteApi, allOverrideApi, autoUnlock ? (ArrayList<Integer>) entryIdLists.get(0) : new ArrayList<Integer>());
                items.add(item);
            }
            for (Integer entryId : pendingIds) {
                int acuId = entryAcuIds.get(entryId);
                String entryName = pendingNames.get(entryId);
                String orgName = entryOrgNames.get(entryId);

                ArrayList<Integer> readerIds = getReaderIdsForEntry(entryId);
                boolean isBleConnected = false;
                boolean autoUnlock = false;
                // An entry counts as connected if any of its readers is connected over BLE. It
                // allows touch only if some reader is flagged.
                for (Integer readerId : readerIds) {
                    if (readerManager.getReader(readerId.intValue()) != null && readerManager.getReader(readerId.intValue()).isConnected()) isBleConnected = true;
                    if (readerFlags.get(readerId)) autoUnlock = true;
                }
                boolean isCredentialConnected = mqttClient.isConnected();
                boolean isApi = !(allegionIds.get(entryId) == null || allegionIds.get(entryId).isEmpty());
                JSONObject jsonEvents = eventPayloads.get(acuId);
                String state = buildRequestBody(entryId, jsonEvents);
                // Entries with an Allegion id always report locked here and carry false for the
                // three API flags.
                Boolean isUnlocked = (isApi ? Boolean.valueOf(false) : isEntryUnlocked(entryId, jsonEvents));
                if (state.equals("")) {
                    state = (String) entryStates.get(entryId);
                }
                JSONObject events = entryPermissions.getJSONObject(state);
                boolean allowsUnlock = (events != null && events.getBoolean("isUnlocked"));
                boolean allowsNoAccess = (events != null && events.getBoolean("isNoAccess"));
                boolean allowsRemoteUnlock = (events != null && events.getBoolean("allowsRemoteUnlock"));
                boolean allowsTouch = ((events != null && events.getBoolean("allowsTouch")) && autoUnlock);
                boolean allowsOverride = (events != null && events.getBoolean("allowsOverride"));

                String entryColor = entryColors.get(entryId);
                OpenpathItem item = new OpenpathItem("entry", entryId, acuId, readerIds, entryName, orgName, isBleConnected, isCredentialConnected, allowsUnlock, allowsNoAccess, allowsRemoteUnlock, allowsTouch, allowsOverride, (boolean) isUnlocked, entryColor, !isApi, !isApi, !isApi, getCachedEntries(entryId, autoUnlockEnabled));
                items.add(item);
            }
            // Sorted by name with String.compareTo, so the order is case-sensitive and a null name
            // throws.
            Collections.sort(items, new ItemNameComparator());
            OpenpathLogging.v("reload items");

            publishItems();
        }
        catch (JSONException e) {
            OpenpathLogging.e("error reloading items", e);
        }
    }

    private boolean isCredentialActive(String resultPayload)
    {
        try {
            JSONObject jsonConfig = new JSONObject(resultPayload);
            // Accepts either a bare config or one wrapped as data.acu_config.
            if (jsonConfig.has("data")) jsonConfig = jsonConfig.getJSONObject("data").getJSONObject("acu_config");
            int key = jsonConfig.getInt("acuId");
            // Stores and reports a change only for a new acuId or a different created_ts. A save
            // is scheduled only once configs have been loaded. Parse errors return false.
            if (acuConfigs.indexOfKey(key) < 0 || acuConfigs.get(key).getDouble("created_ts") != jsonConfig.getDouble("created_ts")) {
                if (configLoaded) pendingUploadQueue.schedule("saveBatchUserAcuConfigs");
                acuConfigs.put(key, jsonConfig);
                return true;
            }
        }
        catch (Exception e) {
            OpenpathLogging.e("error updating acu config", e);
        }
        return false;
    }

    private void loadUserReaderMap()
    {
        SharedPreferences prefs = getSharedPreferences(OpenpathForegroundService.preferencesName, 0);
        String userOpalsRaw = prefs.getString("userOpals", "");
        // User and reader lists are comma-separated. Splitting an empty string yields one empty
        // part, which is skipped.
        String[] userOpals = userOpalsRaw.split(",");
        HashMap<Integer, String> readerMap = new HashMap<Integer, String>();
        for (String userOpal : userOpals) {
            if (!userOpal.isEmpty()) {
                SharedPreferences userPrefs = getSharedPreferences(OpenpathForegroundService.preferencesName + "-" + userOpal, 0);
                String readerIdsRaw = userPrefs.getString("readerIds", "");
                String[] readerIdsParts = readerIdsRaw.split(",");
                for (String idStr : readerIdsParts) {
                    if (!idStr.isEmpty()) {
                        // A reader listed for several users maps to the last one read. A
                        // non-numeric id throws NumberFormatException, which is not caught here.
                        readerMap.put(Integer.valueOf(Integer.parseInt(idStr)), userOpal);
                    }
                }
            }
        }
        errorMessagesById = readerMap;
    }

    private class ItemNameComparator
            implements Comparator<OpenpathItem>
    {
        @Override
        public int compare(OpenpathItem from, OpenpathItem to)
        {
            return from.name.compareTo(to.name);
        }
    }

    private class CertificateHostnameVerifier
            implements HostnameVerifier
    {
        private String expectedHost;
        private int certIndex;

        CertificateHostnameVerifier(int index, String host)
        {
            certIndex = index;
            expectedHost = host;
        }

        @Override
        public boolean verify(String incomingHost, SSLSession session)
        {
            // The host must match exactly. The CN of the first certificate in the peer chain must
            // then equal the host name stored at certIndex.
            if (!incomingHost.equals(expectedHost)) {
                OpenpathLogging.v("could not verify [hostname] = " + incomingHost);
                return false;
            }
            try {
                String testing = "";
                for (String item : session.getPeerCertificateChain()[0].getSubjectDN().getName().split(",")) {
                    if (item.toLowerCase().startsWith("cn=")) {
                        // Keeps the text between the first and second '=' of the CN part.
                        testing = item.split("=")[1];
                        break;
                    }
                }
                return testing.equals(OpenpathForegroundService.this.acuHostNames.get(certIndex));
            }
            catch (SSLPeerUnverifiedException e) {
                OpenpathLogging.e("error verifying host name ", e);
                return false;
            }
        }
    }

    private class BleTimeoutTask
            implements Runnable
    {
        int requestId;

        BleTimeoutTask(int id)
        {
            requestId = id;
        }

        @Override
        public void run()
        {
            OpenpathForegroundService.BleRequest request = (OpenpathForegroundService.BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.path + " timed out");
                // Removed before handling, so a late reply finds no request and is not handled
                // twice.
                bleRequests.remove(Integer.valueOf(requestId));
                BleCallback callback = readerManager.getReader(request.readerId);
                if (callback != null) {
                    callback.cancelRequest(requestId);
                }
                // A status of -1 with a null body reports the timeout.
                handleApiResponse(request, "ble", -1, null);
            }
        }
    }

    private class WifiTimeoutTask
            implements Runnable
    {
        private int requestId;

        WifiTimeoutTask(int id)
        {
            requestId = id;
        }

        @Override
        public void run()
        {
            OpenpathForegroundService.WifiRequest request = (OpenpathForegroundService.WifiRequest) retryTaskById.get(requestId);
            if (request != null) {
                OpenpathLogging.v("wifi api " + request.requestId + " " + request.path + " timed out");
                retryTaskById.remove(Integer.valueOf(requestId));
                handleApiResponse(request, "wifi", -1, null);
            }
        }
    }

    private class BatchRequest
    {
        String userOpal;
        String env;
        int credentialId;
        ArrayList<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();
        final Object lock = new Object();

        BatchRequest(int size, String opal, String environment, int id)
        {
            userOpal = opal;
            env = environment;
            credentialId = id;
        }
    }

    class BleRequest
            extends ApiRequest
    {
        int readerId;

        BleRequest(int id, int statusCode, int reqId)
        {
            super(statusCode, reqId);
            readerId = id;
        }
    }

    private class WifiRequest
            extends ApiRequest
    {
        int readerId;

        WifiRequest(int id, int statusCode, int reqId)
        {
            super(statusCode, reqId);
            readerId = id;
        }
    }

    private class ApiResponse
    {
        private int code;
        private String body;

        ApiResponse(int responseCode, String responseBody)
        {
            code = responseCode;
            body = responseBody;
        }

        JSONObject toJson()
                throws JSONException
        {
            return new JSONObject(body);
        }

        String getBody()
        {
            return body;
        }

        int getId() { return code; }
    }
}
