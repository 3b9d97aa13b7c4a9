package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.PowerManager;
import android.text.format.Time;
import android.util.SparseArray;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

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

/**
 * Foreground Android service that holds the active user's session, reader and entry maps, MQTT
 * credentials and pending BLE and cloud requests.
 */
public class OpenpathForegroundService extends Service {

    /**
     * Returns the service instance itself, so clients bound in the same process call its methods
     * directly.
     */
    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    static String preferencesName;
    private String heliumEndpoint;

    String activeUserId = null;

    String configName;
    String environment;
    boolean isConnected = false;

    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

    private MqttClient mqttClient;
    private CloudRequestManager credentialStore;
    private BleManager readerManager;
    private OpenpathLogging logger;
    private KpiTracker stateStore;
    private AccessController accessController;
    private BluetoothController bluetoothController;
    private AlarmStore accessController2;
    private ServiceModule serviceModule;
    AllegionManager allegionService;

    private SparseArray<String> readerNames = new SparseArray<>();
    SparseArray<Boolean> readerFlags = new SparseArray<>();
    private SparseArray<String> pendingNames = new SparseArray<>();

    private ArrayList<OpenpathItem> items = new ArrayList<>();

    private ArrayList<String> logLines = new ArrayList<>();

    private AllegionCallbacks allegionCallbacks;
    private long credentialValidMillis = 0;
    boolean inForeground = false;
    private boolean isNetworkAvailable = false;
    private boolean foregroundActive = false;
    /**
     * Cancels one notification by id when run, so it can be posted to a handler for a delayed
     * dismissal. Does nothing if the notification manager is unavailable.
     */
    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            if(manager != null) {
                manager.cancel(notificationId);
            }
        }
    }

    /**
     * Orders items by name with String.compareTo, which is case-sensitive and throws if either
     * name is null.
     */
    private class ItemNameComparator implements Comparator<OpenpathItem> {

        @Override
        public int compare(OpenpathItem o1, OpenpathItem o2) {
            return o1.name.compareTo(o2.name);
        }
    }

    /**
     * Same ordering rule as the item comparator: case-sensitive, and names must be non-null.
     */
    private class PlanNameComparator implements Comparator<OpenpathLockdownPlan> {

        @Override
        public int compare(OpenpathLockdownPlan o1, OpenpathLockdownPlan o2) {
            return o1.name.compareTo(o2.name);
        }
    }

    /**
     * Clears the in-flight flag first, because hasCredentials refuses a new refresh while
     * credentialsRefreshing is true. The retry flag decides whether to go through the shadow state
     * or the normal refresh check.
     */
    private Runnable credentialsTimeoutTask = () -> {
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        credentialsRefreshing = false;
        if(credentialsRetry) {
            refreshShadowState();
        } else {
            refreshMqttCredentialsIfNeeded();
        }
    };

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        OpenpathLogging.v("service task removed " + hasUserOpal() + " " +stopWithTask());
        onPauseActivity();
        // The service stops only when no user is stored or the task is set to stop with it.
        // Otherwise it keeps running in the foreground after the task is gone.
        if(hasUserOpal() ==  false || stopWithTask()) {
            OpenpathLogging.v("stopping service");
            // foregroundActive is cleared before stopForeground so that startServiceIfNeeded can
            // promote the service again later.
            foregroundActive = false;
            stopForeground(true);
            cancelAlarm();
            stopSelf();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        OpenpathLogging.v("service unbound");
        onPauseActivity();
        // Service's default onUnbind returns false, so onRebind is not called for later binds.
        return super.onUnbind(intent);
    }

    // Accepts the host only if it is the expected one and the certificate's CN matches the stored name
    private class CertificateHostnameVerifier implements HostnameVerifier {

        private int certIndex;
        private String expectedHost;

        CertificateHostnameVerifier(int _certIndex, String _expectedHost) {
            certIndex = _certIndex;
            expectedHost = _expectedHost;
        }

        /**
         * The hostname must equal expectedHost exactly (case-sensitive). The CN is read from the
         * first certificate in the chain and compared with acuHostNames at certIndex.
         */
        public boolean verify(String hostname, SSLSession session) {
            if(!hostname.equals(expectedHost)) {
                OpenpathLogging.v("could not verify [hostname] = " + hostname);
                return false;
            } else{
                try {
                    X509Certificate[] certs = session.getPeerCertificateChain();
                    String cn = "";
                    // Example: a subject "CN=reader1, O=Org" splits into "CN=reader1" and "
                    // O=Org", and the first part gives cn "reader1". The prefix test is
                    // case-insensitive. The value is the text between the first and second '='.
                    for (String subcert : certs[0].getSubjectDN().getName().split(",")) {
                        if (subcert.toLowerCase().startsWith("cn=")) {
                            cn = subcert.split("=")[1];
                            break;
                        }
                    }
                    if (!cn.equals(acuHostNames.get(certIndex))) {
                        return false;
                    }
                }
                catch(SSLPeerUnverifiedException ex) {
                    OpenpathLogging.e("error verifying host name ", ex);
                    return false;
                }
            }
            return true;
        }
    }

    void setDeviceToken(String deviceToken) {
        // Only the token's length is logged. A null or empty token leaves any previously saved
        // token in place.
        OpenpathLogging.v("setting deviceToken " + (deviceToken != null ? deviceToken.length() : 0));
        if(deviceToken != null && !deviceToken.isEmpty()) {
            UserStore.saveDeviceToken(getApplicationContext(), preferencesName, deviceToken);
        }
    }

    @SuppressLint("ApplySharedPref")
    void resetSession() {
        stateStore.countReadWriteUserData();

        heliumEndpoint = "https://helium." + environment + ".norvevik.com";

        SharedPreferences p = getSharedPreferences(preferencesName + "-" + activeUserId, MODE_PRIVATE);
        // commit() writes synchronously, which is why the ApplySharedPref lint warning is
        // suppressed.
        p.edit().putString("heliumEndpoint", heliumEndpoint).commit();
    }

    void restartBluetooth() {
        try {
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            if(manager != null) {
                // Clears notification id 1 before restarting. Any failure during the restart is
                // logged and swallowed.
                manager.cancel(1);
            }
            readerManager.restart();
        } catch(Exception e) {
            OpenpathLogging.e("error while restarting bluetooth");
        }

    }
    /**
     * Each status is 1 when the permission is granted or the adapter is enabled, and -1 otherwise.
     * The list is empty when there is no bluetoothController.
     */
    ArrayList<OpenpathAuthorizationStatus> getAuthorizationStatuses() {
        ArrayList<OpenpathAuthorizationStatus> authorizations = new ArrayList<>();
        if(bluetoothController != null) {
            authorizations.add(new OpenpathAuthorizationStatus("location", bluetoothController.hasPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) ? 1 : -1));
            authorizations.add(new OpenpathAuthorizationStatus("bluetooth", bluetoothController.isBluetoothEnabled(getApplicationContext()) ? 1 : -1));
        }

        return authorizations;
    }

    boolean isAutoOrgSwitchEnabled() {
        SharedPreferences preferences = getSharedPreferences(preferencesName, MODE_PRIVATE);
        return preferences.getBoolean("autoOrgSwitchEnabled", false);
    }

    void handleToken(String userOpal) {
        OpenpathLogging.v("switch user to " + userOpal);
        boolean currentUser = UserStore.getCurrentUser(getApplicationContext(), preferencesName).equals(userOpal);
        // The user counts as already active only when both the stored current user and the
        // in-memory activeUserId match.
        boolean alreadyActive = currentUser && userOpal.equals(activeUserId);

        boolean success = UserStore.setCurrentUser(getApplicationContext(), preferencesName, userOpal);
        OpenpathError error = null;
        if(!success) {
            CloudRequest notFound = CloudRequest.USER_SWITCH_USER_NOT_FOUND_ERROR;
            error = new OpenpathError(notFound.code(), notFound.message(), null);
        }

        boolean switched = true;
        // Per-user data is reset only when switching to a different user, in this order: clear
        // loaded data, delete the credential, resume scanning.
        if(error == null && !alreadyActive){
            clearUserLoadedData();
            deleteCredential(userOpal);
            resumeScan();
        } else {
            // On failure, the switch is still reported as successful if the requested user was
            // already active.
            switched = alreadyActive;
        }
        if(eventHandler != null) {
            stateStore.countJavascriptEvent();
            OpenpathSwitchUserResponse switchResponse;
            // An error response is sent only when switched is false. It still carries the
            // requested userOpal.
            if (switched == false) {
                switchResponse = new OpenpathSwitchUserResponse(error);
                switchResponse.setUserOpal(userOpal);
            } else {
                switchResponse = new OpenpathSwitchUserResponse(userOpal);
            }
            eventHandler.onSwitchUserResponse(switchResponse);
        }
    }

    boolean isInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if(cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // A network that is still connecting counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    boolean isLocationOn() {
        boolean isOn = isGpsEnabled();
        OpenpathLogging.v("isLocationOn " + isOn);
        return isOn;
    }

    HashMap<String, String> getStoredData() throws IOException {
        return logger.readStoredData();
    }

    @SuppressLint("ApplySharedPref")
    private void saveReaderIds() {
        String ids = "";
        for(int i=0;i<readerNames.size();i++) {
            if(readerIdValidator.isValid(readerNames.keyAt(i))) {
                ids += readerNames.keyAt(i) + ",";
            }
        }
        SharedPreferences p = getSharedPreferences(preferencesName + "-" + activeUserId, MODE_PRIVATE);
        p.edit().putString("readerIds", ids).commit();
    }


    private void removeBleDevice(String deviceId) {
        OpenpathLogging.v("update mqtt credentials");
        try {
            // The credential list is read positionally: access key, secret key and session token
            // at indexes 0 to 2, matching the BasicSessionCredentials constructor order.
            ArrayList<String> credentials = credentialStore.getUserCredentials().get(activeUserId);
            if (credentials != null) {
                BasicSessionCredentials awsCredentials = new BasicSessionCredentials(credentials.get(0), credentials.get(1), credentials.get(2));
                StaticCredentialsProvider mqttCredentials = new StaticCredentialsProvider(awsCredentials);
                // deviceId is passed to the MQTT connect together with the user's session
                // credentials. Any key or crypto failure is only logged.
                mqttClient.connect(deviceId, mqttCredentials);
            } else {
                OpenpathLogging.e("error updating mqtt credentials, user credentials are null");
            }
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException | UnrecoverableKeyException | CertificateException | NoSuchProviderException | NoSuchPaddingException | BadPaddingException | IOException e) {
            OpenpathLogging.e("error connecting to mqtt", e);
        }

    }

    /**
     * Returns each entry whose doorStateCounts value equals one of the ids bound to intCode.
     * Duplicates are dropped, and order follows the bound ids, then key order.
     */
    private ArrayList<Integer> getEntryIdsForCode(int intCode) {
        ArrayList<Integer> commandIds = collectBoundIds(intCode);
        ArrayList<Integer> entryIds = new ArrayList<>();

        for(Integer commandId : commandIds) {
            for(int i=0;i<doorStateCounts.size();i++) {
                int entryId = doorStateCounts.keyAt(i);
                if(doorStateCounts.get(entryId) == commandId.intValue() && !entryIds.contains(entryId)) {
                    entryIds.add(entryId);
                }
            }
        }

        return entryIds;
    }

    private void startServiceIfNeeded() {
        // The foregroundActive check prevents posting the foreground notification twice.
        if(hasUserOpal() && stopWithTask() == false && foregroundActive == false) {
            startForegroundNotification();
        }
    }
    private void showUnlockNotification(String method) {
        // The icon is resolved by resource name. getIdentifier returns 0 when no such mipmap
        // exists.
        int icon = getResources()
                .getIdentifier("ic_notification", "mipmap", getPackageName());

        Notification.Builder builder =  new Notification.Builder(this)
                .setContentTitle("Touch (Openpath-Only Notification)")
                .setContentText("Your phone was used to unlock via " + method)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);

        // Notification channels exist only from API 26, so the channel is set only there.
        if(Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(alertChannelId);
        }

        NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if(nm != null) {
            // The fixed id 0 means each unlock replaces the previous unlock notification.
            // Cancelling first makes the new one post fresh.
            nm.cancel(0);
            nm.notify(0, builder.build());
        }
    }

    String getTimezone(){
        String timezone = "unknown timezone";
        try {
            // java.time is available only from API 26. Older versions use
            // android.text.format.Time. Any failure returns the placeholder text.
            if(Build.VERSION.SDK_INT >= 26) {
                timezone = ZoneId.systemDefault().toString();
            } else {
                timezone = Time.getCurrentTimezone();
            }
        } catch(Exception e) {
            OpenpathLogging.e("got error getting timezone " + e.getMessage());
        }
        return timezone;
    }

    ArrayList<OpenpathReader> getReaders(int entryIds) {
        try {
            ArrayList<OpenpathReader> readers = readerManager.getReadersInRange(entryIds);
            for(OpenpathReader r : readers) {
                // A reader with no stored name gets a null name, because SparseArray.get returns
                // null for a missing key.
                r.setName(readerNames.get(r.id));
            }
            OpenpathLogging.d("got readers in range [size] = " + readers.size());
            return readers;
        } catch(Exception e) {
            OpenpathLogging.e("got error getting ble readers " + e.getMessage());
        }
        // Any failure while listing readers yields an empty list, not an exception.
        return new ArrayList<>();
    }

    // Two header bytes followed by the mobile id as four big-endian bytes
    private byte[] buildAdvertisementData() {
        byte[] data = new byte[6];
        data[0] = (byte)0x01;
        data[1] = (byte)112;
        // Example: mobileId 258 fills bytes 2 to 5 with 0x00 0x00 0x01 0x02. Negative ids are
        // written in two's complement.
        byte[] idBytes = ByteBuffer.allocate(4).putInt(mobileId).array();
        System.arraycopy(idBytes, 0, data, 2, idBytes.length);
        return data;
    }

    private boolean hasCredentials() {
        // Gate for starting a credential refresh. All of these must hold: service started, user
        // set, not connected, no refresh in flight, foreground or inside the geofence, and refresh
        // not disabled by credentialRefreshMillis being -1.
        return started && activeUserId != null && isConnected == false && credentialsRefreshing == false && (inForeground || insideGeofence) && credentialRefreshMillis != -1;
    }

    void checkScanning() {
        OpenpathLogging.v("checkScanning ble enabled " + readerManager.isEnabled());
        if(readerManager.isEnabled() == false) {
            return;
        }
        boolean canScan = bluetoothController.isBluetoothEnabled(getApplicationContext()) && hasCaChain() && activeUserId != null && isConnected == false;
        // && binds tighter than ||, so this reads ((motion or refreshing) and geofence) or
        // foreground or alwaysScan, and the whole result must also pass canScan.
        boolean shouldScan = ((accessController.isInMotion() || credentialRefreshing) && insideGeofence || inForeground || alwaysScan) && canScan;
        OpenpathLogging.v("in motion " + accessController.isInMotion() + " foreground " + inForeground + " ble active " + credentialRefreshing + " in geofence " + insideGeofence + " can scan " + canScan + " always scan " + alwaysScan);
        OpenpathLogging.v("scanning " + readerManager.isScanning() + " should scan " + shouldScan);
        if (shouldScan && readerManager.isScanning() == false) {
            logEvent("start scanning");
            readerManager.startScan();
        } else if (shouldScan == false && readerManager.isScanning()) {
            logEvent("stop scanning");
            readerManager.stopScan();
            // Found devices are cleared on stop so that readers from the last scan are not
            // reported afterwards.
            readerManager.clearDevices();
        }
    }

    /**
     * synchronized together with refreshMqttCredentialsIfNeeded so that two threads cannot both
     * start a refresh.
     */
    synchronized void forceRefreshMqttCredentials() {
        OpenpathLogging.v("force refresh mqtt credentials");
        if (hasCredentials()) {
            credentialsRetry = false;
            refreshMqttCredentials();
        } else if(credentialRefreshMillis != -1) {
            // When a refresh cannot start now, the stored refresh time is reset to 0. A value of
            // -1 (refresh disabled) is left untouched.
            credentialRefreshMillis = 0;
        }

    }

    private void applyConfig(JSONObject json) {
        // Does nothing unless the ALLEGION feature is enabled.
        if(!Feature.ALLEGION.isEnabled()) {
            return;
        }
        OpenpathLogging.d("handleAllegion");
        final HashMap<String,String> p = allegionService.extractValues(json, "idToken", "accessToken", "credentialId", "subscriptionKey", "integrationId");
        reportError(p.get("subscriptionKey"), p.get("integrationId"));
        allegionService.initialize(getApplication(), loadAllegionCredentials().get("subscriptionKey"));
        // An already enrolled user gets the credential disabled with the access token right away.
        // Otherwise that happens only after asynchronous enrollment succeeds.
        if (UserStore.isAllegionEnrolled(getApplicationContext(), preferencesName, activeUserId)) {
            disableCredential(p.get("accessToken"));
        } else {
            allegionService.enrollDevice(
                    activeUserId,
                    p.get("idToken"),
                    loadAllegionCredentials().get("integrationId"),
                    new TitaniumAllegionService.EnrollDeviceResultListener() {
                        @Override
                        public void onError() {
                            OpenpathLogging.d("error enrolling Allegion");
                        }

                        @Override
                        public void onSuccess(String userOpal) {
                            OpenpathLogging.d("Allegion enrolled for " + userOpal);
                            OpenpathLogging.d(userOpal + (userOpal.equals(activeUserId) ? " is equal to " : " is not equal to ") + activeUserId);
                            // The enrolled flag is saved for the returned user even if the active
                            // user changed in the meantime. A later config for that user then
                            // skips enrollment.
                            UserStore.setAllegionEnrolled(getApplicationContext(), preferencesName, userOpal, true);
                            if (userOpal.equals(activeUserId)) {
                                disableCredential(p.get("accessToken"));
                            } else {
                                OpenpathLogging.d("userOpal changed after start of enrollment, wait for successful enrollment for current userOpal");
                            }
                        }
                    }
            );
        }
    }

    /**
     * Collects each distinct reader mapped to entryId, then uses the OTP code of the closest one.
     * Readers reporting distance -1 are ignored.
     */
    String getApiTokenForEntry(int entryId) {
        ArrayList<Integer> readerIds = new ArrayList<>();
        for(int i=0;i<readerEntries.size();i++) {
            int readerId = readerEntries.keyAt(i);
            ArrayList<Integer> entryIds = readerEntries.get(readerId);
            boolean match = false;
            for(Integer lEntryId : entryIds) {
                if(lEntryId == entryId) {
                    match = true;
                    break;

                }
            }
            if(!match) {
                continue;
            }
            if(readerIds.contains(readerId) == false) {
                readerIds.add(readerId);
            }
        }
        // pick the reader with the smallest known distance
        int bestReaderId = -1;
        long bestDistance = -1;
        for(int readerId : readerIds) {
            BleCallback callback = readerManager.getReader(readerId);
            if(callback.getDistance() != -1 && (bestDistance == -1 || callback.getDistance() < bestDistance)) {
                bestDistance = callback.getDistance();
                bestReaderId = readerId;
            }
        }

        // If no reader has a known distance, bestReaderId stays -1 and is passed on as -1.
        return getOtpCode(bestReaderId);
    }

    /**
     * Like getApiTokenForEntry's reader lookup, but a reader is kept only if hasCommandForEntry
     * accepts its doorStateCounts value for this entry.
     */
    ArrayList<Integer> getReaderIdsForEntry(int entryId) {
        ArrayList<Integer> readerIds = new ArrayList<>();
        for(int i=0;i<readerEntries.size();i++) {
            int readerId = readerEntries.keyAt(i);
            ArrayList<Integer> entryIds = readerEntries.get(readerId);
            boolean match = false;
            for(Integer lEntryId : entryIds) {
                if(lEntryId == entryId) {
                    match = true;
                    break;

                }
            }
            if(!match) {
                continue;
            }
            if(hasCommandForEntry(doorStateCounts.get(readerId), entryId) && readerIds.contains(readerId) == false) {
                readerIds.add(readerId);
            }
        }
        return readerIds;
    }

    void resetCredential(String otpToken) {
        logger.store(otpToken);
    }

    /**
     * Returns -1 for a null or empty token, invalid JSON, or a missing or non-numeric "intCode",
     * since getInt throws JSONException in those cases.
     */
    private int parseIntCode(String otpToken) {
        if(otpToken != null && !otpToken.equals("")) {
            try {
                JSONObject jToken = new JSONObject(otpToken);

                return jToken.getInt("intCode");
            } catch (JSONException e) {
                OpenpathLogging.e("json exception", e);
            }
        }
        return -1;
    }

    /**
     * Does nothing until all three collaborators exist. Handlers are registered before configs.
     */
    void initialize2() {
        if(accessController2 == null || allegionCallbacks == null || allegionCloudClient == null) {
            return;
        }
        accessController2.register(allegionCallbacks.getPrimaryHandler(), allegionCallbacks.getSecondaryHandler());
        accessController2.register(allegionCloudClient.getPrimaryConfig(), allegionCloudClient.getSecondaryConfig());
    }

    /**
     * Examples: "a:b:c" gives "c", and a string without ':' is returned whole. split drops
     * trailing empty parts, so "a:b:" gives "b".
     */
    private String getLastColonSegment(String acuUrl) {
        if(acuUrl == null) {
            return "";
        }
        String[] parts = acuUrl.split(":");
        return parts[parts.length-1];
    }

    // Returns false when the token for this ACU has the same issue time as the stored one
    private boolean storeAccessToken(String tokenData){
        try {
            JSONObject config = new JSONObject(tokenData);
            // The token may be wrapped in a "data" object or be given bare.
            if(config.has("data")) {
                config = config.getJSONObject("data");
            }
            // A non-numeric last segment throws, and the catch below turns that into a false
            // return.
            int acuId = Integer.parseInt(getLastColonSegment(config.getString("acuOpal")));

            if(responseCache.indexOfKey(acuId) >= 0 && responseCache.get(acuId).getJSONObject("token").getJSONObject("time").getDouble("issue") == config.getJSONObject("token").getJSONObject("time").getDouble("issue")) {
                return false;
            }

            // A batch save is queued only once config has loaded. Before that, the token is just
            // cached.
            if (configLoaded) {
                pendingDeleteQueue.add("saveBatchUserAccessTokens");
            }
            responseCache.put(acuId, config);
            return true;
        } catch(Exception e) {
            OpenpathLogging.e("error updating tokens", e);
            return false;
        }
    }

    String getUserApiToken(String userOpal) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        OpenpathLogging.v("getUserApiToken");
        return credentialStore.getUserApiTokens().get(userOpal);
    }

    /**
     * Substring match: any scope whose text contains either video provider name returns true.
     * Errors count as false.
     */
    private boolean applyUserScopes(JSONArray scopes) {
        try {
            for(int i=0;i < scopes.length(); i++) {
                String scope = scopes.optString(i);
                if(scope.contains("videoProviderLive") || scope.contains("videoProviderPlayback")) {
                    return true;
                }
            }
        }
        catch(Exception ex){
            OpenpathLogging.e("got error while checking user scopes");
        }
        return false;
    }

    /**
     * Accepts only tokens with exactly seven colon-separated parts and returns the fifth. For
     * example, "a:b:c:d:E:f:g" gives "E". Anything else gives "".
     */
    private String getBleIdFromToken(String token) {
        if(token != null) {
            String[] parts = token.split(":");
            if (parts.length == 7) {
                return parts[4];
            }
        }
        return "";
    }

    private synchronized void refreshMqttCredentialsIfNeeded() {
        OpenpathLogging.v("check refresh mqtt credentials " + activeUserId + " " + credentialsRefreshing + " " + credentialRefreshMillis);
        if (hasCredentials()) {
            if(this.needsCredentialRefresh()) {
                credentialsRetry = false;
                refreshMqttCredentials();
            }
        }
    }
    private void clearTransients() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(cm != null && wifiManager != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // On Wi-Fi, isDeviceLocked is set and pendingToken holds the SSID, or null when the
            // SSID is empty. Off Wi-Fi, both are cleared. If either manager is unavailable, the
            // earlier values are kept.
            if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    String ssid = null;
                    if (info != null && !info.getSSID().equals("")) {
                        ssid = info.getSSID();
                    }
                    isDeviceLocked = true;
                    pendingToken = ssid;
            } else {
                isDeviceLocked = false;
                pendingToken = null;
            }
        }

        OpenpathLogging.v("check wifi " + isDeviceLocked + " " + pendingToken);
    }

    void removeItem(int itemId) {
        BleCallback callback = readerManager.getReader(itemId);
        ArrayList<OpenpathItem> updatedItems = new ArrayList<>();
        if(readerEntries.indexOfKey(itemId) >= 0) {
            // The reader's own item is updated only when it serves more than one entry. Its
            // entries are always updated.
            if(readerEntries.get(itemId).size() > 1) {
                OpenpathItem itemObj = findItem(itemId, "reader");
                if(itemObj != null && itemObj.isInRange != callback.isInRange()) {
                    itemObj.isInRange = callback.isInRange();
                    updatedItems.add(itemObj);
                }
            }
            for (Integer entryId : readerEntries.get(itemId)) {
                OpenpathItem itemObj = findItem(entryId, "entry");
                if(itemObj != null && itemObj.isInRange != callback.isInRange()) {
                    itemObj.isInRange = callback.isInRange();
                    updatedItems.add(itemObj);
                }
            }
        }
        // Only items whose in-range flag actually changed are sent, and no event is sent when none
        // changed.
        if(updatedItems.size() > 0 && eventHandler != null) {
            OpenpathLogging.v("update items in range");
            stateStore.countJavascriptEvent();
            this.eventHandler.onItemsUpdated(updatedItems);
        }
    }

    boolean isBatteryOptimizationIgnored() {
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            return pm.isIgnoringBatteryOptimizations(packageName);
        }
        // Reports true when PowerManager is unavailable.
        return true;
    }

    boolean isScanAlways() {
        return alwaysScan;
    }

    private class BleTimeoutTask implements Runnable{
        int requestId;
        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        public void run() {
            // A request already gone from bleRequests is ignored, so a timeout that fires after
            // completion has no effect.
            BleRequest bleRequest = (BleRequest) bleRequests.get(requestId);
            if(bleRequest != null) {
                OpenpathLogging.v("ble api " + bleRequest.requestId + " " + bleRequest.path + " timed out");
                // The request is removed before being reported with status -1 and a null body, so
                // it cannot be handled twice.
                bleRequests.remove(Integer.valueOf(requestId));
                BleCallback callback = readerManager.getReader(bleRequest.readerId);
                if(callback != null) {
                    callback.cancelRequest(requestId);
                }
                handleApiResponse(bleRequest, "ble", -1, null);
            }
        }

    }

    private class WifiRequest extends ApiRequest{
        int readerId;
        WifiRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    class BleRequest extends ApiRequest{
        int readerId;
        BleRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    private class ApiRequest extends PendingRequest{
        String path;
        HashMap<String, String> headers;
        String body;
        ApiRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }
        void setPayload(String path, HashMap<String, String> headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private class CloudTimeoutTask implements Runnable{
        int requestId;
        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        public void run() {
            // Same rule as the BLE timeout: an unknown id is ignored, and a known one is removed,
            // then reported with status -1 and a null body.
            CloudApiRequest cloudRequest = cloudRequests.get(requestId);
            if(cloudRequest != null) {
                OpenpathLogging.v("cloud api " + cloudRequest.requestId + " " + cloudRequest.deviceId+" timed out for entry");
                cloudRequests.remove(Integer.valueOf(requestId));
                handleApiResponse(cloudRequest, "cloud", -1, null);
            }
        }

    }

    class PendingRequest {
        int requestId;
        boolean active;
        Runnable timeoutTask;
        int timeout;
        double backoffFactor;
        int retries;
        int attempts;
        /**
         * A new request starts active with zero retries and attempts. backoffFactor stays 0.0
         * until set.
         */
        PendingRequest(int requestId, int timeout) {
            this.requestId = requestId;
            this.timeout = timeout;
            this.active = true;
            this.retries = 0;
            this.attempts = 0;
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

}
