package com.norvevik.mobileaccesscore;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.annotation.RequiresApi;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class OpenpathForegroundService extends Service {
private static OpenpathForegroundService instance;
static String preferencesName;
private static String foregroundChannelId;
private static int foregroundNotificationId;
private static String defaultChannelId;
String caChain;
private int mobileId;
private HandlerThread mainThread;
private HandlerThread networkThread;
Handler mainHandler;
Handler networkHandler;
private Runnable pendingTask;
private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
private OpenpathLogging logger;
private CloudRequestManager credentialStore;
private MqttClient mqttClient;
private BleManager readerManager;
private AllegionCloudClient allegionCloudClient;
private AccessController accessController;
private StateStore stateStore;
private GeolocationApi geolocationService;
private LocationApi fusedLocationService;
private PermissionApi bluetoothController;
private GatewayApi apiClient;
private EntryStateApi cameraManager;
AllegionApi allegionService;
private boolean started = false;
int rssiThreshold = -80;
int rssiCutoff = -95;
String activeUserId = null;
SparseIntArray doorStateCounts = new SparseIntArray();
SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
SparseIntArray readerCounts = new SparseIntArray();
SparseBooleanArray readerFlags = new SparseBooleanArray();
SparseIntArray entryCounts = new SparseIntArray();
private ArrayList<Integer> pendingIds = new ArrayList<>();
SparseIntArray entryAcuIds = new SparseIntArray();
private SparseArray<ArrayList<Integer>> acuEntries = new SparseArray<>();
SparseArray<String> hostnames = new SparseArray<>();
private SparseArray<ArrayList<Integer>> acuReaders = new SparseArray<>();
private JSONObject cachedConfig = null;
private OpenpathUserSettings userSettings = null;
private ArrayList<OpenpathItem> items = new ArrayList<>();
private SparseArray<Runnable> notificationTimeouts = new SparseArray<>();
private boolean configLoaded = false;
private boolean credentialsRefreshing = false;
private boolean credentialsRetry = false;
long lastMovementTime = 0L;
boolean appInForeground = false;
boolean scanEnabled = true;
private boolean bluetoothReceiverRegistered = false;
private boolean locationReceiverRegistered = false;
private boolean connectivityReceiverRegistered = false;
private boolean scanDelayActive = false;
private boolean scanRequested = false;
private boolean connectRequested = false;
private int activeOrgId = -1;
private boolean foregroundStarted = false;
BroadcastReceiver broadcastReceiver = null;
HashMap<Integer, PendingRequest> bleRequests = new HashMap<>();
private boolean autoOrgSwitch = false;

private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            notifyBluetoothStatus();
        }
    }
};

private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        onLocationModeChanged();
    }
};

private class LockdownPlanComparator implements Comparator<OpenpathLockdownPlan> {
    @Override
    public int compare(OpenpathLockdownPlan first, OpenpathLockdownPlan second) {
        // Plans sort by name using case-sensitive String order.
        return first.name.compareTo(second.name);
    }
}

class LocalBinder extends Binder {
    OpenpathForegroundService getService() {
        return OpenpathForegroundService.this;
    }
}

private class QueuedMessage {
    private int id;
    private String payload;

    QueuedMessage(int id, String payload) {
        this.id = id;
        this.payload = payload;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject(payload);
    }

    String getPayload() {
        return payload;
    }

    int getId() {
        return id;
    }
}

private class NotificationCanceller implements Runnable {
    int notificationId;
    NotificationCanceller(int id) {
        notificationId = id;
    }

    @Override
    public void run() {
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling is skipped if the notification service is unavailable.
        if(mNotifyMgr != null)
            mNotifyMgr.cancel(notificationId);
    }
}

private class CloudTimeoutTask implements Runnable {
    CloudTimeoutTask(int id) {
        requestId = id;
    }
    @Override
    public void run() {
        // after timeout remove cloud request and return timeout
        CloudApiRequest r = (CloudApiRequest) cloudRequests.get(requestId);
        // Only reports a timeout if the request is still registered, so a response that arrived
        // first is not reported again.
        if(r != null) {
            OpenpathLogging.v("cloud api " + r.requestId + " " + r.deviceId + " timed out for entry");
            // Removed before the handler runs, so a late response can no longer find this request.
            cloudRequests.remove(requestId);
            // The timeout is passed on with -1 and a null body.
            handleApiResponse(r, "cloud", -1, null);
        }
    }
    int requestId;
}

class BleRequest extends ApiRequest {
    BleRequest(int readerInt, int timeout, int retry) {
        super(timeout, retry);
        this.readerInt = readerInt;
    }

    int readerInt;
}

private class BatchRequest {
    BatchRequest(int retries, String deviceName, String hexCipherText, int timeout) {
        this.deviceName = deviceName;
        this.hexCipherText = hexCipherText;
        this.timeout = timeout;
    }
    String deviceName;
    String hexCipherText;
    int timeout;
    ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    final Object lock = new Object();
}

class PendingRequest {
    Runnable timeoutTask;
    double weight;
    int requestId;
    int requestType;
    boolean pending;
    int retryCount;
    int failureCount;

    PendingRequest(int requestId, int requestType) {
        this.requestId = requestId;
        this.requestType = requestType;
        // A new request starts pending, with no retries and no failures.
        pending = true;
        retryCount = 0;
        failureCount = 0;
    }
}

private BleManager.HttpCallbacks httpCallbacks = new BleManager.HttpCallbacks() {
    @Override
    public int getMobileId() {
        return mobileId;
    }

    @Override
    public String getUserAgent() {
        try {
            String httpAgent = System.getProperty("http.agent");
            PackageInfo packageInfo = OpenpathForegroundService.this.getPackageManager()
                    .getPackageInfo(OpenpathForegroundService.this.getPackageName(), 0);
            String version = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
            // For versionName "2.1" and versionCode 45 this gives "Titanium/2.1 (45) " followed by
            // the system http.agent.
            return "Titanium/" + version + " " + httpAgent;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            OpenpathLogging.e("error getting user agent", e);
            // An empty agent is returned when the package info cannot be read.
            return "";
        }
    }

    @Override
    public SSLContext createSslContext() {
        OpenpathLogging.v("creating new ssl context");
        boolean hasCa = OpenpathForegroundService.this.hasCaChain();
        // The context stays null when no CA chain is stored or when any key store or TLS step
        // fails. Callers must handle a null result.
        SSLContext context = null;
        if(hasCa) {
            try {
                KeyStore trustStore = credentialStore.loadTrustStore(caChain, activeUserId);
                KeyStore clientStore = credentialStore.loadClientKeyStore(activeUserId);
                OpenpathLogging.d(TrustManagerFactory.getDefaultAlgorithm());
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(trustStore);
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The client key store is read with a null password.
                keyManagerFactory.init(clientStore, null);
                // The protocol is fixed to TLS 1.2 rather than the platform default.
                context = SSLContext.getInstance("TLSv1.2");
                context.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());
            } catch (NoSuchAlgorithmException | NoSuchProviderException | IOException | CertificateException | KeyStoreException | KeyManagementException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | UnrecoverableEntryException e) {
                OpenpathLogging.e("error creating ssl context", e);
            }
        }
        return context;
    }

    @Override
    public boolean hasMatchingCommand(int id) {
        return OpenpathForegroundService.this.hasMatchingCommand(id);
    }

    @Override
    public boolean hasPendingBleRequest(int readerId) {
        // a known reader with a ble request still waiting for it
        if(readerEntries.indexOfKey(readerId) >= 0) {
            for(Integer key : bleRequests.keySet()) {
                if(((BleRequest) bleRequests.get(key)).readerInt == readerId)
                    return true;
            }
        }
        return false;
    }

    @Override
    public String getHostname(int readerId) {
        String hostname = "";
        try {
            // A reader id maps to a hostnames key through doorStateCounts. An unknown reader gives
            // 0 as that key, and the result is null when nothing is mapped.
            hostname = hostnames.get(doorStateCounts.get(readerId));
            if(hostname == null) {
                OpenpathLogging.e("error hostname is null for reader " + readerId);
                // Builds a comma-joined list of every known hostname for the log. On an empty
                // array keyAt(0) throws, and the catch below absorbs it.
                String allHostnames = hostnames.get(hostnames.keyAt(0));
                for(int i = 1; i < hostnames.size(); i++) {
                    allHostnames = allHostnames + "," + hostnames.get(hostnames.keyAt(i));
                }
                OpenpathLogging.e("hostnames " + allHostnames);
            }
        } catch (Exception e) {
            OpenpathLogging.e("got exception at getting hostname for reader", e);
        }
        return hostname;
    }
};

private AccessController.MotionListener movementListener = new AccessController.MotionListener() {
    @Override
    public void onMotionStopped() {
        logEvent("movement stopped");
        checkScanning();
        // Location mode only changes while the app is in the background. In the foreground the
        // current mode is left as is.
        if(!appInForeground)
            applyLocationMode(FusedLocationService.LocationMode.BACKGROUND_NO_MOTION);
    }

    @Override
    public void onMotionDetected() {
        logEvent("movement detected");
        // The movement time is recorded before checkScanning so that the scan decision sees it.
        lastMovementTime = System.currentTimeMillis();
        checkScanning();
        if(!appInForeground)
            applyLocationMode(FusedLocationService.LocationMode.BACKGROUND);
    }
};

private Runnable mqttCredentialsTimeout = () -> {
    OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
    // Cleared first so the refresh started below is not blocked as still in progress.
    credentialsRefreshing = false;
    // With a retry pending the shadow state is refreshed instead of the credentials.
    if(credentialsRetry)
        refreshShadowState();
    else
        refreshMqttCredentials();
};

private Runnable scanDelayReset = () -> {
    // The delay flag is cleared before re-evaluating, so checkScanning can start a scan again.
    scanDelayActive = false;
    checkScanning();
};

static {
    // Runs once when the class loads, before any instance exists, so the provider is registered
    // before any crypto lookup this class makes.
    Security.addProvider(new BouncyCastleProvider());
    instance = null;
    preferencesName = "titanium-preferences";
    foregroundChannelId = "openpath-foreground";
    foregroundNotificationId = 101;
    defaultChannelId = "openpath";
}

private void scheduleAlarm() {
    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    if(alarmManager != null) {
        Intent intent = new Intent(this, OpenpathAlarmReceiver.class);
        // The alarm is keyed on request code 1 and an intent for OpenpathAlarmReceiver.
        // cancelAlarm builds the same pair, so both must stay identical or the cancel will no
        // longer match this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long now = System.currentTimeMillis();
        // Clear any earlier schedule for this intent before re-arming. The first wake-up is 900000
        // ms (15 minutes) from now, then it repeats at roughly that interval.
        alarmManager.cancel(pendingIntent);
        // wake up every 15 minutes
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, now + 900000L, 900000L, pendingIntent);
    }
}

private void startForegroundNotification() {
    // The flag is set before the notification is built.
    foregroundStarted = true;
    stateStore.countForegroundStart();
    String appName = getSharedPreferences(preferencesName, MODE_PRIVATE).getString("app-name", "Doorway");
    Intent intent = new Intent();
    String packageName = getPackageName();
    // The app must declare a launcher activity. Tapping the notification opens that activity's
    // class.
    intent.setClassName(packageName, getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName());
    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    Notification.Builder builder = new Notification.Builder(getApplicationContext())
            .setContentTitle(appName + " Service is running")
            .setContentText("Tap to open")
            .setSmallIcon(R.drawable.ic_notification_icon_trans)
            .setContentIntent(pendingIntent)
            .setPriority(Notification.PRIORITY_MIN)
            .setOngoing(true);
    // Channels exist only from API 26. Older versions ignore them and use the priority set above.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        builder.setChannelId(foregroundChannelId);
    Notification notification = builder.build();
    // Uses the fixed id 101, so repeated calls replace the same ongoing notification.
    startForeground(foregroundNotificationId, notification);
    scheduleAlarm();
    OpenpathLogging.v("start foreground");
}

private ArrayList<Integer> getMultiEntryReaderIds() {
    ArrayList<Integer> multiEntryReaders = new ArrayList<>();
    // find the readers with more than 1 entry
    for(int i = 0; i < readerEntries.size(); i++) {
        int reader = readerEntries.keyAt(i);
        ArrayList<Integer> entries = readerEntries.get(reader);
        if(entries.size() > 1)
            multiEntryReaders.add(readerEntries.keyAt(i));
    }
    return multiEntryReaders;
}

private void cancelAlarm() {
    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    if(alarmManager != null) {
        Intent intent = new Intent(OpenpathForegroundService.this, OpenpathAlarmReceiver.class);
        // The request code, intent target and flags here must match scheduleAlarm, or the
        // repeating alarm keeps firing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }
}

private void postDelayedUpdate() {
    int DELAY = 500;
    // Syncs on the network thread after a 500 ms delay.
    networkHandler.postDelayed(this.new SyncMobileTask(), DELAY);
}

private void updateCloudwatchCredentials() {
    OpenpathLogging.v("update cloudwatch credentials");
    try {
        // The list needs at least three entries: access key, secret key and session token, in that
        // order.
        ArrayList<String> awsCredentials = (ArrayList<String>) credentialStore.getAwsCredentialMap().get(activeUserId);
        if(awsCredentials != null)
        {
            BasicSessionCredentials credentials = new BasicSessionCredentials(awsCredentials.get(0), awsCredentials.get(1), awsCredentials.get(2));
            StaticCredentialsProvider credentialsProvider = new StaticCredentialsProvider(credentials);
            logger.setCredentialsProvider(activeUserId, mobileId, credentialsProvider);
        }
        else {
            OpenpathLogging.e("error updating cloudwatch credentials, user credentials are null");
        }
    } catch (InvalidKeyException | InvalidAlgorithmParameterException |IllegalBlockSizeException | NoSuchAlgorithmException | KeyStoreException | NoSuchProviderException | UnrecoverableKeyException | CertificateException | BadPaddingException | NoSuchPaddingException | IOException e) {
        OpenpathLogging.e("error updating cloudwatch credentials", e);
    }
}

private void updateRemoteUnlockItems() {
    ArrayList<OpenpathItem> updated = new ArrayList<>();

    // mqtt reader multi-entry readers
    for(int i = 0; i < readerEntries.size(); i++) {
        int reader = readerEntries.keyAt(i);
        ArrayList<Integer> entries = readerEntries.get(reader);
        if(entries.size() > 1) {
            int state = doorStateCounts.get(reader);
            boolean remoteUnlock = mqttClient.isUnlockAvailable();
            OpenpathItem item = findItem(reader, "reader");
            // Only items whose flag actually changes are collected, so an unchanged state sends no
            // event.
            if(item != null && item.isRemoteUnlockAvailable != remoteUnlock) {
                item.isRemoteUnlockAvailable = remoteUnlock;
                updated.add(item);
            }
        }
    }
    // mqtt reader single entry entries
    for(int id : pendingIds) {
        int reader = entryAcuIds.get(id);
        boolean remoteUnlock = mqttClient.isUnlockAvailable();
        OpenpathItem item = findItem(id, "entry");
        if(item != null && item.isRemoteUnlockAvailable != remoteUnlock) {
            item.isRemoteUnlockAvailable = remoteUnlock;
            updated.add(item);
        }
    }

    // update items with remote unlock
    if(updated.size() > 0 && eventHandler != null) {
        OpenpathLogging.v("update items remote unlock");
        stateStore.countJavascriptEvent();
        eventHandler.onItemsUpdated(updated);
    }
}

private boolean isStorageMigrated() {
    SharedPreferences prefs = getSharedPreferences(preferencesName, MODE_PRIVATE);
    // The key string must match exactly what is written when migration finishes. Any change makes
    // this return false and runs the migration again.
    return prefs.getBoolean("general-user-specific-storage-mirgated", false);
}

private boolean isTokenStale() {
    // The store is per user, e.g. user "42" reads "titanium-preferences-42".
    ErrorNotificationStore errorNotificationStore = ErrorNotificationStore.forUser(this.getApplicationContext(), preferencesName + "-" + activeUserId);
    long tokenTime = errorNotificationStore.getTimestamp();
    // The token is stale once more than 300000 ms (5 minutes) have passed since the stored
    // timestamp. Exactly 5 minutes still counts as fresh.
    long cutoffTime = tokenTime + 1000L * 60L * 5L;
    return System.currentTimeMillis() > cutoffTime;
}

@SuppressLint("MissingPermission")
private void initialize() {
    OpenpathLogging.v("initialized " + started);
    instance = this;
    // Safe to call more than once. instance is always repointed, but setup below only runs until
    // started is set.
    if(started)
        return;

    if(logger == null)
        logger = new OpenpathLogging(this);
    OpenpathLogging.v("initializing foreground service");

    if(credentialStore == null)
        credentialStore = new CloudRequestManager(this);
    if(mqttClient == null)
        mqttClient = new MqttClient(this, mqttListener);
    if(bluetoothController == null)
        bluetoothController = new HardwarePermissionChecker();
    if(readerManager == null)
        readerManager = new BleManager(this, bleListener, httpCallbacks, bluetoothController);
    if(accessController == null)
        accessController = new AccessController(this, movementListener);
    if(allegionCloudClient == null)
        allegionCloudClient = new AllegionCloudClient(this, mainHandler, geofenceListener);
    if(geolocationService == null)
        geolocationService = new GeolocationService();
    if(fusedLocationService == null)
        fusedLocationService = new FusedLocationService();
    if(apiClient == null)
        apiClient = new BleGatewayImpl();

    if (Feature.ALLEGION.isEnabled() && allegionService == null) {
        allegionService = new TitaniumAllegionService();
    }


    if(cameraManager == null) {
        cameraManager = new EntryStateUpdater();
    }

    // unregisterReceiver throws for a receiver that is not registered, so the flag must track the
    // real state. Re-registering without it would deliver each broadcast twice.
    if(bluetoothReceiverRegistered)
        unregisterReceiver(bluetoothReceiver);
    registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    bluetoothReceiverRegistered = true;

    if(locationReceiverRegistered)
        unregisterReceiver(locationReceiver);
    registerReceiver(locationReceiver, new IntentFilter("android.location.MODE_CHANGED"));
    locationReceiverRegistered = true;

    // connectivity change receiver
    if(connectivityReceiverRegistered)
        unregisterReceiver(broadcastReceiver);
    broadcastReceiver = new OpenpathBroadcastReceiver();
    IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(broadcastReceiver, connectivityFilter);

    // move preferences to user specific storage if not done yet
    if(!isStorageMigrated()) {
        migrateUserPreferences();
    }

    SharedPreferences prefs = getSharedPreferences(preferencesName, MODE_PRIVATE);
    autoOrgSwitch = prefs.getBoolean("autoOrgSwitchEnabled", false);
    // An empty string means no previous user, so no credential is deleted.
    String lastOpal = prefs.getString("activeUserOpal", "");
    if (!lastOpal.equals("")) {
        deleteCredential(lastOpal);
    }

    stateStore.countAppStart();
    // Set last, so an exception above leaves started false and the next call repeats the setup.
    started = true;
}

private HashMap<String, String> loadAllegionCredentials(){
    HashMap<String, String> allegionCredentials = new HashMap<>();
    try {
        if (!Feature.ALLEGION.isEnabled()){
            // Thrown into the local catch, so a disabled feature logs and returns an empty map
            // instead of propagating.
            throw new Exception("Allegion feature is not supported");
        }
        allegionCredentials = credentialStore.loadAllegionCredentialMap(activeUserId);
    }
    catch (Exception e) {
        OpenpathLogging.e("got exception loading Allegion credentials for user", e);
    }
    OpenpathLogging.d("loading user Allegion credentials");
    return allegionCredentials;
}

final HashMap<String, String> searchAllegionDevices(){
    HashMap<String, String> allegionCredentials = new HashMap<>();
    try {
        // Any exception is logged and leaves the empty map as the result.
        allegionCredentials = credentialStore.searchAllegionDeviceMap(activeUserId);
    }
    catch(Exception e) {
        OpenpathLogging.e("got error searching for Allegion device");
    }
    return allegionCredentials;
}

/**
 * NotificationChannel exists only from API 26, so callers must check the version first.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
private void createNotificationChannel(String id, String channelName, String description, int importance, boolean showBadge) {
    NotificationChannel notificationChannel = new NotificationChannel(id, channelName, importance);
    notificationChannel.setDescription(description);
    notificationChannel.setShowBadge(showBadge);
    NotificationManager nm = getSystemService(NotificationManager.class);
    if(nm!=null)
        nm.createNotificationChannel(notificationChannel);
}

private void loadUserSavedData() {
    OpenpathLogging.v("load user saved data");

    // Cleared before the caches are replaced, so the flag reads false while the delayed reload is
    // still pending.
    configLoaded = false;
    try {
        // Both caches are replaced with empty ones before the saved data is loaded.
        responseCache = new SparseArray<>();
        acuConfigs = new SparseArray<>();

        // load saved credentials and tokens for user
        HashMap<String, String> savedCredentials = credentialStore.loadCredentialMap(activeUserId);
        HashMap<String, String> savedTokens = credentialStore.loadAccessTokenMap(activeUserId);

        // Every saved credential value is passed through isCredentialActive.
        for(String key : savedCredentials.values())
            isCredentialActive(key);

        for(String token : savedTokens.values())
            storeAccessToken(token);

        // delay the reload config events
        int TIMEOUT = 500;
        // Drop any reload that is still queued before posting a new one. Calls arriving within 500
        // ms collapse into a single reloadConfigs run.
        mainHandler.removeCallbacks(this.reloadConfigs);
        mainHandler.postDelayed(this.reloadConfigs, TIMEOUT);

    } catch (IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchProviderException | BadPaddingException | IllegalBlockSizeException | KeyStoreException e) {
        OpenpathLogging.e("error setting acu config", e);
    }
}
}
