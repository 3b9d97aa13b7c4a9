package com.norvevik.mobileaccesscore;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import android.app.NotificationManager;
import java.util.Comparator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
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
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import java.util.Map;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import android.Manifest;
import android.content.ComponentName;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.Vibrator;
import com.norvevik.mobileaccesscore.helium.CloudKey;
import java.util.Set;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.text.format.Time;
import java.nio.ByteBuffer;
import java.time.ZoneId;
import javax.security.cert.X509Certificate;
import android.app.Activity;
import android.app.KeyguardManager;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import android.os.BaseBundle;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.ContentResolver;
import android.location.Location;
import android.provider.Settings;
import java.security.SignatureException;
import org.spongycastle.operator.OperatorCreationException;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import javax.net.ssl.HttpsURLConnection;
import com.norvevik.mobileaccesscore.helium.CredentialAction;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;

/**
 * Foreground service that keeps lookup tables keyed by integer ids and tracks in-flight requests
 * by request id.
 * Hosts the access SDK's runtime state. It runs three background HandlerThreads, keeps per-user
 * caches keyed by integer ids, and persists tokens and ACU configs in debounced batches.
 * Foreground Android service that holds the active user's session, reader and entry maps, MQTT
 * credentials and pending BLE and cloud requests.
 */
public class OpenpathForegroundService extends Service {

    // local binder
    /**
     * Returns the service instance itself, so clients bound in the same process call its methods
     * directly.
     * Gives bound clients direct access to this service instance.
     * Returned to bound clients so they can call this service instance directly.
     */
    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }


    // batch request definition
    private class BatchRequest {
        /**
         * Guards pendingRequests. The three send methods add to the list under this lock, and
         * handleApiResponse reads and walks it under the same lock, so an answer from one
         * transport never sees the list half-built by another thread.
         */
        final Object lock = new Object();
        ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
        /**
         * For unlocks this holds the unlock method ("touch", "auto", "override" or null), not a
         * user id. handleApiResponse uses it to choose between override and unlock events and to
         * decide on success and failure notifications; factorSuffixedName builds the request type
         * from the same value.
         */
        String userOpal;
        /**
         * Item type of the batch, "entry" or "reader", or null for lockdown plan batches.
         * checkBatchItem switches on it, and it is passed into the response sent to the event
         * handler.
         */
        String env;
        /**
         * Holds the id of the entry or reader the batch targets, or -1 for lockdown plans,
         * whatever the name suggests. checkBatchItem uses it with env to look up the item's
         * notification preference.
         */
        int credentialId;

        /**
         * The requestId argument is not stored, because batchRequests already keys the object by
         * it and every transport request of the batch carries the same id.
         */
        BatchRequest (int requestId, String userOpal, String env, int credentialId) {
            this.userOpal = userOpal;
            this.env = env;
            this.credentialId = credentialId;
        }

    }


    // pending request definition
    /**
     * active is true until the request is handed off. handleBleApi clears it on sending to a connected
     * reader, and handleCloudApi clears it when publish succeeds.
     * attempts 0 means no response yet; handleApiResponse stores the status there and the parsed
     * code in retries.
     * A request starts active, with zero retries and zero attempts. The timeout task, if any, is set
     * after construction.
     */
    class PendingRequest {
        /**
         * Set by handleBleApi, handleCloudApi or WifiApiTask when the request is first registered.
         * cancelRequest and the reply paths remove it from mainHandler, so a timeout cannot report
         * a request that already finished.
         */
        Runnable timeoutTask;
        /**
         * Only WifiApiTask writes this, with the current time in seconds returned by getDistance;
         * nothing in the reply path reads it.
         */
        double backoffFactor;
        int requestId;
        /**
         * Milliseconds. For the batch methods it is their last argument, which touch and auto
         * unlock pass as 8000; BLE requests with 0 or less get no timeout task, while cloud and
         * Wi-Fi requests always get one.
         */
        int timeout;
        boolean active;
        int retries;
        int attempts;

        PendingRequest (int requestId, int timeout) {
            this.requestId = requestId;
            this.timeout = timeout;
            this.active = true;
            this.retries = 0;
            this.attempts = 0;
        }
    }

    /**
     * Static fields belong to the class, not to one service object, so they last for the life of
     * the process and outlive any single service instance.
     * Assigned in onCreate, so getInstance returns null until the service has been created at
     * least once.
     */
    private static OpenpathForegroundService instance;
    static String sharedLabel;
    private static String storedLabel;
    private static int storedCode;
    private static String storedMessage;
    String currentLabel;
    String previousLabel;
    private int primaryValue;
    private int secondaryValue;
    private String externalDir;
    /**
     * Created in onCreate as a Debouncer with a 1000 ms setting whose callback acts on one command
     * name only: this queue saves all ACU configs when "saveBatchUserAcuConfigs" is enqueued.
     */
    com.norvevik.mobileaccesscore.PendingQueue<String> pendingUploadQueue;
    /**
     * Saves all access tokens when "saveBatchUserAccessTokens" is enqueued; storeAccessToken is
     * the only code that enqueues it, once configs are loaded.
     */
    com.norvevik.mobileaccesscore.PendingQueue<String> pendingDeleteQueue;
    /**
     * Reacts to "reloadTokensAndAcuConfigs", which MQTT token and config messages enqueue, by
     * reposting reloadConfigs 500 ms later on mainHandler and dropping any earlier post.
     */
    com.norvevik.mobileaccesscore.PendingQueue<String> pendingSyncQueue;

    // handler threads
    private HandlerThread mainHandlerThread;
    private HandlerThread backgroundHandlerThread;
    private HandlerThread networkHandlerThread;
    /**
     * Built in onCreate on the HandlerThread named "service", so work posted here runs off the UI
     * thread and one task at a time; timeouts, reloads and foreground transitions all run here.
     */
    Handler mainHandler; // main message handler
    /**
     * Runs on the HandlerThread named "wifi"; handleWifiApi posts the blocking HTTPS calls to ACUs
     * here so they do not hold up mainHandler.
     */
    Handler backgroundHandler;
    /**
     * Runs on the HandlerThread named "network"; sync, provisioning, feedback and credential
     * refresh tasks make their cloud API calls here.
     */
    Handler networkHandler;
    /**
     * The foreground or background transition waiting to run; onPauseActivity and onResumeActivity
     * remove it before posting a new one, so only the last change within 250 ms takes effect.
     */
    private Runnable pendingRunnable;
    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    // logging
    private OpenpathLogging logger;
    private BleGateway apiClient;
    private Intent serviceIntent;
    private BleManager readerManager;
    private BluetoothController bluetoothController;
    private KpiTracker stateStore;
    private CloudRequestManager credentialStore;
    private LocationUpdates locationUpdates;
    private CredentialManager credentialManager;
    private LockdownManager lockdownManager;
    private NotificationController notificationController;
    private GeofenceManager geofenceManager;
    private AllegionCloudClient allegionCloudClient;
    AllegionApiClient allegionService;
    private boolean serviceStarted = false;
    private LocalBinder binder = new LocalBinder();
    int nearRssiThreshold = -80;
    int farRssiThreshold = -95;
    String pendingCommand = null;
    boolean initialized = false;
    /**
     * Reader id to reader name, replaced as a whole by reloadConfigs. isReaderEnabled treats a
     * reader as the user's only when it is a key here, and saveReaderIds stores these keys for
     * auto organisation switching.
     */
    private SparseArray<String> readerNames = new SparseArray<>();
    private SparseArray<String> entryNames = new SparseArray<>();
    SparseIntArray counts = new SparseIntArray();
    /**
     * Reader id to the entry ids it serves. A reader serving more than one entry becomes its own
     * "reader" item grouping them, and one serving a single entry unlocks that entry directly on
     * touch or auto unlock.
     */
    SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
    SparseBooleanArray autoUnlockEnabled = new SparseBooleanArray();
    SparseIntArray readerAcuIds = new SparseIntArray();
    SparseBooleanArray readerEnabled = new SparseBooleanArray();
    SparseIntArray entryAcuIds = new SparseIntArray();
    SparseArray<Boolean> readerOnline = new SparseArray<>();
    private ArrayList<Integer> pendingIds = new ArrayList<>();
    private SparseArray<String> acuNames = new SparseArray<>();
    private SparseArray<String> pendingNames = new SparseArray<>();
    /**
     * Maps reader id to ACU id whatever the name suggests: reloadConfigs assigns its reader-to-ACU
     * table here, and hostname lookups, token sends, proximity proofs and lockdown routing all
     * read it that way. SparseIntArray returns 0 for an unknown reader.
     */
    SparseIntArray doorStateCounts = new SparseIntArray();
    private SparseArray<String> entryStates = new SparseArray<>();
    private SparseArray<String> orgNames = new SparseArray<>();
    SparseArray<Boolean> entryOnline = new SparseArray<>();
    /**
     * Entry id to the wireless lock idExt from the ACU config. Entries with a value get the
     * lock-based item flags in reloadItems and, when the feature is on, batchUnlockEntry hands
     * them to logAction instead of the three transports.
     */
    SparseArray<String> allegionIds = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> cachedEntries = new SparseArray<>();
    private ArrayList<Integer> acuIds = new ArrayList<>();
    private SparseIntArray entryOrgIds = new SparseIntArray();
    SparseArray<String> parkingAreas = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> handlesByDevice = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> entriesByAcu = new SparseArray<>();

    // preferences - user settings
    private JSONObject cachedConfig = null;
    private String acuSummary = "";
    private String entrySummary = "";
    private String authCode = "";
    private String configSummary = "";
    private OpenpathUserSettings userSettings = null;
    /**
     * The items last sent to the event handler. findItem searches this list, so schedule, range
     * and remote unlock updates change these objects in place and then send only the changed ones.
     */
    private ArrayList<OpenpathItem> items = new ArrayList<>();
    private HashMap<Integer, OpenpathCamera> cameras = new HashMap<>();
    private ArrayList<OpenpathOrderingItem> orderingItems = new ArrayList<>();
    private ArrayList<OpenpathLockdownPlan> lockdownPlans = new ArrayList<>();
    private SparseArray<Runnable> pendingRunnables = new SparseArray<>();
    private boolean provisionScheduled = false;
    /**
     * ACU id to the latest config JSON. isCredentialActive replaces an entry only for a new ACU or
     * a different created_ts, so repeated deliveries of the same config do not trigger reloads or
     * saves.
     */
    private SparseArray<JSONObject> acuConfigs = new SparseArray<>();
    private SparseArray<JSONObject> deviceConfigs = new SparseArray<>();
    /**
     * Holds the shadow topics from the last credential refresh, whatever the name suggests. MQTT
     * messages on these topics are parsed as shadow state, and they are subscribed only while the
     * app is in the foreground.
     */
    private ArrayList<String> logLines = new ArrayList<>();
    private SparseArray<JSONObject> entryConfigs = new SparseArray<>();
    private int retryCount = 0;

    // app settings
    private long credentialValidMillis = 0L;
    /**
     * Time of the last successful credential fetch. 0 makes needsCredentialRefresh true on the
     * next check, and -1 blocks refreshes after the API answered 401, 403 or a missing credential,
     * until resumeScan or clearUserLoadedData resets it.
     */
    private long credentialRefreshMillis = 0L;
    /**
     * True while an AwsCredentialsRefresher is outstanding; hasCredentials refuses to start
     * another refresh meanwhile, and the timeout task or a reply clears it.
     */
    private boolean credentialsRefreshing = false;
    /**
     * True when the current refresh reuses still-valid credentials and only reloads topics and
     * shadows; maybeConnectMqtt also allows connecting while such a refresh is outstanding.
     */
    private boolean credentialsRetry = false;
    long lastScanTime = 0L;
    boolean inForeground = false;
    /**
     * Starts true so scanning and MQTT are allowed before the geofence client reports its first
     * transition.
     */
    boolean insideGeofence = true;
    // bluetooth and network status
    private boolean bluetoothReceiverRegistered = false;
    private boolean isNetworkAvailable = false;
    private boolean connectivityReceiverRegistered = false;
    /**
     * Not the same flag as credentialsRefreshing. scheduleCredentialRetry sets it for 120 s after
     * each BLE request, and checkScanning treats it like motion inside the geofence, logging it as
     * "ble active".
     */
    private boolean credentialRefreshing = false;
    /**
     * Limits scan error reports to one until a reader is discovered again, which clears it in
     * onReaderDiscovered.
     */
    private boolean bleScanErrorReported = false;
    /**
     * Limits connect error notifications to one until the reader that failed forms a TLS session,
     * which clears it in onTlsConnected.
     */
    private boolean bleConnectErrorPending = false;
    private int selectedIndex = -1;
    private boolean foregroundActive = false;
    BroadcastReceiver registeredReceiver = null;
    private String pendingMessage = null;
    private boolean messagePending = false;
    /**
     * Maps reader id to the user opal that owns the reader, whatever the name suggests;
     * loadUserReaderMap fills it from every stored user and onReaderInRange uses it for auto
     * organisation switching.
     */
    private HashMap<Integer, String> errorMessagesById = new HashMap<>();
    /**
     * Pending BLE requests by request id, from handleBleApi until a reply, the timeout or batch
     * completion removes them; sendPendingRequests resends the active ones when a reader connects.
     */
    HashMap<Integer, PendingRequest> bleRequests = new HashMap<>();
    /**
     * Pending Wi-Fi requests by request id. The Wi-Fi thread and mainHandler both touch it, so
     * registration, duplicate checks and removal after a reply synchronize on the map.
     */
    private HashMap<Integer, PendingRequest> retryTaskById = new HashMap<>();
    private HashMap<Integer, PendingRequest> pendingTimeouts = new HashMap<>();
// requests grouped under one request id
    private HashMap<Integer, BatchRequest> batchRequests = new HashMap<>();
    private HashMap<Integer, String> requestTags = new HashMap<>();
    private boolean autoOrgSwitch = false;
    /**
     * Set each time a user is loaded; onReaderInRange waits 120 s from it before switching
     * organisations again.
     */
    private long lastSwitchUserTime = 0L;
    private boolean switchingUser = false;

  // name of the shared preferences file that persists important state
  static String preferencesName;
    private static String alertChannelId;

    /**
     * Environment name from the user's prefs. It goes into ACU host names, the default API
     * endpoint, the cloud command topics, and the success notification check in handleApiResponse.
     */
    String environment;

    private HandlerThread handlerThread;

    private MqttClient mqttClient;
    private BleManager bleManager;
    private AccessController accessController;
    private KpiTracker kpiTracker;

    /**
     * Set at the end of initialize so later calls return after refreshing instance; isRunning
     * reports it and hasCredentials requires it.
     */
    private boolean started = false;
    private SparseArray<String> readerOrgNames = new SparseArray<>();
    SparseIntArray autoUnlockRssi = new SparseIntArray();
    SparseBooleanArray capTouchEnabled = new SparseBooleanArray();
    SparseIntArray capTouchRssi = new SparseIntArray();
    private ArrayList<Integer> entryIds = new ArrayList<>();
    private SparseArray<String> entryOrgNames = new SparseArray<>();
    private SparseArray<String> entryColors = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> entryCameraIds = new SparseArray<>();
    /**
     * ACU id to org id. sendCloudApiRequest needs it to build the topic, and SparseIntArray
     * returns 0 for an ACU that is not mapped.
     */
    private SparseIntArray acuOrgIds = new SparseIntArray();
    /**
     * ACU id to the host name built by reloadConfigs; CertificateHostnameVerifier requires the
     * certificate CN to equal it on direct HTTPS calls.
     */
    SparseArray<String> acuHostNames = new SparseArray<>();
    /**
     * Zone id to the ACU ids whose configs list that zone; only ACUs that carry lockdownPlans
     * contribute, and collectBoundIds reads it for lockdown routing.
     */
    private SparseArray<ArrayList<Integer>> zoneAcuIds = new SparseArray<>();
    /**
     * Lockdown plan id to its zone ids. A plan present in several ACU configs gets each ACU's zone
     * list appended, so zones can repeat; collectBoundIds drops repeated ACU ids afterwards.
     */
    private SparseArray<ArrayList<Integer>> lockdownPlanZoneIds = new SparseArray<>();
    /**
     * Text summaries of the last reload. reloadConfigs builds new summaries and swaps in the
     * matching tables, then notifies, only when a summary differs from the stored one.
     */
    private String acuText = "";
    private String entryText = "";
    private String readerText = "";
    private String lockdownPlanText = "";
    /**
     * False until the first reloadConfigs run after a user load. While false, token and config
     * updates are not queued for saving, because they were just read from storage.
     */
    private boolean configLoaded = false;
    /**
     * ACU id to the user's token payload for that ACU. Its command list decides which entries are
     * permitted and which lockdown plans can be triggered or reverted, and the token itself is
     * what gets sent to readers.
     */
    private SparseArray<JSONObject> responseCache = new SparseArray<>();

    /**
     * Posted 3 s after scheduleInternetCheck. Each reschedule removes the earlier post, so a burst
     * of connectivity changes collapses into one check. Internet status is published whether the
     * device is connected or not.
     * Credentials are refreshed before MQTT connects. The internet status is sent whether or not
     * the connection is up.
     * When online, MQTT credentials are refreshed before connecting. The status is reported in
     * both cases.
     * MQTT credentials are refreshed before any connect attempt. The internet status is notified
     * whether or not the device is connected.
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
     * Forwards adapter state changes so the event handler learns when Bluetooth turns on or off;
     * initialize registers it for ACTION_STATE_CHANGED.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                notifyBluetoothStatus();
            }
        }
    };
    /**
     * The in-flight flag is cleared before retrying. credentialsRetry decides whether a timeout
     * falls back to a shadow refresh or retries the credential refresh itself.
     * Clears the in-progress flag first so the retry it starts is not refused as already running.
     * Clears the in-flight flag first, because hasCredentials refuses a new refresh while
     * credentialsRefreshing is true. The retry flag decides whether to go through the shadow state
     * or the normal refresh check.
     * Clears credentialsRefreshing first so that the retry it starts is not blocked by the
     * timed-out attempt.
     * Clearing credentialsRefreshing first lets the retry start a new refresh. credentialsRetry
     * chooses the shadow-state path instead.
     * The refreshing flag is cleared first so the retried refresh is not skipped as already
     * running.
     */
    // Fires when a credentials refresh did not complete in time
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
     * Rebuilds every reader, entry, camera, ACU and lockdown plan table into fresh locals from
     * acuConfigs and responseCache, then swaps each group in only when its text summary changed,
     * so listeners hear only real changes. Runs on mainHandler, posted 500 ms after
     * loadUserSavedData or the sync queue.
     */
    private Runnable reloadConfigs = () -> {
        OpenpathLogging.v("reload tokens and acu configs");
        kpiTracker.countReloadTokens();
        SparseArray<String> newReaderNames = new SparseArray<>();
        SparseArray<String> newReaderOrgNames = new SparseArray<>();
        SparseBooleanArray newAutoUnlock = new SparseBooleanArray();
        SparseIntArray newAutoUnlockRssi = new SparseIntArray();
        SparseBooleanArray newCapTouch = new SparseBooleanArray();
        SparseIntArray newCapTouchRssi = new SparseIntArray();
        SparseIntArray newReaderAcuIds = new SparseIntArray();
        SparseArray<ArrayList<Integer>> newReaderEntries = new SparseArray<>();
        SparseArray<String> newDoorNames = new SparseArray<>();
        ArrayList<Integer> newEntryIds = new ArrayList<>();
        SparseArray<String> newEntryNames = new SparseArray<>();
        SparseArray<String> newEntryOrgNames = new SparseArray<>();
        SparseArray<String> newEntryStates = new SparseArray<>();
        SparseArray<String> newEntryColors = new SparseArray<>();
        SparseIntArray newEntryAcuIds = new SparseIntArray();
        SparseArray<ArrayList<Integer>> newEntryCameraIds = new SparseArray<>();
        SparseArray<String> newAllegionIds = new SparseArray<>();
        HashMap<Integer, OpenpathCamera> newCameras = new HashMap<>();
        ArrayList<Integer> newAcuIds = new ArrayList<>();
        SparseIntArray newAcuOrgIds = new SparseIntArray();
        SparseArray<String> newAcuHostNames = new SparseArray<>();
        SparseArray<ArrayList<Integer>> newZoneAcuIds = new SparseArray<>();
        SparseArray<ArrayList<Integer>> newLockdownPlanZoneIds = new SparseArray<>();
        ArrayList<OpenpathLockdownPlan> newLockdownPlans = new ArrayList<>();
        String newAcuText = "";
        String newEntryText = "";
        String newReaderText = "";
        // A JSONException anywhere in one ACU's data skips the rest of that ACU only; the loop
        // goes on with the other ACUs.
        for (int i = 0; i < acuConfigs.size(); i++) {
            try {
                JSONObject acuConfig = acuConfigs.get(acuConfigs.keyAt(i));
                int acuId = acuConfig.getInt("acuId");
                int orgId = acuConfig.getJSONObject("org").getInt("id");
                String orgName = acuConfig.getJSONObject("org").getString("name");
                // try to get each entry
                Iterator<String> entryKeys = acuConfig.getJSONObject("entryId").keys();
                while (entryKeys.hasNext()) {
                    String entryId = entryKeys.next();
                    int id = Integer.parseInt(entryId);
                    // Only entries named by an entryOpal command in this ACU's token become items,
                    // so an entry configured on the ACU but absent from the token is left out of
                    // every table.
                    if (hasCommandForEntry(acuId, id)) {
                        // parse cameras
                        try {
                            // Cameras come from the whole ACU config, so they are parsed again for
                            // each permitted entry; putting them by id makes the repeats overwrite
                            // the same keys.
                            ArrayList<OpenpathCamera> cameraObjects = parseCameras(acuConfig);
                            Collections.sort(cameraObjects, (lhs, rhs) -> lhs.id - rhs.id);
                            for (OpenpathCamera camera : cameraObjects) {
                                newCameras.put(camera.id, camera);
                            }
                        } catch (Exception e) {
                            OpenpathLogging.e("error at getting camera objects", e);
                        }
                        // first time?
                        if (!newAcuIds.contains(acuId)) {
                            newAcuIds.add(acuId);
                            newAcuOrgIds.put(acuId, orgId);
                            // The host name is acu<acuId>.org<orgId>.<environment> followed by a
                            // fixed domain; CertificateHostnameVerifier later expects it as the
                            // certificate CN for this ACU.
                            String hostName = "acu" + acuId + ".org" + orgId + "." + environment + ".accessvendor.example";
                            newAcuHostNames.put(acuId, hostName);
                            // The ACU summary changes only when the set of permitted ACUs, their
                            // org ids or their host names change, which is what makes the swap
                            // below force a credential refresh.
                            newAcuText += "acu mapping acuId " + acuId + " orgId " + orgId + " hostName " + hostName + "\n";
                        }
                        String entryName = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("name");
                        String entryState = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("defaultEntryState");
                        String entryColor = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("color");
                        JSONArray jsonPorts = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getJSONArray("readerPortNumbers");
                        ArrayList<Integer> entryReaders = new ArrayList<>();
                        for (int j = 0; j < jsonPorts.length(); j++) {
                            // Each reader port listed for the entry is resolved to a reader id
                            // through the config's reader.portNumber table; a port missing there
                            // throws and skips the rest of this ACU.
                            entryReaders.add(acuConfig.getJSONObject("reader").getJSONObject("portNumber").getJSONObject(jsonPorts.getInt(j) +"").getInt("readerId"));
                        }
                        if (!newEntryIds.contains(id)) newEntryIds.add(id);
                        ArrayList<Integer> cameraIds = DateParser.toIntegerList(acuConfig.getJSONObject("entryId").getJSONObject(entryId).getJSONArray("cameraIds"));
                        newEntryNames.put(id, entryName);
                        newEntryOrgNames.put(id, orgName);
                        newEntryStates.put(id, entryState);
                        newEntryColors.put(id, entryColor);
                        newEntryAcuIds.put(id, acuId);
                        newEntryCameraIds.put(id, cameraIds);
                        // parse all readers connected to this entry
                        String unpackReaders = "";
                        for (int k = 0; k < entryReaders.size(); k++) {
                            int readerId = entryReaders.get(k);
                            if (readerId != -1) {
                                // A reader shared by several entries collects all of them, which
                                // is how a multi-entry reader item arises.
                                if (newReaderEntries.indexOfKey(readerId) < 0) newReaderEntries.put(readerId, new ArrayList<>());
                                ArrayList<Integer> doorEntries = newReaderEntries.get(readerId);
                                if (!doorEntries.contains(id)) doorEntries.add(id);
                                // The reader's ACU goes into the table that becomes
                                // doorStateCounts.
                                newReaderAcuIds.put(readerId, acuId);
                                newReaderEntries.put(readerId, doorEntries);
                                if (!unpackReaders.equals("")) unpackReaders += ",";
                                unpackReaders += readerId;
                            }
                        }
                        // An empty idExt from extractField means the entry has no wireless lock,
                        // so only non-empty ids are recorded.
                        String allegionId = extractField(acuConfig, entryId);
                        if (!allegionId.isEmpty()) newAllegionIds.put(id, allegionId);
                        // The summary holds every field used, so any change to name, readers, ACU,
                        // org, lock id, default state or cameras shows up as a text difference.
                        newEntryText += "entry mapping entryName " + entryName + " entryId " + entryId + " readerIds " + unpackReaders + " acuId " + acuId + " orgId " + orgId + " lckSn " + allegionId + " entryState " + entryState + "cameraIds " + DateParser.join(cameraIds, ",") +"\n";
                    }
                }
                // parse each reader of this acu
                Iterator<String> readerKeys = acuConfig.getJSONObject("reader").getJSONObject("portNumber").keys();
                // Readers are read for every port of the ACU, including ports not tied to a
                // permitted entry, so readerNames and the reader thresholds can include them.
                while (readerKeys.hasNext()) {
                    String portNumber = readerKeys.next();
                    JSONObject reader = acuConfig.getJSONObject("reader").getJSONObject("portNumber").getJSONObject(portNumber);
                    int readerId = reader.getInt("readerId");
                    String readerName = reader.getString("name");
                    boolean autoUnlock = reader.has("autoUnlockEnabled") && reader.getBoolean("autoUnlockEnabled");
                    // The RSSI is read whenever autoUnlockEnabled is present, true or false, so a
                    // reader carrying that key also needs autoUnlockRssi, or the JSONException
                    // skips the remaining readers of this ACU.
                    int autoUnlockRssiValue = reader.has("autoUnlockEnabled") ? reader.getInt("autoUnlockRssi") : -1;
                    boolean capTouch = reader.has("capTouchEnabled") && reader.getBoolean("capTouchEnabled");
                    // The touch RSSI is read only when touch is enabled; otherwise -1 is stored.
                    int capTouchRssiValue = capTouch ? reader.getInt("capTouchRssi") : -1;
                    newReaderNames.put(readerId, readerName);
                    newReaderOrgNames.put(readerId, orgName);
                    newAutoUnlock.put(readerId, autoUnlock);
                    newAutoUnlockRssi.put(readerId, autoUnlockRssiValue);
                    newCapTouch.put(readerId, capTouch);
                    newCapTouchRssi.put(readerId, capTouchRssiValue);
                    newReaderText += "readerName " + readerName + " readerId " + readerId + " autoUnlockEnabled " + autoUnlock + " autoUnlockRssi " + autoUnlockRssiValue + " touchUnlockEnabled " + capTouch + " touchUnlockRssi " + capTouchRssiValue + "\n";
                }
            } catch (JSONException e) {
                OpenpathLogging.e("error reloading entries and readers", e);
            }
        }
        // Arrays.deepEquals compares both value arrays element by element in HashMap iteration
        // order, using OpenpathCamera.equals.
        boolean camerasChanged = !Arrays.deepEquals(newCameras.values().toArray(), cameras.values().toArray());
        // Reader thresholds are pushed to bleManager on every reload, before and regardless of the
        // change checks below.
        for (int i=0; i<newReaderNames.size(); i++) {
            int readerId = newReaderNames.keyAt(i);
            bleManager.setAutoUnlock(readerId, newAutoUnlock.get(readerId), newAutoUnlockRssi.get(readerId));
            bleManager.setCapTouchRssi(readerId, newCapTouchRssi.get(readerId));
        }
        // parse lockdown plan permissions
        // any command that is allowed adds onto these states
        HashMap<String, HashMap<String, Boolean>> permissionsPerLockdownPlan = new HashMap<>(); // lockdownPlanOpal -> (trigger->True,revert->False)
        try {
            // Each plan starts with both permissions false and gains one once any allowed command
            // in any token grants it; a later deny never clears an earlier allow.
            for (int j = 0; j < responseCache.size(); j++) {
                JSONArray tokenCommands = responseCache.get(responseCache.keyAt(j)).getJSONObject("token").getJSONArray("command");
                for (int k = 0; k < tokenCommands.length(); k++) {
                    JSONObject command = tokenCommands.getJSONObject(k);
                    if (command.has("lockdownPlanOpal")) {
                        String lockdownPlanOpal = command.getString("lockdownPlanOpal");
                        // make sure we have this lockdown plan in map
                        if (!permissionsPerLockdownPlan.containsKey(lockdownPlanOpal)) {
                            HashMap<String, Boolean> permissions = new HashMap<String, Boolean>();
                            permissions.put("trigger", false);
                            permissions.put("revert", false);
                            permissionsPerLockdownPlan.put(lockdownPlanOpal, permissions);
                        }
                        // calculate if we can trigger
                        if (command.get("access").equals("allow")) {
                            if (command.get("action").equals("lockdown")) {
                                permissionsPerLockdownPlan.get(lockdownPlanOpal).put("trigger", true);
                            } else if (command.get("action").equals("revertLockdown")) {
                                permissionsPerLockdownPlan.get(lockdownPlanOpal).put("revert", true);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            OpenpathLogging.e("error reloading lockdown plan permissions", e);
        }
        String newLockdownPlanText = "";
        for (int i = 0; i < acuConfigs.size(); i++) {
            try {
                JSONObject acuConfig = acuConfigs.get(acuConfigs.keyAt(i));
                int acuId = acuConfig.getInt("acuId");
                // extract lockdown plans available
                if (!acuConfig.has("lockdownPlans")) {
                    continue;
                }
                // Zones are read only from ACUs that have lockdownPlans, and such an ACU must also
                // carry "zones", or getJSONArray throws and the ACU is skipped.
                JSONArray zoneArray = acuConfig.getJSONArray("zones");
                // extract zones and add to this handler
                for (int z = 0; z < zoneArray.length(); z++) {
                    if (newZoneAcuIds.get(zoneArray.getJSONObject(z).getInt("id")) == null) {
                        newZoneAcuIds.put(zoneArray.getJSONObject(z).getInt("id"), new ArrayList<>());
                    }
                    if (!newZoneAcuIds.get(zoneArray.getJSONObject(z).getInt("id")).contains(acuId)) {
                        newZoneAcuIds.get(zoneArray.getJSONObject(z).getInt("id")).add(acuId);
                    }
                }
                JSONArray planArray = acuConfig.getJSONArray("lockdownPlans");
                // process each lockdown plan
                for (int j = 0; j < planArray.length(); j++) {
                    JSONObject anActionChain = planArray.getJSONObject(j);
                    String lockdownPlanOpal = anActionChain.getString("opal");
                    // matched marks a plan already built from an earlier ACU; its zones are still
                    // appended below, but a second plan object is not created.
                    boolean matched = false;
                    for(OpenpathLockdownPlan lp : newLockdownPlans) {
                        if (lp.opal.equals(lockdownPlanOpal)) {
                            matched = true;
                            break;
                        }
                    }
                    boolean canTrigger = false;
                    boolean canRevert = false;
                    if (permissionsPerLockdownPlan.containsKey(lockdownPlanOpal)) {
                        // take the permissions from the token commands
                        canTrigger = (boolean)permissionsPerLockdownPlan.get(lockdownPlanOpal).get("trigger");
                        canRevert = (boolean)permissionsPerLockdownPlan.get(lockdownPlanOpal).get("revert");
                    }
                    // Plans the user can neither trigger nor revert are left out of the list and
                    // their zones are not recorded.
                    if (canTrigger || canRevert) {
                        String lockdownPlanName = anActionChain.getString("name");
                        int actionChainId = anActionChain.getInt("id");
                        int ordinal = anActionChain.getInt("ordinal");
                        boolean isActive = anActionChain.getBoolean("isActive");
                        String activeUntilString = anActionChain.has("activeUntil") ? anActionChain.getString("activeUntil") : null;
                        // parseDate reads UTC times with milliseconds; a ParseException is caught
                        // with the JSON errors and skips the rest of this ACU.
                        Date activeUntil = activeUntilString != null ? parseDate(activeUntilString) : null;
                        String stateChangedAtString = anActionChain.has("stateChangedAt") ? anActionChain.getString("stateChangedAt") : null;
                        Date stateChangedAt = stateChangedAtString != null ? parseDate(stateChangedAtString) : null;
                        if (newLockdownPlanZoneIds.indexOfKey(actionChainId)<0) {
                            newLockdownPlanZoneIds.put(actionChainId, new ArrayList<>());
                        }
                        // loop through each member
                        JSONArray zones = anActionChain.getJSONArray("zoneStates");
                        for (int m = 0; m < zones.length(); m++) {
                            newLockdownPlanZoneIds.get(actionChainId).add(zones.getJSONObject(m).getInt("zoneId"));
                        }
                        if (!matched) {
                            OpenpathLockdownPlan openpathLockdownPlan = new OpenpathLockdownPlan(actionChainId, lockdownPlanName, lockdownPlanOpal, ordinal, isActive, activeUntil, stateChangedAt, canTrigger, canRevert);
                            newLockdownPlans.add(openpathLockdownPlan);
                            String summary = "";
                            summary += "lockdownPlanName " + lockdownPlanName + " lockdownPlanId " + actionChainId + " lockdownPlanOpal " + lockdownPlanOpal + " ordinal " + ordinal + " isActive " + isActive + " canTrigger " + canTrigger + " canRevert " + canRevert;
                            newLockdownPlanText += summary +"\n";
                        }
                    }
                }
            } catch (JSONException | ParseException e) {
                OpenpathLogging.e("error reloading lockdown plans", e);
            }
        }
        // During the first reload configLoaded is false, so no refresh is forced here; the
        // user-load path in deleteCredential takes care of credentials then.
        if (!acuText.equals(newAcuText)) {
            OpenpathLogging.v("acus have changed");
            OpenpathLogging.v(newAcuText);
            acuIds = newAcuIds;
            acuOrgIds = newAcuOrgIds;
            acuHostNames = newAcuHostNames;
            if (configLoaded) forceRefreshMqttCredentials();
        }
        acuText = newAcuText;
        // Any change in entries, readers or cameras swaps in all reader and entry tables together,
        // resets the permission cache, rebuilds items and saves reader ids for auto organisation
        // switching.
        if (!entryText.equals(newEntryText) || !readerText.equals(newReaderText) || camerasChanged) {
            logChange("updated items");
            OpenpathLogging.v("entries/readers/cameras have changed");
            OpenpathLogging.v(newEntryText);
            OpenpathLogging.v(newReaderText);
            readerNames = newReaderNames;
            readerOrgNames = newReaderOrgNames;
            autoUnlockEnabled = newAutoUnlock;
            autoUnlockRssi = newAutoUnlockRssi;
            capTouchEnabled = newCapTouch;
            capTouchRssi = newCapTouchRssi;
            doorStateCounts = newReaderAcuIds;
            readerEntries = newReaderEntries;
            entryIds = newEntryIds;
            entryNames = newEntryNames;
            entryOrgNames = newEntryOrgNames;
            entryStates = newEntryStates;
            entryColors = newEntryColors;
            entryAcuIds = newEntryAcuIds;
            allegionIds = newAllegionIds;
            entryCameraIds = newEntryCameraIds;
            cameras = newCameras;
            // Clearing the cache makes the buildEntryPermissions call inside reloadItems rebuild
            // it from the new configs.
            cachedConfig = null;
            reloadItems();
            saveReaderIds();
            // Rebuilds the reader-to-user map from every stored user's readerIds, including the
            // ids just saved.
            loadUserReaders();
        }
        // Summaries are stored after the comparison whether or not anything changed.
        entryText = newEntryText;
        readerText = newReaderText;
        if (!lockdownPlanText.equals(newLockdownPlanText)) {
            OpenpathLogging.v("lockdown plans have changed");
            OpenpathLogging.v(newLockdownPlanText);
            zoneAcuIds = newZoneAcuIds;
            lockdownPlanZoneIds = newLockdownPlanZoneIds;
            lockdownPlans = newLockdownPlans;
            publishLockdownPlans();
        }
        lockdownPlanText = newLockdownPlanText;
        // User settings are recomputed on every reload; reloadUser publishes them only when they
        // differ from the last ones.
        reloadUser();
        if (!configLoaded) {
            configLoaded = true;
        }
    };

    /**
     * Base for BLE and Wi-Fi requests: an HTTP path, headers and a JSON body set by setPayload.
     * The second constructor argument is passed to PendingRequest as the timeout in ms.
     */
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

/**
 * The reader id picks the BLE reader connection handleBleApi sends through; duplicate detection
 * compares it together with the path.
 */
class BleRequest extends ApiRequest {
    // requires ble reader id
    int readerId;

    BleRequest(int rId, int id, int t) {
        super(id, t);
        readerId = rId;
    }

}

/**
 * Callers pass the ACU id as rId. WifiApiTask looks up that ACU's address in labelsById, and
 * CertificateHostnameVerifier uses it to find the expected host name.
 */
private class WifiRequest extends ApiRequest {
    // reader the request is for
    int readerId;

    WifiRequest(int rId, int id, int t) {
        super(id, t);
        readerId = rId;
    }
}

    /**
     * These are RSSI thresholds in dBm. Connect needs -80 and disconnect waits for -95, a 15 dB
     * gap, so a reader hovering near -85 does not flap. loadUserPrefs may override both values.
     * The connect threshold sits 15 dB above the disconnect threshold, which leaves a gap so a
     * reader near one level does not flip between the two states.
     * RSSI thresholds in dBm. The connect threshold is 15 dB stronger than the disconnect one.
     */
    int connectRssi = -80;
    int disconnectRssi = -95;

    /**
     * Colon-separated user opal. Its fifth part is used as the org id and its last part as the
     * user id in API paths, its seventh part is read by logAction, and it becomes the MQTT topic
     * path with ':' turned into '/'.
     */
    String activeUserId = null;
    /**
     * Reader id to whether the user wants proximity notifications for that reader, loaded from
     * "reader-notification-" prefs; onReaderDiscovered checks it for multi-entry readers.
     */
    SparseArray<Boolean> cameraEnabled = new SparseArray<>();
    /**
     * Entry id to the "entry-notification-" preference that gates proximity notifications for
     * single-entry readers.
     */
    SparseArray<Boolean> entryEnabled = new SparseArray<>();
    /**
     * ACU id to the latest shadow state, merged with earlier payloads from MQTT. Entry states,
     * schedule flags and revert availability are read from it.
     */
    private SparseArray<JSONObject> eventPayloads = new SparseArray<>();
    long lastCheck = 0;

    private Geolocation geolocation;

    private HandlerThread callbackThread;

    private HandlerThread workerThread;
    /**
     * Reader whose connect error raised the Bluetooth notification; a TLS session with that reader
     * clears the error state.
     */
    private int lastReaderIndex = -1;

    private static String notificationChannelId;

/**
 * Pending cloud requests by request id. On each MQTT connect the ones still active are published
 * again.
 */
private HashMap<Integer, PendingRequest> cloudRequests = new HashMap<>();
    /**
     * Runs 120 s after scheduleCredentialRetry and clears the flag that method set, then
     * re-evaluates scanning.
     * Clearing the flag before checkScanning() lets a new credential refresh start.
     */
    private Runnable credentialRetry = () -> {
        credentialRefreshing = false;
        checkScanning();
    };

    /**
     * Natural String order, which is case-sensitive, so "Zeta" sorts before "alpha". A plan with a
     * null name throws NullPointerException.
     * Same ordering rule as the item comparator: case-sensitive, and names must be non-null.
     */
    private class PlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan l1, OpenpathLockdownPlan l2) {
            return l1.name.compareTo(l2.name);
        }
    }

    /**
     * Case-sensitive natural order by item name; reloadItems sorts with it, so the ordering built
     * by publishItems follows the same order.
     */
    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override
        public int compare(OpenpathItem o1, OpenpathItem o2) {
            return o1.name.compareTo(o2.name);
        }
    }
    /**
     * Cancels one notification by id when run, so it can be posted to a handler for a delayed
     * dismissal. Does nothing if the notification manager is unavailable.
     * Posted with a delay to remove a notification later. Nothing happens if the notification
     * manager is unavailable.
     * The null check covers a missing notification service; the cancel is then skipped.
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
 * The request is removed before handleApiResponse runs, so a repeated run is a no-op. The run is
 * also a no-op if the id has already been removed from cloudRequests. Status -1 marks the timeout.
 * Removes the request first so a late cloud reply finds no entry. It then reports -1 like the
 * other transports.
 */
private class CloudTimeoutTask implements Runnable {
    CloudTimeoutTask(int id) {
        requestId = id;
    }
    @Override
    public void run() {
        // after timeout remove cloud request and return timeout
        CloudApiRequest r = (CloudApiRequest) cloudRequests.get(requestId);
        if(r != null) {
            OpenpathLogging.v("cloud api " + r.requestId + " " + r.deviceId + " timed out for entry");
            cloudRequests.remove(requestId);
            handleApiResponse(r, "cloud", -1, null);
        }
    }
    int requestId;
}

// request sent to an ACU through the cloud over mqtt
private class CloudApiRequest extends PendingRequest {
    String apiName, deviceId;
    JSONObject body;

    CloudApiRequest (int id, int t) {
        super(id, t);
    }

    void setRequest(String api, String command, JSONObject data) {
        apiName = api;
        deviceId = command;
        body = data;
    }
}

    /**
     * Reports -1 for a Wi-Fi request still pending when its timeout fires. WifiApiTask removes a
     * finished request before reporting it, so a late timeout finds nothing.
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
    {
        // Instance initializers run in textual order with the field initializers, after the one
        // above, so this replaces the lambda built at the declaration with one doing the same
        // steps.
        connectivityCheck = () -> {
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

    /**
     * Reports the location status on every location mode change; initialize registers it for the
     * MODE_CHANGED broadcast.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyLocationStatus();
        }
    };

    /**
     * Geofence transitions gate background work. Entering allows scanning, credential refresh and
     * MQTT again; leaving disconnects MQTT and re-checks scanning, and in the background
     * hasCredentials then refuses refreshes.
     */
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
            // Only the background location mode follows the geofence; while the app is visible its
            // foreground mode is kept.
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
            // On connect it subscribes the topics and republishes every cloud request still marked
            // active, so requests made while disconnected go out once the link is up.
            if (connectionState.equals(MqttClient.MqttConnectionState.Connected)) {
                OpenpathLogging.d("connected to mqtt");
                subscribeDeviceTopics();
                // Requests already published have active false and wait for their notify reply or
                // their timeout instead.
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

        // Routes by topic: shadow topics from logLines, the user's notify topic for cloud replies,
        // the user's command topic for tokens, configs and sync, and the parent command topic for
        // ACU configs.
        @Override
        void onMessageReceived(String topic, String payload) {
            OpenpathLogging.v("mqtt received message on topic: " + topic);
            // Topic names are rebuilt from activeUserId exactly as subscribeDeviceTopics builds
            // them; e.g. a user opal a:b:c gives a/b/c/notify, a/b/c/command and a/b//command.
            String notificationsTopic = activeUserId.replace(":", "/") + "/notify";
            String controlsTopic = activeUserId.replace(':','/') + "/command";
            String deviceIdTopic = activeUserId.substring(0, activeUserId.lastIndexOf(':')).replace(':', '/') + "//command";
            try {
                boolean isStateTopic = false;
                // Exact string match against the shadow topics of the last credential refresh.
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
                    // parseConfig runs before eventPayloads is updated, so it compares the new
                    // entry states with the stored ones and reports only changes.
                    parseConfig(json);
                    String deviceId = null;
                    String[] tokens = topic.split("/");
                    // The ACU id is the last ':' part of the topic's third '/' segment once '_'
                    // becomes ':'.
                    if (tokens.length >= 3) {
                        deviceId = topic.split("/")[2];
                        deviceId = deviceId.replace("_", ":");
                    }
                    int readerIndex = Integer.parseInt(getLastColonSegment(deviceId));
                    // The stored payload for the ACU is replaced by the merge result, so later
                    // partial updates are merged onto it.
                    JSONObject mergedEvent = JsonMerger.merge(json, eventPayloads.get(readerIndex));
                    onAcuShadowState(readerIndex, mergedEvent);
                    eventPayloads.put(readerIndex, mergedEvent);
                } else if (topic.equals(notificationsTopic)) {
                    if (message.get("command").equals("notification") || message.get("command").equals("unlock_notification")) {
                        OpenpathLogging.v("mqtt received unlock notification " + message.toString());
                        stateStore.trackNotificationBytes(payload.length());
                        // The request id arrives as an unsigned string; parsing as long and
                        // casting to int restores the signed id, e.g. "4294967295" becomes -1.
                        int requestId = (int)Long.parseLong(message.getJSONObject("data").getString("requestId"));
                        int code = message.getJSONObject("data").getInt("responseStatus");
                        // A reply for an unknown or already finished request is ignored.
                        if (cloudRequests.containsKey(requestId)) {
                            PendingRequest request = cloudRequests.get(requestId);
                            mainHandler.removeCallbacks(request.timeoutTask);
                            cloudRequests.remove(requestId);
                            // responseMessage is passed as the body, so its intCode counts only if
                            // the message is JSON.
                            handleApiResponse(request, "cloud", code, message.getJSONObject("data").getString("responseMessage"));
                        }
                    }
                } else if (topic.equals(controlsTopic)) {
                    OpenpathLogging.v("received command: " + message.get("command"));
                    if (message.get("command").equals("add_token") || message.get("command").equals("reset_token_batch")) {
                        OpenpathLogging.v("mqtt received token");
                        stateStore.trackTokenBytes(payload.length());
                        // Only a token with a new issue time for its ACU schedules a reload.
                        if (storeAccessToken(payload)) {
                            pendingSyncQueue.enqueue("reloadTokensAndAcuConfigs");
                        }
                    } else if (message.get("command").equals("set_acu_config")) {
                        OpenpathLogging.v("mqtt received acu config");
                        stateStore.trackAcuConfigBytes(payload.length());
                        // isCredentialActive stores the config and returns true only for a new ACU
                        // or a changed created_ts.
                        if (isCredentialActive(payload)) {
                            pendingSyncQueue.enqueue("reloadTokensAndAcuConfigs");
                        }
                    } else if (message.get("command").equals("sync_mobile")) {
                        // sync_mobile triggers a syncMobile call 500 ms later on the network
                        // thread.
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

    /**
     * BLE reader events drive the in-range state of items, touch and auto unlocks, delivery of
     * queued requests and the Bluetooth error notifications.
     */
    private BleReaderListener bleListener = new BleReaderListener() {

        @Override
        public void onReaderDiscovered(BleCallback callback) {
            logEvent("discovered reader " + callback.getReaderId());
            bleScanErrorReported = false;

            int readerIndex = callback.getReaderId();
            // Background proximity notifications: a multi-entry reader uses the reader's
            // preference and item, a single-entry reader uses its entry's.
            if (inForeground == false) {
                long now = System.currentTimeMillis();
                if (now - lastCheck > 5000) {
                    ArrayList<Integer> entryIds = readerEntries.get(readerIndex);
                    if (entryIds != null) {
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

            // removeItem updates the in-range flag of this reader's items and sends the changed
            // ones.
            removeItem(readerIndex);
        }

        @Override
        public void onReaderLost(BleCallback callback) {
            logEvent("lost reader " + callback.getReaderId());
            removeItem(callback.getReaderId());
        }

        @Override
        public void onTouch(BleCallback callback, int rssi) {
            // Touches on readers outside the user's configs are ignored.
            if (isReaderEnabled(callback.getReaderId())) {
                logEvent("reader " + callback.getReaderId() + " touched " + rssi);
                ArrayList<Integer> entryIds = readerEntries.get(callback.getReaderId());
                if (entryIds != null && entryIds.size() > 0) {
                    // A reader with one entry unlocks that entry; with several, the reader itself
                    // is unlocked. Both use method "touch" and 8000 as the timeout.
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
                if (entryIds != null && entryIds.size() > 0) {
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
            // status is the raw HTTP response text from the reader: the code is the second
            // space-separated token, and the body is whatever follows the blank line.
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api call finished " + requestId);
                bleRequests.remove(requestId);
                mainHandler.removeCallbacks(request.timeoutTask);
                if (request.path.equals("/tokens/addOne")) {
                    // E.g. a status of HTTP/1.1 400 Bad Request, a blank line, then
                    // {"intCode":458} gives code 400 and that JSON body; text without exactly one
                    // blank-line split gives an empty body, and a null status gives -1 and null.
                    String responseBody = status == null ? null : status.split("\r\n\r\n").length == 2 ? status.split("\r\n\r\n")[1] : "";
                    int responseCode = status == null ? -1 : Integer.parseInt(status.split(" ")[1]);
                    // A 201, or a 400 whose body carries intCode 458, is handled as a successful
                    // token add, and its issue time is saved so isTokenSent skips sending the same
                    // token again.
                    if (responseCode == 201 || (responseCode == 400 && parseErrorCode(responseBody) == 458)) {
                        handleTokenAdded(callback, request.body);
                    }
                } else {
                    String responseBody = status == null ? null : status.split("\r\n\r\n").length == 2 ? status.split("\r\n\r\n")[1] : "";
                    int responseCode = status == null ? -1 : Integer.parseInt(status.split(" ")[1]);
                    handleApiResponse(request, "ble", responseCode, responseBody);
                }
            }
            // Any other request waiting for this reader is handed over once this reply is
            // processed.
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
            if (callback.getReaderId() == lastReaderIndex) {
                bleConnectErrorPending = false;
                lastReaderIndex = -1;
            }
            // Requests queued while the reader was not connected go out as soon as the TLS session
            // forms.
            sendPendingRequests(callback);
            allegionCloudClient.onReaderConnected(callback.getReaderId());
        }

        @Override
        void onConnectError(BleCallback callback) {
            OpenpathLogging.d("handle ble connect error " + bleConnectErrorPending);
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
                // E.g. a switch at time t blocks another until t + 120 s, even if the reader
                // belongs to another stored user.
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
            if (bleScanErrorReported == false) {
                if (eventHandler != null) {
                    bleScanErrorReported = true;
                    CloudRequest error = CloudRequest.BLE_SCAN_ERROR;
                    // The enum's code string is parsed to int for the handler. The flag is set
                    // only when a handler exists, so an error seen before one is attached is
                    // reported on a later scan error.
                    eventHandler.onBluetoothError(Integer.parseInt(error.code()), error.message());
                    showBleErrorNotification();
                }
            }
        }
    };
private static int foregroundNotificationId;
String caChain;
    /**
     * Per-user mobile id from prefs; it is sent with sync and restart reports, handed to the
     * logger and placed in the advertisement data.
     */
    private int mobileId;
private HandlerThread mainThread;
    private HandlerThread networkThread;
    private Runnable pendingTask;
private Geolocation geolocationService;
private LocationUpdates fusedLocationService;
    private CameraManager cameraManager;
int rssiThreshold = -80;
int rssiCutoff = -95;
SparseIntArray readerCounts = new SparseIntArray();
SparseBooleanArray readerFlags = new SparseBooleanArray();
SparseIntArray entryCounts = new SparseIntArray();
private SparseArray<ArrayList<Integer>> acuEntries = new SparseArray<>();
/**
 * Read by getHostname with the ACU id looked up in doorStateCounts.
 */
SparseArray<String> hostnames = new SparseArray<>();
private SparseArray<ArrayList<Integer>> acuReaders = new SparseArray<>();
    /**
     * Keyed by entry id or negated reader id, matching the notification id, so a click or a repost
     * can cancel the pending dismissal.
     */
    private SparseArray<Runnable> notificationTimeouts = new SparseArray<>();
long lastMovementTime = 0L;
boolean appInForeground = false;
boolean scanEnabled = true;
private boolean locationReceiverRegistered = false;
private boolean scanDelayActive = false;
private boolean scanRequested = false;
private boolean connectRequested = false;
private int activeOrgId = -1;
private boolean foregroundStarted = false;
    BroadcastReceiver broadcastReceiver = null;

private class LockdownPlanComparator implements Comparator<OpenpathLockdownPlan> {
    @Override
    public int compare(OpenpathLockdownPlan first, OpenpathLockdownPlan second) {
        return first.name.compareTo(second.name);
    }
}

/**
 * Holds an id and a raw JSON string; toJson parses the string on each call and throws
 * JSONException when it is not an object.
 */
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

/**
 * Callbacks BleManager uses while building reader connections: the mobile id, the user agent, the
 * TLS context, token checks and host names.
 */
private BleManager.HttpCallbacks httpCallbacks = new BleManager.HttpCallbacks() {
    @Override
    public int getMobileId() {
        return mobileId;
    }

    @Override
    public String getUserAgent() {
        // Built from the app's versionName and versionCode plus the system http.agent property; a
        // failed package lookup returns an empty string.
        try {
            String httpAgent = System.getProperty("http.agent");
            PackageInfo packageInfo = OpenpathForegroundService.this.getPackageManager()
                    .getPackageInfo(OpenpathForegroundService.this.getPackageName(), 0);
            String version = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
            return "Titanium/" + version + " " + httpAgent;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            OpenpathLogging.e("error getting user agent", e);
            return "";
        }
    }

    @Override
    public SSLContext createSslContext() {
        OpenpathLogging.v("creating new ssl context");
        // Without a CA chain, or on any key store error, this returns null, and callers such as
        // WifiApiTask must check for it.
        boolean hasCa = OpenpathForegroundService.this.hasCaChain();
        SSLContext context = null;
        if(hasCa) {
            try {
                KeyStore trustStore = credentialStore.loadTrustStore(caChain, activeUserId);
                KeyStore clientStore = credentialStore.loadClientKeyStore(activeUserId);
                OpenpathLogging.d(TrustManagerFactory.getDefaultAlgorithm());
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(trustStore);
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The client key store is opened with a null password.
                keyManagerFactory.init(clientStore, null);
                // TLSv1.2 is requested, with the user's key store for client authentication and
                // the user's CA chain as the roots that server certificates must chain to.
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

    // True only for a reader the user knows that still has at least one BLE request waiting in
    // bleRequests.
    @Override
    public boolean hasPendingBleRequest(int readerId) {
        // a known reader with a ble request still waiting for it
        if(readerEntries.indexOfKey(readerId) >= 0) {
            for(Integer key : bleRequests.keySet()) {
                if(((BleRequest) bleRequests.get(key)).readerId == readerId)
                    return true;
            }
        }
        return false;
    }

    @Override
    public String getHostname(int readerId) {
        String hostname = "";
        try {
            // The ACU id for the reader indexes hostnames, and null comes back when none is
            // stored; then every stored host name is logged. Exceptions, such as keyAt on an empty
            // map, are caught and the value reached so far is returned.
            hostname = hostnames.get(doorStateCounts.get(readerId));
            if(hostname == null) {
                OpenpathLogging.e("error hostname is null for reader " + readerId);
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

/**
 * Motion changes re-evaluate scanning and, in the background, switch location mode between
 * no-motion and normal background.
 */
private AccessController.MotionListener movementListener = new AccessController.MotionListener() {
    @Override
    public void onMotionStopped() {
        logEvent("movement stopped");
        checkScanning();
        if(!appInForeground)
            applyLocationMode(FusedLocationService.LocationMode.BACKGROUND_NO_MOTION);
    }

    @Override
    public void onMotionDetected() {
        logEvent("movement detected");
        lastMovementTime = System.currentTimeMillis();
        checkScanning();
        if(!appInForeground)
            applyLocationMode(FusedLocationService.LocationMode.BACKGROUND);
    }
};

/**
 * Same steps as credentialsTimeoutTask, except it retries through refreshMqttCredentials, which
 * skips the hasCredentials and expiry checks.
 */
private Runnable mqttCredentialsTimeout = () -> {
    OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
    credentialsRefreshing = false;
    if(credentialsRetry)
        refreshShadowState();
    else
        refreshMqttCredentials();
};

private Runnable scanDelayReset = () -> {
    scanDelayActive = false;
    checkScanning();
};

static {
    // Adds the SpongyCastle provider at the lowest priority; Security.addProvider leaves things
    // unchanged if a provider of that name is already installed.
    Security.addProvider(new BouncyCastleProvider());
    instance = null;
    // Base name of the shared preference file; per-user files append '-' and the user opal.
    preferencesName = "titanium-preferences";
    notificationChannelId = "openpath-foreground";
    foregroundNotificationId = 101;
    alertChannelId = "openpath";
}

/**
 * Arms an inexact repeating RTC_WAKEUP alarm every 900000 ms (15 min), first firing 15 min from
 * now. Cancelling first with an equal PendingIntent, request code 1 and the same receiver, leaves
 * at most one such alarm; cancelAlarm has to build the same pair to remove it.
 */
private void scheduleAlarm() {
    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    if(alarmManager != null) {
        Intent intent = new Intent(this, OpenpathAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long now = System.currentTimeMillis();
        alarmManager.cancel(pendingIntent);
        // wake up every 15 minutes
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, now + 900000L, 900000L, pendingIntent);
    }
}

/**
 * Shows the minimum-priority ongoing notification that keeps the service in the foreground, with a
 * tap that opens the app's launcher activity, and then arms the wake-up alarm.
 * getLaunchIntentForPackage returns null for a package without a launcher activity, so such a
 * package makes this throw.
 */
private void startForegroundNotification() {
    foregroundStarted = true;
    stateStore.countForegroundStart();
    String appName = getSharedPreferences(preferencesName, MODE_PRIVATE).getString("app-name", "Doorway");
    Intent intent = new Intent();
    String packageName = getPackageName();
    intent.setClassName(packageName, getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName());
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    Notification.Builder builder = new Notification.Builder(getApplicationContext())
            .setContentTitle(appName + " Service is running")
            .setContentText("Tap to open")
            .setSmallIcon(R.drawable.ic_notification_icon_trans)
            .setContentIntent(pendingIntent)
            .setPriority(Notification.PRIORITY_MIN)
            .setOngoing(true);
    // Channels exist only from API 26; older versions ignore the channel and use the priority set
    // on the builder.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        builder.setChannelId(notificationChannelId);
    Notification notification = builder.build();
    startForeground(foregroundNotificationId, notification);
    scheduleAlarm();
    OpenpathLogging.v("start foreground");
}

/**
 * Readers serving more than one entry; each becomes a "reader" item with its entries nested under
 * it in the ordering.
 */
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
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }
}

/**
 * Runs a syncMobile call on the network thread after 500 ms; every call posts its own task.
 */
private void postDelayedUpdate() {
    int DELAY = 500;
    networkHandler.postDelayed(this.new SyncMobileTask(), DELAY);
}

/**
 * Loads the user's AWS session credentials, indexes 0 to 2 in BasicSessionCredentials' constructor
 * order (access key id, secret key, session token), and hands a provider built from them to the
 * logger with the user and mobile ids.
 */
private void updateCloudwatchCredentials() {
    OpenpathLogging.v("update cloudwatch credentials");
    try {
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

/**
 * Sets each reader and entry item's remote unlock flag to mqttClient.isUnlockAvailable(), one
 * value for all of them, and sends only the items whose flag changed.
 */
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
            if(item != null && item.isRemoteUnlockAvailable != remoteUnlock) {
                item.isRemoteUnlockAvailable = remoteUnlock;
                updated.add(item);
            }
        }
    }
    // mqtt reader single entry entries
    for(int id : entryIds) {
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

/**
 * Reads the flag migrateUserPreferences sets, under the key as it is spelled there.
 */
private boolean isStorageMigrated() {
    SharedPreferences prefs = getSharedPreferences(preferencesName, MODE_PRIVATE);
    return prefs.getBoolean("general-user-specific-storage-mirgated", false);
}

/**
 * True when more than 5 minutes (300000 ms) have passed since the timestamp ErrorNotificationStore
 * keeps for this user; e.g. a timestamp at t makes it true from t + 300 s. handleApiResponse
 * passes it to the error message helpers.
 */
private boolean isTokenStale() {
    ErrorNotificationStore errorNotificationStore = ErrorNotificationStore.forUser(this.getApplicationContext(), preferencesName + "-" + activeUserId);
    long tokenTime = errorNotificationStore.getTimestamp();
    long cutoffTime = tokenTime + 1000L * 60L * 5L;
    return System.currentTimeMillis() > cutoffTime;
}

/**
 * After the first run this only refreshes instance. The first run creates missing collaborators,
 * registers the Bluetooth, location mode and connectivity receivers, migrates preferences once and
 * loads the last active user. onCreate has to run first, since stateStore is counted here.
 */
@SuppressLint("MissingPermission")
private void initialize() {
    OpenpathLogging.v("initialized " + started);
    instance = this;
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
    // Other parts of the service reach the same collaborators under these names.
    bleManager = readerManager;
    kpiTracker = stateStore;
    geolocation = geolocationService;
    locationUpdates = fusedLocationService;
    locationModeUpdates = fusedLocationService;
    if(apiClient == null)
        apiClient = new BleGatewayImpl();

    if (Feature.ALLEGION.isEnabled() && allegionService == null) {
        allegionService = new TitaniumAllegionService();
    }


    if(cameraManager == null) {
        cameraManager = new EntryStateUpdater();
    }

    // Unregistering before registering keeps one registration per receiver if this part runs
    // again.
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
    connectivityReceiverRegistered = true;

    // move preferences to user specific storage if not done yet
    if(!isStorageMigrated()) {
        migrateUserPreferences();
    }

    SharedPreferences prefs = getSharedPreferences(preferencesName, MODE_PRIVATE);
    autoOrgSwitch = prefs.getBoolean("autoOrgSwitchEnabled", false);
    // An empty activeUserOpal means nobody is active, and no user is loaded.
    String lastOpal = prefs.getString("activeUserOpal", "");
    if (!lastOpal.equals("")) {
        // deleteCredential is the user-load path: it makes this user active, reads prefs, tokens
        // and configs and starts MQTT.
        deleteCredential(lastOpal);
    }

    stateStore.countAppStart();
    started = true;
}

/**
 * With the feature off it throws inside the try, so the result is an empty map; any store error
 * also gives the empty map.
 */
private HashMap<String, String> loadAllegionCredentials(){
    HashMap<String, String> allegionCredentials = new HashMap<>();
    try {
        if (!Feature.ALLEGION.isEnabled()){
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

/**
 * Any error gives an empty map.
 */
final HashMap<String, String> searchAllegionDevices(){
    HashMap<String, String> allegionCredentials = new HashMap<>();
    try {
        allegionCredentials = credentialStore.searchAllegionDeviceMap(activeUserId);
    }
    catch(Exception e) {
        OpenpathLogging.e("got error searching for Allegion device");
    }
    return allegionCredentials;
}

/**
 * Creating a channel whose id already exists only updates its name and description, so calling
 * this again keeps one channel per id.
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

/**
 * Starts a user's tables over from storage: fresh token and config maps are filled through the
 * same checks MQTT updates use, then reloadConfigs is posted 500 ms later. configLoaded is cleared
 * first, so these loads are not queued for saving back.
 */
private void loadUserSavedData() {
    OpenpathLogging.v("load user saved data");

    configLoaded = false;
    try {
        responseCache = new SparseArray<>();
        acuConfigs = new SparseArray<>();

        // load saved credentials and tokens for user
        HashMap<String, String> savedCredentials = credentialStore.loadCredentialMap(activeUserId);
        HashMap<String, String> savedTokens = credentialStore.loadAccessTokenMap(activeUserId);

        // Configs and tokens only fill their maps here; reloadConfigs reads both together once
        // posted.
        for(String key : savedCredentials.values())
            isCredentialActive(key);

        for(String token : savedTokens.values())
            storeAccessToken(token);

        // delay the reload config events
        int TIMEOUT = 500;
        // Removing before posting keeps one pending reload if several loads happen within 500 ms.
        mainHandler.removeCallbacks(this.reloadConfigs);
        mainHandler.postDelayed(this.reloadConfigs, TIMEOUT);

    } catch (IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchProviderException | BadPaddingException | IllegalBlockSizeException | KeyStoreException e) {
        OpenpathLogging.e("error setting acu config", e);
    }
}

    private static String logTag;
    private Intent pendingIntent;
    /**
     * Alias of fusedLocationService, set in initialize and used by deleteCredential to pick the
     * location mode.
     */
    private LocationUpdates locationModeUpdates;
    private SparseArray<ArrayList<Integer>> groupMembers = new SparseArray<>();
    private String currentAction = "";

    /**
     * Consecutive failed credential refreshes. The refresh timeout is 30 s times 2 to this power,
     * and onMqttCredentialsRefreshed resets it to 0.
     */
    private int batchCount = 0;

    /**
     * Moves settings from the shared preference file into the per-user file of the stored
     * userOpal, then clears the shared file down to app-name, stop-with-task, activeUserOpal and
     * userOpals. The migrated flag is set even when no user was stored, so this runs once per
     * install.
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
                for (String key : allEntries.keySet()) {
                    // Notification flags and token-sent issue times are copied by key prefix,
                    // keeping their boolean and float types.
                    if (key.startsWith("entry-notification-") || key.startsWith("reader-notification-")) {
                        editor.putBoolean(key, prefs.getBoolean(key, false));
                    }
                    else if (key.startsWith("token-sent-")) {
                        editor.putFloat(key, prefs.getFloat(key, 0f));
                    }
                }
                editor.apply();

                String appName = prefs.getString("app-name", "");
                boolean stopWithTask = prefs.getBoolean("stop-with-task", false);
                prefs.edit().clear().putString("app-name", appName).putBoolean("stop-with-task", stopWithTask).putString("activeUserOpal", userOpal).putString("userOpals", userOpal).apply();
            }
        }
        prefs.edit().putBoolean("general-user-specific-storage-mirgated", true).apply();
    }

    /**
     * Subscribes the shadow topics in logLines, and only while in the foreground; goToBackground
     * unsubscribes them.
     */
    private void resetState()
    {
        if (inForeground) {
            for (String topic : logLines) {
                mqttClient.subscribe(topic);
            }
        }
    }

    /**
     * Fetches a credential through allegionService and, on success, stores the returned status and
     * message through notifyUser. With the feature off it throws inside the try and only logs.
     */
    private void clearCredential(final String userOpal)
    {
        try {
            if (!Feature.ALLEGION.isEnabled()) {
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

    /**
     * Subscribes the user's notify and command topics and the parent command topic, plus the
     * shadow topics when visible, then reports a restart status 100 ms later through
     * updateForegroundState.
     */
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

        mainHandler.postDelayed(() -> OpenpathForegroundService.this.updateForegroundState(true, true), 100);
    }

    /**
     * Fetches rights first and calls clearCredential with the same value only on success, so the
     * credential fetch always follows a successful rights fetch.
     */
    private void disableCredential(final String userOpal)
    {
        try {
            if (!Feature.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            }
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

    /**
     * True when no AWS credentials are stored for the user, when credentialRefreshMillis is 0, or
     * once now minus the refresh time reaches credentialValidMillis. E.g. refreshed at t with
     * 2700000 ms validity stays false until t + 45 min. A store error is logged and the time check
     * still decides.
     */
    private boolean needsCredentialRefresh()
    {
        try {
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
        return (currentTime - credentialRefreshMillis >= credentialValidMillis || credentialRefreshMillis == 0 ? true : false);
    }

    /**
     * Maps a lockdown plan id to the ACU ids covering its zones, first through lockdownPlanZoneIds
     * and then zoneAcuIds.
     */
    private ArrayList<Integer> collectBoundIds(int deviceId)
    {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // Both lockdownPlanZoneIds and zoneAcuIds must hold entries for every id reached here, or
        // iteration fails. Duplicates are dropped, and first-seen order is kept.
        for (Integer id : lockdownPlanZoneIds.get(deviceId)) {
            for (Integer boundId : zoneAcuIds.get(id)) {
                if (!ids.contains(boundId)) ids.add(boundId);
            }
        }
        return ids;
    }

    /**
     * Shadow topics are dropped before scanning is re-evaluated without the foreground condition;
     * then location switches to background mode and the handler gets foregroundStatus false.
     */
    private void goToBackground()
    {
        OpenpathLogging.d("background");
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

    /**
     * Connects only with a loaded user, when no credential fetch is outstanding or the outstanding
     * one is shadow-only, and when the client is enabled, disconnected and not already connecting.
     */
    private void maybeConnectMqtt()
    {
        if (activeUserId != null) {
            if (!credentialsRefreshing || credentialsRetry) {
                if (!mqttClient.isConnected()) {
                    if (!mqttClient.connecting && mqttClient.enabled) {
                        mqttClient.connect();
                    }
                }
            }
        }
    }

    /**
     * Refreshes shadows so entry states are current, connects MQTT, re-checks scanning, switches
     * location to foreground and reports foregroundStatus true; pending proximity notifications
     * are then removed and the reader scan refreshed.
     */
    private void goToForeground()
    {
        OpenpathLogging.d("foreground");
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

    /**
     * Ends a refresh: the timeout is removed, the backoff count reset and the in-flight flag
     * cleared. After a full refresh the next check is posted credentialValidMillis later; after a
     * shadow-only refresh the check runs now, since validity did not change.
     */
    private void onMqttCredentialsRefreshed()
    {
        OpenpathLogging.v("refreshed mqtt credentials " + credentialsRetry);
        mainHandler.removeCallbacks(credentialsTimeoutTask);

        batchCount = 0;
        credentialsRefreshing = false;
        if (!credentialsRetry) {
            mainHandler.postDelayed(OpenpathForegroundService.this::refreshMqttCredentialsIfNeeded, credentialValidMillis);
        }
        else {
            refreshMqttCredentialsIfNeeded();
        }

        credentialsRetry = false;
    }

    /**
     * Loads a user whatever the name suggests: records the switch time, makes the user active in
     * prefs, loads prefs and saved data and reloads every collaborator, then either refreshes MQTT
     * credentials or connects with the stored endpoint while they are still valid.
     */
    private void deleteCredential(String userOpal)
    {
        lastSwitchUserTime = System.currentTimeMillis();
        SharedPreferences prefs = getSharedPreferences(OpenpathForegroundService.preferencesName, 0);
        prefs.edit().putString("activeUserOpal", userOpal).apply();
        OpenpathLogging.v("loading user " + userOpal);
        loadUserPrefs();
        // Nothing more is loaded when the prefs held no userOpal.
        if (hasUserOpal()) {
            loadUserSavedData();
            readerManager.setEnvironment(environment);
            mqttClient.loadUser();
            accessController.load();
            allegionCloudClient.loadUser(activeUserId);
            geolocation.reload();
            locationModeUpdates.setLocationMode(this, inForeground ? FusedLocationService.LocationMode.FOREGROUND : FusedLocationService.LocationMode.BACKGROUND);
            loadUserComponents();

            if (Feature.ALLEGION.isEnabled()) {
                allegionService.initialize();
                if (loadAllegionCredentials().get("subscriptionKey") != null) {
                    allegionService.setSubscriptionKey(getApplication(), loadAllegionCredentials().get("subscriptionKey"));
                }
            }

            cameraManager.reload();

            // The foreground notification starts only when stop-with-task is off.
            startServiceIfNeeded();

            scheduleInternetCheck();

            // Without a CA chain, a syncMobile call is made, which asks for the full chain.
            if (!hasCaChain()) {
                postDelayedUpdate();
            }

            stateStore.reload();

            prefs = getSharedPreferences(OpenpathForegroundService.preferencesName + "-" + activeUserId, 0);
            // Credential times come from the user's prefs, so a restart does not fetch credentials
            // that are still valid.
            credentialRefreshMillis = prefs.getLong("userAwsCredentialsRefreshTime", 0);
            credentialValidMillis = prefs.getLong("userAwsCredentialsValidTime", 0);
            OpenpathLogging.v("loaded mqtt times " + credentialRefreshMillis + " " + credentialValidMillis);
            String awsAtsEndpoint = prefs.getString("awsAtsEndpoint", "");
            // An empty stored endpoint also forces a refresh, since the connect below needs it.
            if (needsCredentialRefresh() || awsAtsEndpoint.equals("")) {
                refreshMqttCredentialsIfNeeded();
            }
            else {
                // removeBleDevice connects MQTT to this endpoint with the stored credentials.
                removeBleDevice(awsAtsEndpoint);
                updateCloudwatchCredentials();
                // Treated as a completed full refresh, so the next check is posted
                // credentialValidMillis later.
                onMqttCredentialsRefreshed();
                mqttClient.start();
            }
        }
    }

    /**
     * Clears stored lock data for the active user; with the feature off, or on a store error, it
     * only logs.
     */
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

    /**
     * Starts a credential fetch on the network thread without checking expiry or hasCredentials;
     * callers decide whether it is due. Offline it does nothing and sets no timeout.
     */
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

    /**
     * Fetches topics and shadows again. credentialsRetry is true when the credentials are still
     * valid, so AwsCredentialsRefresher keeps them and only reloads shadows.
     */
    private synchronized void refreshShadowState()
    {
        OpenpathLogging.v("refresh shadow state");
        if (hasCredentials()) {
            credentialsRetry = !needsCredentialRefresh();
            refreshMqttCredentials();
        }
    }

    /**
     * Drops everything loaded for the active user, from collaborators and maps to pending
     * requests, stops the foreground notification and cancels the alarm. credentialRefreshMillis
     * goes to 0, which also lifts a -1 block for the next user.
     */
    private void clearUserLoadedData()
    {
        OpenpathLogging.v("clearUserLoadedData");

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

        // Pending requests are dropped with their timeouts still posted; each timeout finds no
        // entry and does nothing.
        bleRequests.clear();
        cloudRequests.clear();
        retryTaskById.clear();
        batchRequests.clear();

        acuConfigs.clear();
        responseCache.clear();
        labelsById.clear();

        foregroundActive = false;
        stopForeground(true);

        cancelAlarm();
    }

    /**
     * Rebuilds the item list: one "reader" item per multi-entry reader aggregating its entries,
     * then one "entry" item per permitted entry, sorted by name and published. An entry's state is
     * its reported shadow state when present, else the configured default, and its permission
     * flags come from that state code.
     */
    private void reloadItems()
    {
        try {
            items = new ArrayList<OpenpathItem>();

            JSONObject entryPermissions = buildEntryPermissions();
            ArrayList<Integer> multiEntryIds = getMultiEntryReaderIds();
            boolean autoUnlockEnabled = ErrorNotificationStore.isAutoUnlockEnabled(getApplicationContext(), preferencesName, activeUserId);

            for (Integer readerId : multiEntryIds) {
                int acuId = doorStateCounts.get(readerId);
                String accessPointName = readerNames.get(readerId);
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
                    // The shadow state of the reader's ACU wins over the entry's configured
                    // default state.
                    String state = buildRequestBody(entryId, eventPayloads.get(acuId));
                    if (state.equals("")) {
                        state = entryStates.get(entryId);
                    }
                    // getJSONObject throws for a state code that no ACU's entryStates defines, and
                    // the catch then ends the whole rebuild.
                    JSONObject events = entryPermissions.getJSONObject(state);
                    if (events != null) {
                        // Reader flags: unlocked and no-access only if every entry is, remote,
                        // touch and override if any entry allows them.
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
                // Touch on a reader item also needs touch enabled on that reader.
                anyTouch = anyTouch & capTouchEnabled.get(readerId);
                // The reader item takes the colour of its first entry.
                String entryColor = entryColors.get(entryIds.get(0));

                ArrayList<Integer> readerIds = new ArrayList<Integer>(Collections.singletonList(readerId));
                boolean autoUnlock = (areCameraIdsMatching(entryIdLists) && autoUnlockEnabled);
                OpenpathItem item = new OpenpathItem("reader", readerId, acuId, readerIds, accessPointName, doorName, isBleConnected, isCredentialConnected, allUnlocked, allNoAccess, anyRemote, anyTouch, anyOverride, false, entryColor, allTouchApi, allRemoteApi, allOverrideApi, autoUnlock ? entryIdLists.get(0) : new ArrayList<Integer>());
                items.add(item);
            }
            for (Integer entryId : entryIds) {
                int acuId = entryAcuIds.get(entryId);
                String entryName = entryNames.get(entryId);
                String orgName = entryOrgNames.get(entryId);

                ArrayList<Integer> readerIds = getReaderIdsForEntry(entryId);
                boolean isBleConnected = false;
                boolean autoUnlock = false;
                for (Integer readerId : readerIds) {
                    if (readerManager.getReader(readerId.intValue()) != null && readerManager.getReader(readerId.intValue()).isConnected()) isBleConnected = true;
                    // Touch on an entry needs at least one of its readers with touch enabled.
                    if (capTouchEnabled.get(readerId)) autoUnlock = true;
                }
                boolean isCredentialConnected = mqttClient.isConnected();
                boolean isApi = !(allegionIds.get(entryId) == null || allegionIds.get(entryId).isEmpty());
                JSONObject jsonEvents = eventPayloads.get(acuId);
                String state = buildRequestBody(entryId, jsonEvents);
                // Entries with a wireless lock id always report false here; the others read
                // waiting_first_unlock from the shadow through isEntryUnlocked.
                Boolean isUnlocked = (isApi ? Boolean.valueOf(false) : isEntryUnlocked(entryId, jsonEvents));
                if (state.equals("")) {
                    state = entryStates.get(entryId);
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
            Collections.sort(items, new ItemNameComparator());
            OpenpathLogging.v("reload items");

            publishItems();
        }
        catch (JSONException e) {
            OpenpathLogging.e("error reloading items", e);
        }
    }

    /**
     * Stores an ACU config whatever the name suggests: it unwraps data.acu_config when wrapped and
     * replaces the stored config only for a new ACU id or a different created_ts, queuing a save
     * once configs are loaded. Returns whether it stored anything; any parse error returns false.
     */
    private boolean isCredentialActive(String resultPayload)
    {
        try {
            JSONObject jsonConfig = new JSONObject(resultPayload);
            if (jsonConfig.has("data")) jsonConfig = jsonConfig.getJSONObject("data").getJSONObject("acu_config");
            int key = jsonConfig.getInt("acuId");
            if (acuConfigs.indexOfKey(key) < 0 || acuConfigs.get(key).getDouble("created_ts") != jsonConfig.getDouble("created_ts")) {
                if (configLoaded) pendingUploadQueue.enqueue("saveBatchUserAcuConfigs");
                acuConfigs.put(key, jsonConfig);
                return true;
            }
        }
        catch (Exception e) {
            OpenpathLogging.e("error updating acu config", e);
        }
        return false;
    }

    /**
     * Reads every stored user's readerIds and maps each reader id to that user; a reader listed by
     * several users ends up with the last one in userOpals order.
     */
    private void loadUserReaderMap()
    {
        SharedPreferences prefs = getSharedPreferences(OpenpathForegroundService.preferencesName, 0);
        String userOpalsRaw = prefs.getString("userOpals", "");
        String[] userOpals = userOpalsRaw.split(",");
        HashMap<Integer, String> readerMap = new HashMap<Integer, String>();
        for (String userOpal : userOpals) {
            if (!userOpal.isEmpty()) {
                SharedPreferences userPrefs = getSharedPreferences(OpenpathForegroundService.preferencesName + "-" + userOpal, 0);
                String readerIdsRaw = userPrefs.getString("readerIds", "");
                String[] readerIdsParts = readerIdsRaw.split(",");
                for (String idStr : readerIdsParts) {
                    if (!idStr.isEmpty()) {
                        readerMap.put(Integer.valueOf(Integer.parseInt(idStr)), userOpal);
                    }
                }
            }
        }
        errorMessagesById = readerMap;
    }

    // accepts the host only if the certificate's CN matches the ACU host name
    /**
     * A connection passes only if two checks hold. The host name must equal expectedHost, and the
     * common name of the first certificate in the peer chain must equal acuHostNames for this ACU id.
     */
    // Accepts the host only if it is the expected one and the certificate's CN matches the stored name
    private class CertificateHostnameVerifier implements HostnameVerifier {
        private int certIndex;
        private String expectedHost;

        CertificateHostnameVerifier(int slot, String host) {
            certIndex = slot;
            expectedHost = host;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            if (!hostname.equals(expectedHost)) {
                OpenpathLogging.v("could not verify [hostname] = " + hostname);
                return false;
            }
            try {
                String certificateName = "";
                for (String entry : session.getPeerCertificateChain()[0].getSubjectDN().getName().split(",")) {
                    if (entry.toLowerCase().startsWith("cn=")) {
                        certificateName = entry.split("=")[1];
                        break;
                    }
                }
                // certIndex is the ACU id, so the CN has to equal the host name reloadConfigs
                // built for that ACU.
                return certificateName.equals(OpenpathForegroundService.this.acuHostNames.get(certIndex));
            } catch (SSLPeerUnverifiedException e) {
                OpenpathLogging.e("error verifying host name ", e);
            }
            return false;
        }
    }

    /**
     * Acts only if the request is still pending, so a timeout that fires after the response
     * arrives does nothing. The request is removed before the reader is cancelled, and the failure
     * is reported as code -1 with a null body.
     * Before reporting the timeout, the reader is told so it can drop the request on its side.
     * Runs when a BLE API request has waited too long. The reader's callback is told first, then the
     * request goes through the normal response path as a failure.
     */
    private class BleTimeoutTask implements Runnable{
        int requestId;
        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        public void run() {
            BleRequest bleRequest = (BleRequest) bleRequests.get(requestId);
            if(bleRequest != null) {
                OpenpathLogging.v("ble api " + bleRequest.requestId + " " + bleRequest.path + " timed out");
                bleRequests.remove(Integer.valueOf(requestId));
                BleCallback callback = readerManager.getReader(bleRequest.readerId);
                if(callback != null) {
                    callback.cancelRequest(requestId);
                }
                handleApiResponse(bleRequest, "ble", -1, null);
            }
        }

    }

    /**
     * getId returns the stored response code, not a request id.
     * Holds the HTTP status code and raw body of a Helium call. getId returns the status code.
     * toJson throws JSONException when the body is not a JSON object.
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

    /**
     * Returns null before the first onCreate and after releaseResources.
     */
    static OpenpathForegroundService getInstance() {
        return instance;
    }

    /**
     * Computed once in onCreate and sent on direct HTTPS calls, in cloud command data, and in sync
     * and restart reports.
     */
    String httpUserAgent;
    private String heliumEndpoint;
    private int credentialId;
    /**
     * True while ProvisionTask runs, whatever the name suggests; hasCredentials and checkScanning
     * hold off while it is set.
     */
    boolean isConnected = false;
    /**
     * User preference that keeps scanning on regardless of motion, foreground state or geofence.
     */
    private boolean alwaysScan = false;

    @Override
    public IBinder onBind(Intent intent) {
        OpenpathLogging.v("service bound");
        return binder;
    }

    /**
     * Android calls onCreate before this, so stateStore exists here. With stop-with-task set the
     * system does not restart the service after killing it; otherwise START_REDELIVER_INTENT
     * restarts it and delivers the last intent again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OpenpathLogging.v("service on start");
        stateStore.countAlarmEvent();

        initialize();

        if (stopWithTask()) {
            OpenpathLogging.v("service starting not sticky");
            return Service.START_NOT_STICKY;
        } else {
            OpenpathLogging.v("service starting sticky");
            return Service.START_REDELIVER_INTENT;
        }
    }

    /**
     * Starts the three HandlerThreads and their handlers, creates both notification channels and
     * builds the three command queues. Collaborators and user loading wait for initialize, which
     * onStartCommand calls.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        long startTime = System.currentTimeMillis();
        stateStore = new KpiTracker(this);
        stateStore.startKpi();
        stateStore.countReadWriteUserData();
        String appName = getSharedPreferences(preferencesName, 0).getString("app-name", "Openpath");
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

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel(notificationChannelId, "Foreground Service Notification", "Foreground Service Notification", NotificationManager.IMPORTANCE_MIN, false);
            createNotificationChannel(alertChannelId, appName + " Notifications", appName + " Notifications", NotificationManager.IMPORTANCE_DEFAULT, true);
        }

        // The sync queue reposts reloadConfigs 500 ms later on mainHandler, replacing any pending
        // post.
        pendingSyncQueue = new Debouncer<String>((cmdId) -> {
            if (cmdId.equals("reloadTokensAndAcuConfigs")) {
                mainHandler.removeCallbacks(reloadConfigs);
                mainHandler.postDelayed(reloadConfigs, 500);
            }
        }, 1000);

        pendingUploadQueue = new Debouncer<String>((cmdId) -> {
            // Saving checks credentialStore because initialize, not onCreate, creates it.
            if (cmdId.equals("saveBatchUserAcuConfigs") && credentialStore != null) {
                saveAcuConfigsBatch();
            }
        }, 1000);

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

    /**
     * Derives user settings from every token with at least one command: the first flag turns on if
     * any user object has hasRemoteUnlock, the second if any has isOverrideAllowed, and cloud keys
     * are gathered without repeating an id. Publishes only on a change.
     */
    private void reloadUser() {
        try {
            ArrayList<CloudKey> cloudKeys = new ArrayList<>();
            boolean demoModeEnabled = false;
            boolean principalAuthEnabled = false;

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
     * Writes all tokens in one call, keyed by acuOpal. It works on a clone so later changes to
     * responseCache do not affect this pass; a token without acuOpal is keyed "" and such tokens
     * overwrite each other.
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
     * Same as saveTokensBatch, for acuConfigs.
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
     * Builds the ordering: multi-entry readers with their entries nested, and top-level entries
     * whose reader is not a multi-entry reader, all in the name order of items. Then sends items
     * and ordering to the handler.
     */
    private void publishItems() {
        ArrayList<Integer> multiEntryReaderIds = getMultiEntryReaderIds();
        ArrayList<OpenpathOrderingItem> newOrderingItems = new ArrayList<>();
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
                    newOrderingItems.add(loadedItem);
                }
            } else if (type.equals("entry") && !multiEntryReaderIds.contains(findReaderForEntry(id))) {
                // findReaderForEntry gives -1 for an entry without a permitted first reader, and
                // -1 is never a reader key, so such entries stay top-level.
                newOrderingItems.add(loadedItem);
            }
        }
        orderingItems = newOrderingItems;

        boolean cameraAllowed = ErrorNotificationStore.isCameraAllowed(getApplicationContext(), preferencesName, activeUserId);
        if (Feature.OP_CAMERA.isEnabled()) {
            if (cameraAllowed) {
                new ArrayList<>(cameras.values());
            } else {
                new ArrayList<>();
            }
        }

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
     * Uses notification id 1, replaced on each call. Tapping opens the launcher activity with
     * notificationType fixBle, which handleNotificationClick turns into a Bluetooth repair;
     * restartBluetooth cancels the same id.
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
     * After an authorisation failure (-1) it clears the block and forces a credential refresh;
     * otherwise it stops any scan and lets checkScanning decide again, keeping found readers.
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
     * True while the MQTT credentials are inside their validity window.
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
     * True makes onStartCommand return START_NOT_STICKY and onTaskRemoved stop the service.
     */
    boolean stopWithTask() {
        stateStore.countReadWriteUserData();
        SharedPreferences userSettings = getSharedPreferences(preferencesName, 0);
        return userSettings.getBoolean("stop-with-task", false);
    }

    /**
     * Replays the current state to a newly attached handler: settings, items and plans when
     * present, then device statuses. A notification click that came in with no handler is handled
     * now, and a sync is requested.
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

    /**
     * Returns the current time in seconds with a millisecond fraction, whatever the name suggests;
     * the request paths call it and only WifiApiTask keeps the value.
     */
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
     * From API 29 the background location permission is checked directly; earlier versions ask
     * readerManager.
     */
    boolean hasBackgroundLocation() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return readerManager.isBackgroundLocationAllowed();
    }

    /**
     * False on any key store error, which also makes checkScanning refuse to scan.
     */
    boolean hasCaChain() {
        try {
            return credentialStore.getCaChain(activeUserId).size() > 0;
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

    boolean hasNfcData() {
        try {
            return credentialStore.getNfcData(activeUserId) != null;
        } catch (BadPaddingException | IllegalBlockSizeException | KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            OpenpathLogging.e("error nfc data present", e);
            return false;
        }
    }

    boolean hasUserOpal() {
        return activeUserId != null && !activeUserId.equals("");
    }

    /**
     * Loads the active user's environment, ids, notification preferences, RSSI thresholds and
     * always-scan flag from the per-user prefs named by activeUserOpal. Without that key nothing
     * changes.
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
            // A missing endpoint is rebuilt from the environment, which has to be read before
            // this.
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
                    // The id is the key's suffix, e.g. entry-notification-17 sets entry 17.
                    int entryId = Integer.parseInt(key.replace("entry-notification-", ""));
                    boolean value = userPrefs.getBoolean(key, false);
                    entryEnabled.put(entryId, value);
                } else if (key.startsWith("reader-notification-")) {
                    int readerId = Integer.parseInt(key.replace("reader-notification-", ""));
                    boolean value = userPrefs.getBoolean(key, false);
                    cameraEnabled.put(readerId, value);
                }
            }

            // Values not stored keep the current thresholds, -80 and -95 by default.
            connectRssi = userPrefs.getInt("connect-rssi", connectRssi);
            disconnectRssi = userPrefs.getInt("disconnect-rssi", disconnectRssi);
            alwaysScan = userPrefs.getBoolean("alwaysScan", false);
        }
    }

    /**
     * Stores the app name synchronously, then starts provisioning with the given token on the
     * network thread.
     */
    @SuppressLint("ApplySharedPref")
    void setAppName(String appName, String token) {
        stateStore.countReadWriteUserData();
        SharedPreferences mUserSettings = getSharedPreferences(preferencesName, 0);
        mUserSettings.edit().putString("app-name", appName).commit();
        networkHandler.post(new ProvisionTask(token));
    }

    /**
     * With a user opal, clears that user and reports it; with null, clears every stored user,
     * empties the user lists and wipes the credential store. eventHandler is called without a null
     * check, so it has to be set.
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
     * Builds the request type: "override" stays as is, otherwise the name and a dash, then
     * two-factor when a secure lock is set and the keyguard is not showing, else one-factor. E.g.
     * "touch" on an unlocked secured phone gives touch-two-factor; null gives one-factor or
     * two-factor alone.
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
     * Refreshes the Wi-Fi state first, then waits 3 s before the connectivity check, replacing a
     * check already waiting.
     */
    void scheduleInternetCheck() {
        clearTransients();
        mainHandler.removeCallbacks(connectivityCheck);
        mainHandler.postDelayed(connectivityCheck, 3000);
    }

    /**
     * Uses the number getRemainingMillis returns as the code while it is positive, left-padded to
     * seven digits: 4213 gives 0004213, and longer numbers stay as they are. An unknown reader or
     * a value of 0 or less gives null.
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
     * The background transition waits 250 ms, so a quick pause and resume, e.g. between the app's
     * own activities, cancel each other.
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
     * The resume path also starts the foreground notification when needed before switching to
     * foreground.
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
     * Keeps scanning allowed for 120 s after a BLE request, even without motion, as long as the
     * device is inside the geofence; each call pushes the end back.
     */
    void scheduleCredentialRetry() {
        credentialRefreshing = true;
        mainHandler.removeCallbacks(credentialRetry);
        mainHandler.postDelayed(credentialRetry, 120000);
    }

    String configName;
    private ServiceModule serviceModule;

    /**
     * A swipe-away is handled as a pause, and the service stops entirely when no user is loaded or
     * stop-with-task is set.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        OpenpathLogging.v("service task removed " + hasUserOpal() + " " +stopWithTask());
        onPauseActivity();
        if(hasUserOpal() ==  false || stopWithTask()) {
            OpenpathLogging.v("stopping service");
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
        return super.onUnbind(intent);
    }

    void setDeviceToken(String deviceToken) {
        OpenpathLogging.v("setting deviceToken " + (deviceToken != null ? deviceToken.length() : 0));
        if(deviceToken != null && !deviceToken.isEmpty()) {
            UserStore.saveDeviceToken(getApplicationContext(), preferencesName, deviceToken);
        }
    }

    /**
     * Builds the default API endpoint from the environment name and commits it to the user's
     * prefs; environment and activeUserId have to be loaded first.
     */
    @SuppressLint("ApplySharedPref")
    void resetSession() {
        stateStore.countReadWriteUserData();

        heliumEndpoint = "https://helium." + environment + ".norvevik.com";

        SharedPreferences p = getSharedPreferences(preferencesName + "-" + activeUserId, MODE_PRIVATE);
        p.edit().putString("heliumEndpoint", heliumEndpoint).commit();
    }

    /**
     * Cancels the Bluetooth error notification (id 1) before restarting readers.
     */
    void restartBluetooth() {
        try {
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            if(manager != null) {
                manager.cancel(1);
            }
            readerManager.restart();
        } catch(Exception e) {
            OpenpathLogging.e("error while restarting bluetooth");
        }

    }
    /**
     * Each status is 1 when granted or enabled and -1 otherwise; without a controller the list is
     * empty.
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

    /**
     * Switches the active user. A user that is already both the stored current user and
     * activeUserId is only confirmed; otherwise loaded data is cleared, the user loaded and
     * scanning or credentials resumed. An unknown user gets an error response that still carries
     * the requested opal.
     */
    void handleToken(String userOpal) {
        OpenpathLogging.v("switch user to " + userOpal);
        boolean currentUser = UserStore.getCurrentUser(getApplicationContext(), preferencesName).equals(userOpal);
        boolean alreadyActive = currentUser && userOpal.equals(activeUserId);

        boolean success = UserStore.setCurrentUser(getApplicationContext(), preferencesName, userOpal);
        OpenpathError error = null;
        if(!success) {
            CloudRequest notFound = CloudRequest.USER_SWITCH_USER_NOT_FOUND_ERROR;
            error = new OpenpathError(notFound.code(), notFound.message(), null);
        }

        boolean switched = true;
        if(error == null && !alreadyActive){
            clearUserLoadedData();
            deleteCredential(userOpal);
            resumeScan();
        } else {
            switched = alreadyActive;
        }
        if(eventHandler != null) {
            stateStore.countJavascriptEvent();
            OpenpathSwitchUserResponse switchResponse;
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

    /**
     * Stores the valid reader ids as a comma list with a trailing comma, e.g. readers 3 and 8 give
     * "3,8,"; loadUserReaderMap splits it and skips the empty part.
     */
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


    /**
     * Connects mqttClient to the given endpoint with the user's stored AWS session credentials,
     * whatever the name suggests; missing credentials are only logged.
     */
    private void removeBleDevice(String deviceId) {
        OpenpathLogging.v("update mqtt credentials");
        try {
            ArrayList<String> credentials = credentialStore.getUserCredentials().get(activeUserId);
            if (credentials != null) {
                BasicSessionCredentials awsCredentials = new BasicSessionCredentials(credentials.get(0), credentials.get(1), credentials.get(2));
                StaticCredentialsProvider mqttCredentials = new StaticCredentialsProvider(awsCredentials);
                mqttClient.connect(deviceId, mqttCredentials);
            } else {
                OpenpathLogging.e("error updating mqtt credentials, user credentials are null");
            }
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException | UnrecoverableKeyException | CertificateException | NoSuchProviderException | NoSuchPaddingException | BadPaddingException | IOException e) {
            OpenpathLogging.e("error connecting to mqtt", e);
        }

    }

    /**
     * Returns reader ids despite the names: every reader whose ACU, per doorStateCounts, is among
     * the lockdown plan's ACUs, without repeats.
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

    /**
     * Enters the foreground only with a loaded user and stop-with-task off.
     */
    private void startServiceIfNeeded() {
        if(hasUserOpal() && stopWithTask() == false && foregroundActive == false) {
            startForegroundNotification();
        }
    }
    /**
     * Uses notification id 0, shared with the unlock failure notice, so each replaces the last.
     */
    private void showUnlockNotification(String method) {
        int icon = getResources()
                .getIdentifier("ic_notification", "mipmap", getPackageName());

        Notification.Builder builder =  new Notification.Builder(this)
                .setContentTitle("Touch (Openpath-Only Notification)")
                .setContentText("Your phone was used to unlock via " + method)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(alertChannelId);
        }

        NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if(nm != null) {
            nm.cancel(0);
            nm.notify(0, builder.build());
        }
    }

    String getTimezone(){
        String timezone = "unknown timezone";
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                timezone = ZoneId.systemDefault().toString();
            } else {
                timezone = Time.getCurrentTimezone();
            }
        } catch(Exception e) {
            OpenpathLogging.e("got error getting timezone " + e.getMessage());
        }
        return timezone;
    }

    /**
     * Names readers from readerNames, so an unknown reader gets a null name; any error gives an
     * empty list.
     */
    ArrayList<OpenpathReader> getReaders(int entryIds) {
        try {
            ArrayList<OpenpathReader> readers = readerManager.getReadersInRange(entryIds);
            for(OpenpathReader r : readers) {
                r.setName(readerNames.get(r.id));
            }
            OpenpathLogging.d("got readers in range [size] = " + readers.size());
            return readers;
        } catch(Exception e) {
            OpenpathLogging.e("got error getting ble readers " + e.getMessage());
        }
        return new ArrayList<>();
    }

    // Two header bytes followed by the mobile id as four big-endian bytes
    private byte[] buildAdvertisementData() {
        byte[] data = new byte[6];
        data[0] = (byte)0x01;
        data[1] = (byte)112;
        // ByteBuffer is big-endian by default, so mobileId 258 fills bytes 2 to 5 with 00 00 01
        // 02.
        byte[] idBytes = ByteBuffer.allocate(4).putInt(mobileId).array();
        System.arraycopy(idBytes, 0, data, 2, idBytes.length);
        return data;
    }

    /**
     * Gate for any credential refresh: service started, user loaded, not provisioning, no refresh
     * outstanding, visible or inside the geofence, and not blocked at -1 after an authorisation
     * failure.
     */
    private boolean hasCredentials() {
        return started && activeUserId != null && isConnected == false && credentialsRefreshing == false && (inForeground || insideGeofence) && credentialRefreshMillis != -1;
    }

    /**
     * Scans when allowed and wanted. Allowed needs Bluetooth on, a CA chain, a user and no
     * provisioning; wanted is motion or a recent BLE request inside the geofence, the foreground,
     * or always-scan. Stopping also forgets found readers. E.g. background, still, inside the
     * geofence, no recent request and always-scan off stops a running scan.
     */
    void checkScanning() {
        OpenpathLogging.v("checkScanning ble enabled " + readerManager.isEnabled());
        if(readerManager.isEnabled() == false) {
            return;
        }
        boolean canScan = bluetoothController.isBluetoothEnabled(getApplicationContext()) && hasCaChain() && activeUserId != null && isConnected == false;
        boolean shouldScan = ((accessController.isInMotion() || credentialRefreshing) && insideGeofence || inForeground || alwaysScan) && canScan;
        OpenpathLogging.v("in motion " + accessController.isInMotion() + " foreground " + inForeground + " ble active " + credentialRefreshing + " in geofence " + insideGeofence + " can scan " + canScan + " always scan " + alwaysScan);
        OpenpathLogging.v("scanning " + readerManager.isScanning() + " should scan " + shouldScan);
        if (shouldScan && readerManager.isScanning() == false) {
            logEvent("start scanning");
            readerManager.startScan();
        } else if (shouldScan == false && readerManager.isScanning()) {
            logEvent("stop scanning");
            readerManager.stopScan();
            readerManager.clearDevices();
        }
    }

    /**
     * Refreshes now when allowed; otherwise zeroes the refresh time so the next allowed check sees
     * the credentials as due, unless refreshes are blocked at -1.
     */
    synchronized void forceRefreshMqttCredentials() {
        OpenpathLogging.v("force refresh mqtt credentials");
        if (hasCredentials()) {
            credentialsRetry = false;
            refreshMqttCredentials();
        } else if(credentialRefreshMillis != -1) {
            credentialRefreshMillis = 0;
        }

    }

    /**
     * Handles the credential that allegionService recognised in a sync response: stores the
     * subscription key and integration id, initializes allegionService, then fetches rights and
     * the credential once the device is enrolled. An enrollment that completes for a user who is
     * no longer active goes no further.
     */
    private void applyConfig(JSONObject json) {
        if(!Feature.ALLEGION.isEnabled()) {
            return;
        }
        OpenpathLogging.d("handleAllegion");
        final HashMap<String,String> p = allegionService.extractValues(json, "idToken", "accessToken", "credentialId", "subscriptionKey", "integrationId");
        // reportError saves these two values for the active user.
        reportError(p.get("subscriptionKey"), p.get("integrationId"));
        allegionService.initialize(getApplication(), loadAllegionCredentials().get("subscriptionKey"));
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
     * Returns the code of the nearest reader serving the entry: among readers with a known
     * distance (not -1) the smallest wins, e.g. distances 5 and 3 pick the second.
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
            if(callback != null && callback.getDistance() != -1 && (bestDistance == -1 || callback.getDistance() < bestDistance)) {
                bestDistance = callback.getDistance();
                bestReaderId = readerId;
            }
        }

        return getOtpCode(bestReaderId);
    }

    /**
     * Readers serving the entry whose ACU token also has a command for it, without repeats.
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
     * Reads intCode from a JSON body; null, empty or non-JSON input, or a body without the key,
     * gives -1.
     */
    private int parseIntCode(String otpToken) {
        if(otpToken != null && !otpToken.equals("")) {
            try {
                JSONObject tokenJson = new JSONObject(otpToken);

                return tokenJson.getInt("intCode");
            } catch (JSONException e) {
                OpenpathLogging.e("json exception", e);
            }
        }
        return -1;
    }

    /**
     * Does nothing until all three location collaborators exist.
     */
    void registerLocationListeners() {
        if(locationUpdates == null || geolocation == null || allegionCloudClient == null) {
            return;
        }
        locationUpdates.register(geolocation.getPrimaryHandler(), geolocation.getSecondaryHandler());
        locationUpdates.register(allegionCloudClient.getPrimaryConfig(), allegionCloudClient.getSecondaryConfig());
    }

    /**
     * E.g. a:b:17 gives 17; a string without ':' comes back whole, and null gives an empty string.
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
            if(config.has("data")) {
                config = config.getJSONObject("data");
            }
            // The ACU id is the last ':' part of acuOpal. A new token replaces the cached one and
            // is queued for saving once configs are loaded; parse errors return false.
            int acuId = Integer.parseInt(getLastColonSegment(config.getString("acuOpal")));

            if(responseCache.indexOfKey(acuId) >= 0 && responseCache.get(acuId).getJSONObject("token").getJSONObject("time").getDouble("issue") == config.getJSONObject("token").getJSONObject("time").getDouble("issue")) {
                return false;
            }

            if (configLoaded) {
                pendingDeleteQueue.enqueue("saveBatchUserAccessTokens");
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
     * True if any scope contains videoProviderLive or videoProviderPlayback; errors give false.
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
     * Returns the fifth ':' part of a seven-part opal, used as the org id in API paths; e.g.
     * p0:p1:p2:p3:55:p5:99 gives 55, and any other shape gives an empty string.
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

    /**
     * The routine refresh: runs only when allowed and the credentials are due.
     */
    private synchronized void refreshMqttCredentialsIfNeeded() {
        OpenpathLogging.v("check refresh mqtt credentials " + activeUserId + " " + credentialsRefreshing + " " + credentialRefreshMillis);
        if (hasCredentials()) {
            if(this.needsCredentialRefresh()) {
                credentialsRetry = false;
                refreshMqttCredentials();
            }
        }
    }
    /**
     * Only updates when both system services exist; otherwise the earlier values stay.
     */
    private void clearTransients() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(cm != null && wifiManager != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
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

    /**
     * Copies the reader's in-range state onto its reader item, for multi-entry readers, and onto
     * each of its entry items, then sends just the changed ones. A reader in readerEntries has to
     * be known to readerManager here.
     */
    void removeItem(int itemId) {
        BleCallback callback = readerManager.getReader(itemId);
        ArrayList<OpenpathItem> updatedItems = new ArrayList<>();
        if(readerEntries.indexOfKey(itemId) >= 0) {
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
        if(updatedItems.size() > 0 && eventHandler != null) {
            OpenpathLogging.v("update items in range");
            stateStore.countJavascriptEvent();
            this.eventHandler.onItemsUpdated(updatedItems);
        }
    }

    /**
     * Without a PowerManager it reports true.
     */
    boolean isBatteryOptimizationIgnored() {
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            return pm.isIgnoringBatteryOptimizations(packageName);
        }
        return true;
    }

    boolean isScanAlways() {
        return alwaysScan;
    }

    /**
     * Only location and bluetooth are acted on; location asks for fine location with request code
     * 51363, which onPermissionResult matches.
     */
    void requestPermission(Activity activity, String permission) {

        if (permission.equals("location")) {
            requestLocationAccess(activity);
        }

        permission.equals("microphone");

        if (permission.equals("bluetooth")) {
            notifyUiActivity(activity);
        }
    }

    /**
     * The first reader listing the entry decides: its id if its ACU token has a command for the
     * entry, else -1 without trying other readers.
     */
    int findReaderForEntry(int entryId) {

        for (int i = 0; i < readerEntries.size(); i++) {

            int readerId = readerEntries.keyAt(i);

            for (Integer entry : readerEntries.get(readerId)) {

                if (entry == entryId) {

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

    /**
     * Saves the two values as the user's credentials through credentialStore when the feature is
     * on; failures only log.
     */
    private void reportError(String messageId, String errorMessage) {

        try {
            if (!Feature.ALLEGION.isEnabled()) throw new Exception("Allegion feature is not supported");

            credentialStore.saveAllegionCredentials(activeUserId, messageId, errorMessage);
        }
        catch (Exception ex) {
            OpenpathLogging.e("got exception saving Allegion credentials for user", ex);
        }

    }

    /**
     * Saves the fetched payload under the message id for the active user; failures only log.
     */
    private void notifyUser(String messageId, String jsonPayload) {

        try {
            if (!Feature.ALLEGION.isEnabled()) throw new Exception("Allegion feature is not supported");

            credentialStore.saveAllegionPayload(activeUserId, messageId, jsonPayload);
        } catch (Exception ex) {
            OpenpathLogging.d("could not save Allegion payload");
        }

    }

    /**
     * Sets the reader notification preference in memory and commits it under
     * reader-notification-<id>.
     */
    @SuppressLint("ApplySharedPref")
    void setEnabled(boolean isEnabled, int entryId) {

        OpenpathLogging.v((isEnabled ? "enabling" : "disabling") + " notifications for reader " + entryId);

        cameraEnabled.put(entryId, isEnabled);
        stateStore.countReadWriteUserData();
        getSharedPreferences(preferencesName + "-" + activeUserId, MODE_PRIVATE).edit().putBoolean("reader-notification-" + entryId, isEnabled).commit();
    }

    void postStatusUpdate(String deviceId, String info) {
        networkHandler.post(new SendFeedbackTask(deviceId, info));
    }

    @SuppressLint("ApplySharedPref")
    void enableEntryErrorNotifications(int readerId) {

        OpenpathLogging.v("enabling error notifications for entry " + readerId);

        stateStore.countReadWriteUserData();
        ErrorNotificationStore.enableEntryNotifications(getApplicationContext(), preferencesName + "-" + activeUserId, readerId);
    }

    /**
     * Reports the GPS provider state plus the fine, background and precise location permissions.
     */
    private void notifyLocationStatus() {

        boolean isLocationOn = isGpsEnabled();
        boolean hasLocationPermission = bluetoothController.hasPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION");
        boolean hasBackgroundLocationPermission = hasBackgroundLocation();
        boolean isPreciseLocationOn = bluetoothController.isPreciseLocationEnabled(getApplicationContext());

        OpenpathLogging.v("isLocationOn " + isLocationOn + " hasLocationPermission " + hasLocationPermission + " hasBackgroundLocationPermission " + hasBackgroundLocationPermission + " isPreciseLocationOn " + isPreciseLocationOn);

        if (eventHandler != null) {
            OpenpathLocationStatus status = new OpenpathLocationStatus(isLocationOn, hasLocationPermission, hasBackgroundLocationPermission, isPreciseLocationOn);

            stateStore.countJavascriptEvent();
            eventHandler.onLocationStatusChanged(status);
        }
    }

    /**
     * Sets the entry notification preference in memory and commits it under
     * entry-notification-<id>.
     */
    @SuppressLint("ApplySharedPref")
    void setCredentialState(boolean isEnabled, int credentialId) {

        OpenpathLogging.v((isEnabled ? "enabling" : "disabling") + " notifications for entry " + credentialId);
        entryEnabled.put(credentialId, isEnabled);
        stateStore.countReadWriteUserData();
        getSharedPreferences(preferencesName + "-" + activeUserId, MODE_PRIVATE).edit().putBoolean("entry-notification-" + credentialId, isEnabled).commit();
    }

    /**
     * Maps each entry state code from every ACU config to five flags and caches the result until
     * reloadConfigs clears it; a later ACU with the same code overwrites an earlier one. E.g. a
     * locked state with trigger codes ["mobile:cloud:x"] allows remote unlock only, and a locked
     * state with none is no-access.
     */
    private JSONObject buildEntryPermissions() throws JSONException {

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
                    boolean isNoAccess = entryState.getBoolean("isLocked") && triggers != null && triggers.length() == 0;
                    boolean allowsRemoteUnlock = isUnlocked;
                    boolean allowsTouch = isUnlocked;
                    boolean allowsOverride = false;

                    if (triggers != null) {

                        // trigger codes have the form "<source>:<channel>:<method>"
                        for (int k = 0; k < triggers.length(); k++) {

                            // Each code needs at least three ':' parts, or the index throws.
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

                    cachedConfig.put(entryState.getString("code"), permissions);
                }
            }

        }

        return cachedConfig;
    }

    void setAutoOrgSwitch(boolean isEnabled) {
        getSharedPreferences(preferencesName, MODE_PRIVATE).edit().putBoolean("autoOrgSwitchEnabled", isEnabled).apply();
        autoOrgSwitch = isEnabled;
    }

    /**
     * True when a secure lock is set and the keyguard is not showing, whatever the name suggests;
     * factorSuffixedName turns it into two-factor.
     */
    private boolean isDeviceLocked() {
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        boolean isSet = km != null && km.isDeviceSecure();
        boolean isShowing = km != null && km.inKeyguardRestrictedInputMode();

        return isSet && !isShowing;
    }

    /**
     * Returns the entry's reported state code from a shadow payload: currentEntryState first, else
     * schedule.current_state, else empty. A null payload or a missing entry also gives empty.
     */
    private String buildRequestBody(int entryId, JSONObject json) {

        try {
            if (json != null && json.has("state") && json.getJSONObject("state").has("reported") && json.getJSONObject("state").getJSONObject("reported").has("entries")) {

                JSONObject data = json.getJSONObject("state").getJSONObject("reported").getJSONObject("entries").getJSONObject(entryId + "");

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

    /**
     * An absent or empty cameras array gives an empty list; on an error the cameras parsed so far
     * are kept.
     */
    private ArrayList<OpenpathCamera> parseCameras(JSONObject cameraState) {

        ArrayList<OpenpathCamera> results = new ArrayList<>();

        try {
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

    /**
     * Turns off error notifications for an entry, whatever the name suggests.
     */
    @SuppressLint("ApplySharedPref")
    void cancelTimeout(int readerId) {

        OpenpathLogging.v("disabling error notifications for entry " + readerId);

        stateStore.countReadWriteUserData();
        ErrorNotificationStore.disableEntryNotifications(getApplicationContext(), preferencesName + "-" + activeUserId, readerId);
    }

    /**
     * Turns off error notifications for a reader, whatever the name suggests.
     */
    @SuppressLint("ApplySharedPref")
    void cancelCall(int readerId) {

        OpenpathLogging.v("disabling error notifications for reader " + readerId);

        stateStore.countReadWriteUserData();
        ErrorNotificationStore.disableReaderNotifications(getApplicationContext(), preferencesName + "-" + activeUserId, readerId);
    }

    /**
     * Sets stop-with-task, whatever the name suggests: on leaves the foreground and cancels the
     * alarm, off re-enters the foreground when a user is loaded.
     */
    @SuppressLint("ApplySharedPref")
    void setNfcEnabled(boolean isEnabled) {

        OpenpathLogging.v("stop with task set " + isEnabled);

        stateStore.countReadWriteUserData();
        getSharedPreferences(preferencesName, MODE_PRIVATE).edit().putBoolean("stop-with-task", isEnabled).commit();

        if (isEnabled) {
            foregroundActive = false;
            stopForeground(true);
            cancelAlarm();
        }
        else {
            startServiceIfNeeded();
        }
    }

    /**
     * Applies a shadow update to item schedule flags. For each reported entry with a schedule, the
     * new state code is compared with the stored payload's; only a changed code with known
     * permissions updates the entry item and the first multi-entry reader item containing it.
     * Changed items go out in one onItemsUpdated.
     */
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
                    int entryId = Integer.parseInt(acuId);

                    if (entries.getJSONObject(acuId).has("schedule")) {

                        // The stored payload is looked up through the entry's ACU, so
                        // eventPayloads must not hold this update yet.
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

                        for (int i = 0; i < readerEntries.size(); i++) {
                            int readerId = readerEntries.keyAt(i);

                            if (readerEntries.get(readerId).size() > 1 && readerEntries.get(readerId).contains(entryId)) {

                                boolean isReaderUpdated = false;

                                OpenpathItem reader = findItem(readerId, "reader");

                                if (reader != null) {
                                    // A locked entry marks the reader item locked; an unlocked one
                                    // marks it unlocked only when every other entry of that reader
                                    // is already scheduled unlocked.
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

    /**
     * Parses UTC timestamps with milliseconds and a literal Z; other shapes throw ParseException.
     */
    private Date parseDate(String pattern) throws ParseException {

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sf.parse(pattern);
    }

    /**
     * Unlocks through allegionService's cloud call, with the user id from the seventh ':' part of
     * the opal. An authorisation error answers 400 with the texts for code 1567; errors, timeouts
     * and exceptions fall back to handleAllegionUnlock.
     */
    void logAction(int readerId, int entryId, final int requestId, final String timestamp) {

        if (!Feature.ALLEGION.isEnabled()) return;

        int allegionUserId = Integer.valueOf(activeUserId.split(":")[6]);

        try {
            allegionService.cloudUnlock(environment, readerId, allegionUserId, mobileId, buildProximityProof(entryAcuIds.get(readerId), readerId), credentialStore.getAllegionCredentials(activeUserId), cameraManager, new TitaniumAllegionService.CloudUnlockRequestListener() {
                @Override
                public void onAuthorizationError() {
                    OpenpathLogging.d("got authorization error for cloud unlock");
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
     * Stops every collaborator, empties each handler's queue before quitting its thread, clears
     * the command queues and drops instance; activeUserId goes null first.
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

        // The location receiver is unregistered only when locationReceiverRegistered is set. Each
        // unregister must match a successful register, or unregisterReceiver throws
        // IllegalArgumentException.
        if (locationReceiverRegistered) {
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

        if (geolocation != null) {
            geolocation.stop();
        }

        if (locationUpdates != null) {
            locationUpdates.stop();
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

        instance = null;
    }

    /**
     * @return the entry's wireless lock "idExt", or an empty string if the entry has no
     *         wireless lock or the config cannot be read
     */
    private String extractField(JSONObject config, String entryId) {

        try {
            JSONObject entry = config.getJSONObject("entryId").getJSONObject(entryId);
            JSONObject jsonObject = entry.optJSONObject("wirelessLock");

            return jsonObject != null ? jsonObject.getString("idExt") : "";
        }
        catch (Exception ex) {
            OpenpathLogging.e("got error processing isEntryWirelessLock", ex);
            return "";
        }
    }
    private static int notificationId;
    private CloudSync cloudSync;
    private AllegionSupport allegionSupport;
    private OzoneClient ozoneClient;

    private String statusText = "";
    private HashMap<Integer, String> labelsById = new HashMap<>();

    /**
     * Items that are not found count as unlocked.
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

    /**
     * Sends a reader revert over BLE, Wi-Fi and cloud under one request id; the proximity proof
     * uses the reader's ACU and first entry, so the reader needs at least one entry.
     */
    void batchRevertStateReader(int readerId, int requestId, int credentialId) {
        OpenpathLogging.d("batchRevertStateReader " + readerId + " " + requestId);

        BatchRequest batchRequest = new BatchRequest(requestId, null, "reader", readerId);
        batchRequests.put(requestId, batchRequest);

        try {
            String path = "/readers/" + readerId + "/revertState";
            TreeMap<String, Object> data = new TreeMap<>();
            data.put("requestType", factorSuffixedName(null));
            data.put("proximityProof", buildProximityProof(doorStateCounts.get(readerId), readerEntries.get(readerId).get(0).intValue()));

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000L);

            String otpCode = getOtpCode(readerId);
            if (otpCode != null) {
                data.put("proximityOTP", otpCode);
            }

            // BLE and Wi-Fi bodies are built before readerId is added, since their path names the
            // reader; the cloud command needs it in the data.
            sendBleRequest(path, headers, buildRequestBody(requestId, data), readerId, requestId, credentialId);
            sendWifiRequest(path, headers, buildRequestBody(requestId, data), doorStateCounts.get(readerId), requestId, credentialId);

            data.put("readerId", readerId);
            sendMqttRequest("revert_state", data, doorStateCounts.get(readerId), requestId, credentialId);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * True only when the entry's schedule reports waiting_first_unlock as false; any missing level
     * gives false.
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
     * Joins each list with commas and asks DateParser whether all the strings are equal; an error
     * gives false.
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
     * Linear search by id and type, since an entry and a reader may share an id.
     */
    private OpenpathItem findItem(int id, String type) {
        for (OpenpathItem item : items) {
            if (item.id == id && item.type.equals(type)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Puts requestId first under data, then the params in the TreeMap's sorted key order. Masking
     * turns a negative id into its unsigned value, e.g. -1 into 4294967295, and leaves the
     * nonnegative ids the unlock paths create unchanged.
     */
    String buildRequestBody(int requestId, TreeMap<String, Object> params) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        // the request id is sent as an unsigned 32-bit value
        data.put("requestId", requestId & 0xffffffffL);
        for (String name : params.keySet()) {
            data.put(name, params.get(name));
        }

        json.put("data", data);
        return json.toString();
    }

    // Rewrites numbers in exponent form (e.g. 1.2345E2) as plain decimals (123.45).
    private String expandScientificNotation(String time) {
        // Lazy match of digits, a point, digits, E and digits, so negative exponents do not match.
        // E.g. 1.6123456789E9: exponent 9, digits 16123456789, a point after 10 digits gives
        // 1612345678.9. Double.toString writes values of 10^7 and above in exponent form, which is
        // why reportRestart uses this.
        Matcher matcher = Pattern.compile("[0-9]+?\\.[0-9]+?E[0-9]+").matcher(time);
        while (matcher.find()) {
            String group = matcher.group();
            // 69 is the char code of 'E', so the exponent is the text after it.
            int exponent = Integer.parseInt(group.substring(group.indexOf(69) + 1));
            String value = group.replace("E" + exponent, "").replace(".", "");
            int split = exponent + 1;
            time = time.replace(group, value.substring(0, split) + "." + value.substring(split));
        }

        return time;
    }

    /**
     * Sends an entry unlock to the entry's reader over BLE, to its ACU over Wi-Fi and as a cloud
     * command, all under one request id collected in one BatchRequest. The third argument is the
     * unlock method and the last is the timeout in ms each transport gets.
     */
    void batchUnlockEntry(int entryId, int requestId, String userOpal, int credentialId) {
        OpenpathLogging.d("batchUnlockEntry " + entryId + " " + requestId);
        BatchRequest batchRequest = new BatchRequest(requestId, userOpal, "entry", entryId);
        batchRequests.put(requestId, batchRequest);

        try {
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

            // Adds the nearest reader's code when one is available.
            String otp = getApiTokenForEntry(entryId);
            if (otp != null) {
                data.put("proximityOTP", otp);
            }

            sendBleRequest(path, headers, buildRequestBody(requestId, data), readerId, requestId, credentialId);
            sendWifiRequest(path, headers, buildRequestBody(requestId, data), acuId, requestId, credentialId);
            data.put("entryId", entryId);
            sendMqttRequest("unlock", data, acuId, requestId, credentialId);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * Returns empty unless the ACU config has locationRestrictions; then the entry's
     * effectiveLocationRestrictionId picks the restriction whose scaleFactor is passed to
     * geolocation. A missing config or entry is logged and gives empty.
     */
    String buildProximityProof(int acuId, int entryId) {
        String timestamp = "";
        try {
            JSONObject acuState = acuConfigs.get(acuId);
            JSONArray locationRestrictions = acuState.optJSONArray("locationRestrictions");
            if (locationRestrictions == null) {
                return "";
            }
            int locationRestrictionId = acuState.getJSONObject("entryId").getJSONObject(String.valueOf(entryId)).getInt("effectiveLocationRestrictionId");

            for (int i = 0; i < locationRestrictions.length(); ++i) {
                if (locationRestrictions.getJSONObject(i).getInt("id") == locationRestrictionId) {
                    double scaleFactor = locationRestrictions.getJSONObject(i).getDouble("scaleFactor");
                    Geolocation callbacks = geolocation;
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

    /**
     * Removes one user: API token, the user in allegionCloudClient, stored flags, stats, per-user
     * prefs and the user's place in userOpals, which is rewritten with a trailing comma. The
     * active user also has loaded data cleared. Returns false only on a credential store error.
     */
    boolean clearUserData(String userOpal) {
        OpenpathLogging.v("clearUserData " + userOpal);

        try {
            credentialStore.removeApiToken(userOpal);
            allegionCloudClient.removeUser(userOpal);

            ErrorNotificationStore.setEnabled(this.getApplicationContext(), preferencesName, userOpal, false);
            stateStore.reset();
            this.getSharedPreferences(preferencesName + "-" + userOpal, 0).edit().clear().apply();
            SharedPreferences settings = this.getSharedPreferences(preferencesName, 0);
            String[] userOpalArray = settings.getString("userOpals", "").split(",");
            String userOpals = "";

            for (String uo : userOpalArray) {
                if (!uo.isEmpty() && !uo.equals(userOpal)) {
                    userOpals = userOpals + uo + ",";
                }
            }

            settings.edit().putString("userOpals", userOpals).apply();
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

    /**
     * Same fan-out as batchUnlockEntry for a reader: BLE to the reader, Wi-Fi and cloud to its
     * ACU, with the proximity proof from its first entry.
     */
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

    /**
     * Stores the ACU's reported address for direct HTTPS: eth0 when present, else wlan0, and IPv4
     * unless it is missing or empty, else IPv6. An empty address keeps the stored one.
     */
    private void onAcuShadowState(int acuId, JSONObject state) {
        String propName = "ipv4";

        try {
            OpenpathLogging.v("on acu shadow state");
            JSONObject reported = state.getJSONObject("state").getJSONObject("reported");
            if (reported.has("status")) {
                JSONObject eth;
                if (reported.getJSONObject("status").getJSONObject("network").has("eth0")) {
                    eth = reported.getJSONObject("status").getJSONObject("network").getJSONObject("eth0");
                } else {
                    eth = reported.getJSONObject("status").getJSONObject("network").getJSONObject("wlan0");
                }

                // prefer the IPv4 address, fall back to IPv6 when it is missing or empty
                propName = eth.has("ipv4") && !eth.getString("ipv4").isEmpty() ? propName : "ipv6";
                String label = eth.getString(propName);
                if (!label.isEmpty()) {
                    this.labelsById.put(acuId, label);
                }
            }
        } catch (JSONException e) {
            OpenpathLogging.v("json error", e);
        }

    }

    /**
     * Answers 400 with the texts for code 2004 when allegionSupport exists but is not ready;
     * otherwise searches for the entry's lock and lets the listener finish the request.
     */
    void handleAllegionUnlock(int entryId, int requestId, int credentialId, String userOpal) {
        if (!FeatureFlag.ALLEGION.isEnabled()) {
            return;
        }
        if (allegionSupport != null && !allegionSupport.isReady()) {
            sendUnlockResponse(requestId, 400, 2004, credentialId, userOpal, ErrorDescriptions.getErrorName(2004), ErrorDescriptions.getErrorMessage(2004, null, null), ErrorDescriptions.getErrorDetail(2004, null, null), ErrorDescriptions.getErrorHint(2004, null, null));
            return;
        }
        allegionService.search(allegionIds.get(entryId), new AllegionSearchListener(this, entryId, requestId, credentialId, userOpal));
    }

    private void sendLocationToOzone(int entryId) {
        try {
            ozoneClient.sendLocation(environment, entryAcuIds.get(entryId), geolocation.getProximityData(), credentialStore.getApiToken(activeUserId));
        } catch (Exception e) {
            OpenpathLogging.e("got error at sendLocationToOzone", e);
        }
    }

    /**
     * isBluetoothOff is true only when Bluetooth exists but is off, so a device without it reports
     * both false.
     */
    private void notifyBluetoothStatus() {
        boolean isBluetoothOn = readerManager.isBluetoothOn();
        boolean isBluetoothOff = readerManager.isBluetoothAvailable() && !isBluetoothOn;
        OpenpathLogging.v("isBluetoothOn: " + isBluetoothOn);
        if (eventHandler != null) {
            stateStore.recordCallback();
            eventHandler.onBluetoothStatusChanged(isBluetoothOn, isBluetoothOff);
        }

    }

    /**
     * Entry revert, sent like batchUnlockEntry with the revertState path and the revert_state
     * command, and no unlock method.
     */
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

    /**
     * Routes a lockdown trigger: BLE goes only to a connected reader of the plan's ACUs, while
     * Wi-Fi and cloud go to that reader's ACU, or to the plan's first ACU when no reader is
     * connected, in which case the plan needs at least one ACU.
     */
    void batchTriggerLockdownPlan(int lockdownPlanId, int requestId, int credentialId) {
        ArrayList<Integer> entryIds = this.getEntryIdsForCode(lockdownPlanId);
        ArrayList<Integer> acuIds = this.collectBoundIds(lockdownPlanId);
        int readerId = this.findScheduledEntry(entryIds);
        int entryId = this.resolveEntryId(acuIds, readerId);
        OpenpathLogging.d("batchTriggerLockdownPlan " + lockdownPlanId + " " + requestId + " " + readerId + " " + entryId);
        // Lockdown batches carry no item type or id, so checkBatchItem returns false for them and
        // no failure notice is shown.
        BatchRequest batchRequest = new BatchRequest(requestId, null, null, -1);
        this.batchRequests.put(requestId, batchRequest);

        try {
            String path = "/lockdownPlans/" + lockdownPlanId + "/trigger";
            TreeMap<String, Object> data = new TreeMap<>();

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000L);
            if (readerId != -1) {
                this.sendBleRequest(path, headers, this.buildRequestBody(requestId, data), readerId, requestId, credentialId);
            }

            this.sendWifiRequest(path, headers, this.buildRequestBody(requestId, data), entryId, requestId, credentialId);
            data.put("lockdownPlanId", lockdownPlanId);
            this.sendMqttRequest("triggerLockdownPlan", data, entryId, requestId, credentialId);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    final void sendUnlockResponse(int requestId, int responseCode, int state, int credentialId, String userOpal, String message, String callerData, String mobileData, String requestType) {
        OpenpathRequestResponse response = new OpenpathRequestResponse(requestId, responseCode, state, credentialId, userOpal, message, callerData, mobileData, requestType);
        OpenpathMobileAccessCore.OpenpathEventHandler handler = eventHandler;
        if (handler != null) {
            handler.onUnlockResponse(response);
        } else {
            OpenpathLogging.e("mEventHandler is null");
        }

    }

    String addProximityData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // The "prox" field is added only when the geolocation is set.
            if (this.geolocation != null) {
                json.getJSONObject("data").put("prox", new JSONArray(this.geolocation.getProximityData()));
            }

            return json.toString();
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
            return data;
        }
    }

    /**
     * With no connected reader the first id from acuIds is used, and acuIds must not be empty.
     * Otherwise the value kept in doorStateCounts for the reader is used, which is 0 when it is
     * missing.
     */
    private int resolveEntryId(ArrayList<Integer> acuIds, int readerId) {
        int entryId;
        if (readerId == -1) {
            entryId = acuIds.get(0).intValue();
        } else {
            entryId = this.doorStateCounts.get(readerId);
        }

        return entryId;
    }

    /**
     * Same routing as batchTriggerLockdownPlan, with the revert path and command.
     */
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

    /**
     * Returns the first connected reader in list order, or -1.
     */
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
        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * For an item notification it cancels the pending dismissal, tells the handler or keeps the
     * intent for publishAll, and starts an unlock with a fresh nonnegative request id and 8000 as
     * the last argument. fixBle asks readerManager to repair Bluetooth.
     */
    private void handleNotificationClick(Intent data) {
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
                if (this.notificationTimeouts.get(value) != null) {
                    this.mainHandler.removeCallbacks(this.notificationTimeouts.get(value));
                    this.notificationTimeouts.remove(value);
                }

                if (this.eventHandler != null) {
                    stateStore.recordCallback();
                    this.eventHandler.onNotificationClicked(itemType, itemId);
                } else {
                    this.pendingIntent = data;
                }

                OpenpathLogging.d("3841 - onNotification");

                this.batchUnlockEntry(itemId, new Random().nextInt() & Integer.MAX_VALUE, null, 8000);
            } else if (notificationType.equals("fixBle")) {
                this.readerManager.repairBluetooth();
            }
        }

    }

    /**
     * Replaces the foreground notification's text and icon once the gateway confirms the drawable
     * exists; any failure is only logged.
     */
    void updateForegroundNotification(String message, int iconId, Resources res, String resPkg, String name) {
        try {
            OpenpathLogging.v("updating foreground notification");
            BleGateway gateway = this.apiClient;
            if (gateway == null || !gateway.hasResource(res, resPkg, "drawable", name)) {
                throw new Exception("could not verify resource");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.createNotificationChannel(OpenpathForegroundService.notificationChannelId, "Foreground Service Notification", "Foreground Service Notification", NotificationManager.IMPORTANCE_MIN, false);
            }

            Notification notification = this.buildForegroundNotification(message, iconId);
            NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reusing the foreground notification id replaces the existing foreground notification
            // instead of adding a second one.
            notificationManager.notify(foregroundNotificationId, notification);
        } catch (Exception e) {
            OpenpathLogging.e("could not update foreground notification", e);
        }

    }

    private void handleWifiApi(WifiRequest request) {
        OpenpathLogging.v("wifiApi " + request.path + ", requestId: " + request.requestId);
        backgroundHandler.post(new WifiApiTask(request));
    }

/**
 * Asks the stored preferences whether failure notices are on for the batch's reader or entry;
 * batches without a type, or with id -1, give false.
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

/**
 * For the location request it removes pending proximity notifications, starts location updates in
 * the current mode, refreshes the geofence client, registers listeners and re-checks scanning; the
 * grant results are not read.
 */
@SuppressLint("MissingPermission")
void onPermissionResult(int requestCode, String[] permissions,
                        int[] grantResults) {
    if (requestCode == 51363) {
        cleanup();
        locationUpdates.startUpdates(this, inForeground ?
                FusedLocationService.LocationMode.FOREGROUND :
                FusedLocationService.LocationMode.BACKGROUND);
        allegionCloudClient.refresh();
        registerLocationListeners();
        checkScanning();
    }
}

/**
 * This does nothing until locationUpdates is set.
 */
private void setLocationMode(FusedLocationService.LocationMode mode) {
    LocationUpdates locationStore = locationUpdates;
    if (locationStore == null) {
        return;
    }
    locationStore.switchMode(this, mode);
    registerLocationListeners();
}


/**
 * Minimum-priority ongoing notification on the foreground channel, with an empty tap intent.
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

    return builder.build();
}

String generateCsr(String userOpal, String subject) throws IOException, CertificateException,
        NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException,
        InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException,
        OperatorCreationException, KeyStoreException {
    OpenpathLogging.v("generateCsr " + subject);
    return credentialStore.generateCsr(userOpal, subject);
}

/**
 * Commits the provisioned user's identity and endpoint synchronously, runs initialize if it has
 * not run yet, and refreshes readerManager.
 */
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
 * Puts requestId (unsigned), the time in seconds, the user agent and the active user opal into
 * params itself, so the caller's map changes too, then copies every key in sorted order into the
 * data object.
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
 * Reads the secure setting directly; a missing setting gives false.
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

/**
 * Compares as float because the preference stores a float; both sides are rounded the same way, so
 * an equal double issue time matches.
 */
private boolean isTokenSent(int acuId) {
    try {
        if (responseCache.indexOfKey(acuId) >= 0) {
            stateStore.countReadWriteUserData();
            float sentIssueTime = getSharedPreferences(preferencesName + "-" + activeUserId,
                    Context.MODE_PRIVATE).getFloat("token-sent-" + acuId, 0.0F);
            return sentIssueTime == (float) responseCache.get(acuId).getJSONObject("token")
                    .getJSONObject("time").getDouble("issue");
        }
    } catch (JSONException e) {
        OpenpathLogging.e("json error", e);
    }
    return false;
}

/**
 * With a user loaded, publishes a restarted status on the user's status topic with config
 * timestamps, token revisions and app info; numbers in exponent form are rewritten as decimals
 * before publishing.
 */
void reportRestart(boolean reportTimestamps, boolean reportCache) {

    if (hasUserOpal()) {
        try {

            // build status for each configuration that is synced
            JSONArray configTimestamps = new JSONArray();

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

            String topic = activeUserId.replace(':', '/') +
                    "/status";

            JSONObject status = new JSONObject();

            status.put("type", "restarted");
            status.put("comment", "phone app started");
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
            mqttClient.publish(topic, expandScientificNotation(status.toString()));

        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        } catch (PackageManager.NameNotFoundException e) {
            OpenpathLogging.e("error getting package manager", e);
        }
    }
}

void setAlwaysScan(boolean isProximity) {
    alwaysScan = isProximity;

    stateStore.countReadWriteUserData();
    getSharedPreferences(preferencesName + "-" +
            activeUserId, Context.MODE_PRIVATE).
            edit().putBoolean("alwaysScan", isProximity).apply();

    checkScanning();
}

/**
 * A request is a duplicate when a pending BLE request has the same path and reader.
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
 * Registers the request and its timeout once, then sends it only when BLE is ready, Bluetooth is
 * on and the reader is connected. Otherwise it stays active in bleRequests until
 * sendPendingRequests resends it after a TLS connect or its timeout reports -1.
 */
private void handleBleApi(BleRequest request) {

    if (!bleRequests.keySet().contains(request.requestId)) {

        bleRequests.put(request.requestId, request);

        // start a timer for the request
        if (request.timeout > 0) {
            // A timeout of 0 or less leaves the request without a timeout task.
            request.timeoutTask = new BleTimeoutTask(request.requestId);
            mainHandler.postDelayed(request.timeoutTask, request.timeout);
        }

        getDistance();
    }

    if (readerManager.isReady() && bluetoothController.isBluetoothEnabled(getApplicationContext())) {
        OpenpathLogging.v("bleApi " + request.path + ", requestId: " + request.requestId);

        // Each attempt keeps scanning on for 120 s so the reader can be found and connected.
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
 * Adds proximity data for proximity readers while in the foreground and a raw location header for
 * one org id, then queues the request unless an identical one is pending. A queued request joins
 * the batch with the same id, if there is one.
 */
void sendBleApiRequest(String path, HashMap<String, String> headers, String body,
                       int readerId, int requestId, int timeout) {

    sendDebugMessage("ble api request " + path + " " + readerId + " " + requestId);

    try {
        BleCallback reader = readerManager.getReader(readerId);

        // An unknown reader throws here; the catch lets the request go without proximity data.
        if (reader.isProximityEnabled() && inForeground) {
            body = addProximityData(body);

        }
    } catch (Exception e) {
        OpenpathLogging.d("failed to add proximity data, [error] " + e);
    }

    BleRequest request = new BleRequest(readerId, requestId, timeout);
    String bleId = getBleIdFromToken(activeUserId);

    // The header value is longitude, a comma, then latitude.
    if (bleId.equals("302")) {
        Location location = allegionCloudClient.getLastLocation();
        if (location != null) {
            if (headers == null) {
                headers = new HashMap<>();
            }

            headers.put("X-OP-UNLOCK-GEOHASH-RAW",
                    location.getLongitude() + "," +  location.getLatitude());
        }
    }

    request.setPayload(path, headers, body);

    if (!isDuplicateRequest(request)) {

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

boolean isDuplicateRequest(WifiRequest _request) {
    boolean result = false;
    synchronized (retryTaskById) {
        for (PendingRequest element : retryTaskById.values()) {
            WifiRequest request = (WifiRequest)element;
            if (request.path.equals(_request.path) &&
                    request.readerId == _request.readerId) {
                result = true;
            }
        }
    }
    return result;
}

/**
 * A duplicate is a pending cloud request with the same command and the same readerId, entryId or
 * lockdownPlanId in its data.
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

private void handleCloudApi(CloudApiRequest request) {
    OpenpathLogging.v("cloudApi " + request.deviceId + ", requestId: " + request.requestId);

    if (!cloudRequests.containsKey(request.requestId)) {

        cloudRequests.put(request.requestId, request);

        // start a timer for the request
        request.timeoutTask = new CloudTimeoutTask(request.requestId);
        mainHandler.postDelayed(request.timeoutTask, request.timeout);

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

    PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    String name = itemType.equals("entry") ? entryNames.get(itemId) : readerNames.get(itemId);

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
    WatchApiClient watchApiClient;
    SparseIntArray acuSequence = new SparseIntArray();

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
        BatchRequest batch = batchRequests.get(request.requestId);
        if (batch != null) {
            synchronized (batch.lock) {
                boolean responded = false;
                if (attemptCount == 200 || transportRetries == 476 || transportRetries == 492 || transportRetries == 474 || transportRetries == 486 || transportRetries == 487) {
                    responded = true;
                }
                request.attempts = attemptCount;
                request.retries = transportRetries;
                getDistance();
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
                    if (attemptCount != 200 && batch.userOpal != null && unlock && !inForeground && shouldNotifyFailure(batch)) {
                        showUnlockFailedNotification(batch.userOpal, attemptCount, code);
                    }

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
        String title = reason.substring(0, 1).toUpperCase() + reason.substring(1);
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(title + " unlock failed with error 3-" + transportRetries)
                .setContentText("Expand for details")
                .setSmallIcon(id)
                .setStyle(new Notification.BigTextStyle()
                        .bigText(ErrorMessages.getMessage(transportRetries, reason, isTokenStale())))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(alertChannelId);
        }
        NotificationManager manager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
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
            int slot = doorStateCounts.get(callback.getReaderId());
            JSONObject data = new JSONObject(token);
            float time = (float) data.getJSONObject("token").getJSONObject("time").getDouble("issue");
            stateStore.countReadWriteUserData();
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
                if (request.readerId != -1 && request.readerId == callback.getReaderId()) {
                    pending = true;
                    cancelRequest(request);
                    break;
                }
            }
            if (!pending) {
                int slot = doorStateCounts.get(callback.getReaderId());
                boolean descriptorEnabled = responseCache.indexOfKey(slot) >= 0;
                boolean disabled = isTokenSent(slot);
                boolean inUse = callback.isInUse();
                boolean locked = callback.isLocked();
                if (descriptorEnabled && !disabled && !inUse && !locked) {
                    OpenpathLogging.v("sending token for acu " + doorStateCounts.get(callback.getReaderId()) + " to reader " + callback.getReaderId());
                    sendBleRequest("/tokens/addOne", null, responseCache.get(doorStateCounts.get(callback.getReaderId())).toString(), callback.getReaderId(), new Random().nextInt() & 0x7FFFFFFF, 8000);
                } else {
                    OpenpathLogging.v("skipping sending token for acu " + doorStateCounts.get(callback.getReaderId()) + " to reader " + callback.getReaderId() + " " + descriptorEnabled + " " + disabled + " " + inUse + " " + locked);
                }
            }
        }
    }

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

        if (option.containsKey("body")) {
            conn.setDoOutput(true);
            BufferedOutputStream outputStream = new BufferedOutputStream(conn.getOutputStream());
            outputStream.write(option.get("body").getBytes());
            outputStream.flush();
            outputStream.close();
        } else {
            conn.connect();
        }
        int responseCode = conn.getResponseCode();
        InputStream is =  responseCode < 400 ? conn.getInputStream() :
                conn.getErrorStream() ;
        BufferedReader in = new BufferedReader(
                new InputStreamReader(is));
        String inputLine;
        StringBuilder response = new StringBuilder();

        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();
        return new ApiResponse(responseCode, response.toString());
    }

    private static boolean isDeviceSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager)
                context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    ArrayList<Integer> getCachedEntries(int slot, boolean retry) {
        if (cachedEntries.get(slot) != null && retry) {
            return cachedEntries.get(slot);
        } else {
            return new ArrayList<>();
        }
    }

    private void finishBatch(BatchRequest batch) {
    }

    private class WifiApiTask implements Runnable {
        WifiRequest request;

        WifiApiTask(WifiRequest task) {
            request = task;
        }

        @Override
        public void run() {
            synchronized (retryTaskById) {
                if (!retryTaskById.containsKey(request.requestId)) {
                    request.timeoutTask = new WifiTimeoutTask(request.requestId);
                    retryTaskById.put(request.requestId, request);
                    mainHandler.postDelayed(request.timeoutTask, request.timeout);
                    request.backoffFactor = getDistance();
                }
            }
            String label = null;
            if (labelsById.containsKey(request.readerId)) {
                label = labelsById.get(request.readerId);
            }
            OpenpathLogging.v("wifi api with ip " + label);
            if (label != null) {
                SSLContext context = httpCallbacks.createSslContext();
                if (context != null) {
                    try {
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
                        synchronized (retryTaskById) {
                            retryTaskById.remove(request.requestId);
                        }
                        handleApiResponse(request, "wifi", responseCode, response.toString());
                        return;
                    } catch (IOException e) {
                        OpenpathLogging.e("wifi api failed", e);
                    }
                } else {
                    OpenpathLogging.e("unable to create ssl context");
                    handleApiResponse(request, "wifi", -1, null);
                }
            }
        }
    }

  private ConnectionFilter connectionFilter;

  private class SyncMobileTask implements Runnable {

    private void reportSyncError(String errorCode, String message, Exception ex) {
      OpenpathError error = new OpenpathError(errorCode, message, ex);
      OpenpathSyncUserResponse response = new OpenpathSyncUserResponse(error);

      if(eventHandler != null) {
        stateStore.countJavascriptEvent();
        eventHandler.onSyncUserResponse(response);
      }
    }

    @Override
    public void run() {
      OpenpathLogging.v("sync mobile");
      stateStore.countReadWriteUserData();

      String app_name = getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString("app-name", "AccessHub");

      try {
        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        String org =  getBleIdFromToken(activeUserId);
        String userId = getLastColonSegment(activeUserId);

        boolean needFullCaChain = !hasCaChain();
        boolean haveNfcData = hasNfcData();

        String syncMobileUrl = "/orgs/" + org + "/users/" + userId + "/credentials/" + credentialId + "/syncMobile";
        if (needFullCaChain) {
          syncMobileUrl += "?options=withFullCaChain";
          if (!haveNfcData) {
            syncMobileUrl += ",withNfcData";
          }
        } else if (!haveNfcData) {
          syncMobileUrl += "?options=withNfcData";
        }

        OpenpathLogging.v("debug - syncMobile url: " + syncMobileUrl);

        JSONObject requestBody = new JSONObject();
        requestBody.put("httpUserAgent", httpUserAgent);
        requestBody.put("version", pInfo.versionName);
        requestBody.put("build", pInfo.versionCode);
        requestBody.put("os", "Android");
        requestBody.put("mobileId", mobileId);

        String deviceToken = PreferenceHelper.getDeviceToken(getApplicationContext(), preferencesName);
        if (!deviceToken.isEmpty()) {
          OpenpathLogging.d("adding device token");
          requestBody.put("deviceToken", deviceToken);
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("method", "POST");
        String apiToken = (String) credentialStore.getApiTokens().get(activeUserId);
        headers.put("apiToken", apiToken);
        headers.put("body", requestBody.toString());

        ApiResponse response = performHeliumRequest(heliumEndpoint, syncMobileUrl, headers);
        stateStore.addSyncMobileReceived(response.getBody().length());

        JSONObject jsonResponse = response.toJson();
        if (jsonResponse.has("error")) {
          OpenpathLogging.e("sync mobile failed " + jsonResponse.toString());

          String message = jsonResponse.getString("message");

          // if helium server error contains re-provision
          if (message.toLowerCase().contains("reprovision") || message.toLowerCase().contains("re-provision")) {
            CloudRequest error = CloudRequest.SYNC_MOBILE_HELIUM_API_RE_PROVISION_ERROR;
            reportSyncError(error.code(), error.message(), null);

            unprovision(activeUserId, UnprovisionReason.CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE.code());
          } else {
            CloudRequest error = CloudRequest.SYNC_MOBILE_HELIUM_API_ERROR;
            reportSyncError(error.code(), String.format(error.message(),  app_name), null);
          }
        } else {
          if (needFullCaChain && jsonResponse.getJSONObject("data").has("userCert")){
            String userCert = jsonResponse.getJSONObject("data").getString("userCert");
            credentialStore.setUserCert(activeUserId, userCert);
            checkScanning();
          }

          OpenpathLogging.v("got syncMobile response");

          if (!haveNfcData && jsonResponse.getJSONObject("data").has("credential")){
            MobileNfcCredential cred = MobileNfcCredential.fromJS(jsonResponse.getJSONObject("data").getJSONObject("credential").getJSONObject("mobile").toString());
            credentialStore.setNfcCredential(activeUserId, cred);
          }

          if (Feature.ALLEGION.isEnabled() && jsonResponse.getJSONObject("data").has("credential") && allegionService != null){

            if (allegionService.isAllegionCredential(jsonResponse.getJSONObject("data").getJSONObject("credential"))) {

              applyConfig(jsonResponse.getJSONObject("data").getJSONObject("credential"));
            } else {
              boolean isEnrolled = PreferenceHelper.isAllegionEnrolled(getApplicationContext(), preferencesName, activeUserId);
              if (isEnrolled) {
                OpenpathLogging.d("disenroll Allegion");
                allegionService.disenroll();
                clearAllegion();
                PreferenceHelper.setAllegionEnrolled(getApplicationContext(), preferencesName, activeUserId, false);
              }
            }
          }

          if (jsonResponse.getJSONObject("data").has("userScopes")) {
            JSONArray scopes = jsonResponse.getJSONObject("data").getJSONArray("userScopes");

            boolean applyingScopes = applyUserScopes(scopes);
            PreferenceHelper.setUserScopesApplied(getApplicationContext(), preferencesName, activeUserId, applyingScopes);
          }

          OpenpathSyncUserResponse syncData = OpenpathSyncUserResponse.fromJson(jsonResponse.getJSONObject("data").toString());
          if(syncData.credentialConfig!=null){
            logger.setLogLevel(syncData.credentialConfig.logLevel);
          }

          if(syncData.credentialActions!=null){
            for(CredentialAction action : syncData.credentialActions){
              if(action.credentialActionType.id == 1){
                String version = pInfo.versionName + "." + pInfo.versionCode;
                String title = "Android("+version+"): AUTOMATED: " + (action.reason != null && action.reason.length() > 0 ? action.reason : "[no reason]");
                String message = title + "\nAutomated feedback requested by " +  action.requestedByIdentity.email + " (identityId "+action.requestedByIdentity.id+")";

                String persistedData = getSharedPreferences("redux-persist-storage", Context.MODE_PRIVATE).getString("reduxPersist", "");
                persistedData = persistedData.replace("\\\\\\","").replace("\"\\\"", "").replace("\\\"\"", "").replace("\\/", "/").replace(",\"__serializedType__\":\"ImmutableList\"","").replace(",\"__serializedType__\":\"ImmutableMap\"","");
                OpenpathLogging.v(persistedData);

                JSONObject persisted = new JSONObject(persistedData);
                message += "<br/><br/><b>Persistent State</b>:<br/><pre>"+persisted.getJSONObject("app").getJSONObject("data").toString(2).replace("\\", "") + "</pre>";

                message += "<br/><br/><b>Transient State</b>:<br/>";
                JSONArray send = new JSONArray();
                for (OpenpathItem i : items){
                  send.put(i.type+"-"+i.id);
                }
                message += "items (all items, including nested items): <br/><pre>"+send.toString() + "</pre>";

                send = new JSONArray();
                for (OpenpathOrderingItem o : orderingItems){
                  send.put(o.type+"-"+o.id);
                }
                message += "itemOrdering (all visible items, not including nested items): <br/><pre>"+send.toString() + "</pre>";

                send = new JSONArray();
                for (OpenpathLockdownPlan l : lockdownPlans){
                  send.put(l.toJSON());
                }
                message += "lockdownPlans: <br/><pre>"+send.toString() + "</pre>";

                message += "<b>locationPermissionSetting: </b>";
                if (readerManager.hasLocationPermission()) {
                  if (hasBackgroundLocation()) {
                    message += "android_location_on";
                  } else {
                    message += "android_location_onWhenInUse";
                  }
                } else {
                  message += "android_location_off";
                }
                message += "<br/><br/>";

                message += "<b>Timezone: </b>" + TimeZone.getDefault().getDisplayName() + "<br/><br/>";
                message += "<b>DeviceBrand: </b>" + Build.BRAND + "<br/><br/>";
                message += "<b>DeviceId: </b>" + Build.BOARD + "<br/><br/>";
                message += "<b>DeviceModel: </b>" + Build.MODEL + "<br/><br/>";
                message += "<b>DeviceOS: </b>Android " + Build.VERSION.RELEASE + "<br/>";

                postStatusUpdate(title, message);
              }
            }
          }

          if (eventHandler != null) {
            stateStore.countJavascriptEvent();
            eventHandler.onSyncUserResponse(syncData);
          }
        }

      } catch (IOException e) {
        OpenpathLogging.e("error calling helium api", e);

        CloudRequest error = CloudRequest.SYNC_MOBILE_NETWORK_CALL_ERROR;
        reportSyncError(error.code(), String.format(error.message(), app_name), e);
      } catch (JSONException e) {
        OpenpathLogging.e("json error", e);

        CloudRequest error = CloudRequest.SYNC_MOBILE_JSON_EXCEPTION_ERROR;
        reportSyncError(error.code(), String.format(error.message(), app_name), e);
      } catch (NoSuchPaddingException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException | UnrecoverableKeyException | CertificateException | NoSuchProviderException e) {
        OpenpathLogging.e("error getting api token", e);
        CloudRequest error = CloudRequest.SYNC_MOBILE_COMBINED_ERROR;
        reportSyncError(error.code(), String.format(error.message(), app_name), e);
      } catch (PackageManager.NameNotFoundException e) {
        OpenpathLogging.e("error getting version info", e);
        CloudRequest error = CloudRequest.SYNC_MOBILE_PACKAGE_NAME_NOT_FOUND_ERROR;
        reportSyncError(error.code(), String.format(error.message(), app_name), e);
      }
    }
  }

  private class SendFeedbackTask implements Runnable {
    private String subject;
    private String message;

    SendFeedbackTask(String subject, String message) {
      this.subject = subject;
      this.message = message;
    }

    private void reportFeedbackError(String errorCode, String message, Exception ex) {
      OpenpathLogging.v("error sending feedback", ex);
      OpenpathError error = new OpenpathError(errorCode, message, ex);
      OpenpathResponse response = new OpenpathResponse(error);

      if (eventHandler != null) {
        stateStore.countJavascriptEvent();
        eventHandler.onFeedbackResponse(response);
      }
    }

    @Override
    public void run() {
      OpenpathLogging.v("send feedback");

      try {
        HashMap<String, String> logFiles = logger.getLogFiles();
        String org =  getBleIdFromToken(activeUserId);

        String userId = getLastColonSegment(activeUserId);
        String feedbackUrl = "/orgs/" + org + "/users/" + userId + "/sendFeedback";

        JSONObject body = new JSONObject();
        body.put("subject", subject);
        body.put("message", message);
        body.put("userAgent", httpUserAgent);

        JSONArray logArray = new JSONArray();
        for (String key : logFiles.keySet()) {
          JSONObject log = new JSONObject();
          log.put("name", key + ".zip");
          log.put("contents", logFiles.get(key));
          log.put("contentEncoding", "base64");
          log.put("contentType", "application/zip");

          logArray.put(log);
        }
        body.put("attachments", logArray);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("method", "POST");
        String apiToken = (String) credentialStore.getApiTokens().get(activeUserId);
        headers.put("apiToken", apiToken);
        headers.put("body", body.toString());

        ApiResponse apiResponse = performHeliumRequest(heliumEndpoint, feedbackUrl, headers);

        OpenpathResponse openpathResponse;
        if (apiResponse.getId() < 400) {
          openpathResponse = new OpenpathResponse();
        } else {
          OpenpathLogging.v("error sending feedback, helium response: " + apiResponse.getBody());

          CloudRequest cloudError = CloudRequest.SEND_FEEDBACK_HELIUM_API_ERROR;
          OpenpathError openpathError = new OpenpathError(cloudError.code(), cloudError.message(), null);
          openpathResponse = new OpenpathResponse(openpathError);
        }

        if (eventHandler != null) {
          stateStore.countJavascriptEvent();
          eventHandler.onFeedbackResponse(openpathResponse);
        }

      } catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException |
              NoSuchAlgorithmException | NoSuchProviderException | CertificateException |
              UnrecoverableKeyException | JSONException | IllegalBlockSizeException |
              BadPaddingException | NoSuchPaddingException ex) {

        CloudRequest error = CloudRequest.SEND_FEEDBACK_COMBINED_ERROR;
        reportFeedbackError(error.code(), error.message(), ex);
      } catch (IOException ex) {
        CloudRequest error = CloudRequest.SEND_FEEDBACK_NETWORK_CALL_ERROR;
        reportFeedbackError(error.code(), error.message(), ex);
      }
    }
  }
    private HandlerThread secondaryHandlerThread;
    private ServiceController serviceController;
    private SessionController sessionController;
    private SparseArray<String> namesById = new SparseArray<>();
    SparseArray<String> valuesById = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> idGroups = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> reverseIdGroups = new SparseArray<>();
    private SparseArray<Runnable> scheduledTasks = new SparseArray<>();
    private boolean destroyed = false;
    private final BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OpenpathForegroundService.this.handleStateBroadcast();
        }
    };

    private class RequestQueue {
        final Object lock = new Object();
        ArrayList<PendingRequest> requests = new ArrayList<>();
        String name;
        String address;
        int type;

        RequestQueue(int id, String name, String address, int type) {
            this.name = name;
            this.address = address;
            this.type = type;
        }
    }

    private class PayloadRequest extends PendingRequest {
        String command;
        String target;
        JSONObject payload;

        PayloadRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setPayload(String command, String target, JSONObject payload) {
            this.command = command;
            this.target = target;
            this.payload = payload;
        }
    }

    private class CancelNotificationTask implements Runnable {
        int notificationId;

        CancelNotificationTask(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager) OpenpathForegroundService.this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(this.notificationId);
            }
        }
    }

    private class BleRequestTimeoutTask implements Runnable {
        int requestId;

        BleRequestTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            BleRequest request = (BleRequest) OpenpathForegroundService.this.bleRequests.get(this.requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.path + " timed out");
                OpenpathForegroundService.this.bleRequests.remove(this.requestId);
                BleReaderConnection reader = OpenpathForegroundService.this.readerManager.getReader(request.readerId);
                if (reader != null) {
                    reader.cancelRequest(this.requestId);
                }
                OpenpathForegroundService.this.handleApiResponse(request, "ble", -1, null);
            }
        }
    }

    private class AwsCredentialsRefresher implements Runnable {
        @Override
        public void run() {
            try {
                String userId = OpenpathForegroundService.this.getLastColonSegment(OpenpathForegroundService.this.activeUserId);
                String organizationId = OpenpathForegroundService.this.getBleIdFromToken(OpenpathForegroundService.this.activeUserId);
                String url = "/orgs/" + organizationId + "/users/" + userId + "/credentials/" + OpenpathForegroundService.this.credentialId + "/awsCredentials?options=withShadows,ignoreClientId,withAggregateTopics";

                HashMap<String, String> opts = new HashMap<>();
                opts.put("method", "GET");
                opts.put("apiToken", (String) OpenpathForegroundService.this.credentialStore.getApiTokens().get(OpenpathForegroundService.this.activeUserId));
                ApiResponse apiResponse = OpenpathForegroundService.this.performHeliumRequest(OpenpathForegroundService.this.heliumEndpoint, url, opts);
                int respCode = apiResponse.getId();
                String respText = apiResponse.getBody();
                OpenpathForegroundService.this.stateStore.addRefreshCredentialsReceived(respText.length());

                JSONObject payload = new JSONObject(respText);
                if (respCode >= 400) {
                    OpenpathLogging.e("refresh mqtt credentials helium error " + respCode + " " + payload.toString());
                    if (respCode == 403 || respCode == 401 || respCode == 400 && payload.getString("message").equals("Credential not found.")) {
                        OpenpathLogging.v("clearing acu configs and tokens");
                        OpenpathForegroundService.this.mainHandler.removeCallbacks(OpenpathForegroundService.this.credentialsTimeoutTask);
                        OpenpathForegroundService.this.credentialsRefreshing = false;
                        OpenpathForegroundService.this.mqttClient.disconnect();
                        OpenpathForegroundService.this.credentialRefreshMillis = -1;
                        OpenpathForegroundService.this.logger.clearCredentials();
                        OpenpathForegroundService.this.credentialStore.clearTokens(OpenpathForegroundService.this.activeUserId);
                        OpenpathForegroundService.this.loadUserSavedData();
                    }
                    OpenpathForegroundService.this.batchCount++;
                    return;
                }

                if (OpenpathForegroundService.this.activeUserId != null) {
                    boolean retry = OpenpathForegroundService.this.credentialsRetry;
                    if (!retry) {
                        String expirationDateRaw = payload.getJSONObject("data").getString("expiration");
                        Date expirationDate = OpenpathForegroundService.this.parseDate(expirationDateRaw);
                        // credentials are treated as valid for three quarters of their remaining lifetime
                        OpenpathForegroundService.this.credentialValidMillis = (long) ((expirationDate.getTime() - new Date().getTime()) * 0.75);
                        String endpoint = payload.getJSONObject("data").getString("atsEndpoint");
                        String accessKeyId = payload.getJSONObject("data").getString("accessKeyId");
                        String secretAccessKey = payload.getJSONObject("data").getString("secretAccessKey");
                        String sessionToken = payload.getJSONObject("data").getString("sessionToken");
                        OpenpathForegroundService.this.storeAwsCredentials(OpenpathForegroundService.this.activeUserId, accessKeyId, secretAccessKey, sessionToken);

                        OpenpathForegroundService.this.credentialRefreshMillis = (new Date()).getTime();
                        OpenpathForegroundService.this.stateStore.countReadWriteUserData();
                        OpenpathForegroundService.this.getSharedPreferences(OpenpathForegroundService.preferencesName + "-" + OpenpathForegroundService.this.activeUserId, Context.MODE_PRIVATE).edit().putLong("userAwsCredentialsRefreshTime", OpenpathForegroundService.this.credentialRefreshMillis).putLong("userAwsCredentialsValidTime", OpenpathForegroundService.this.credentialValidMillis).putString("awsAtsEndpoint", endpoint).apply();

                        OpenpathLogging.v("refreshed aws credentials " + OpenpathForegroundService.this.credentialValidMillis);
                        OpenpathForegroundService.this.removeBleDevice(endpoint);

                        OpenpathForegroundService.this.updateCloudwatchCredentials();
                    }
                    OpenpathForegroundService.this.onMqttCredentialsRefreshed();
                    OpenpathForegroundService.this.logLines = new ArrayList<>();
                    JSONArray topics = payload.getJSONObject("data").getJSONArray("subscribeTopics");
                    for (int j = 0; j < topics.length(); j++) {
                        OpenpathForegroundService.this.logLines.add(topics.getString(j));
                    }
                    JSONArray configs = payload.getJSONObject("data").getJSONArray("things");
                    OpenpathLogging.v("updated shadow state: " + configs.toString());
                    for (int j = 0; j < configs.length(); j++) {
                        JSONObject thing = configs.getJSONObject(j);
                        String opalKey = thing.getString("opal");
                        String opal = OpenpathForegroundService.this.getLastColonSegment(opalKey);
                        int gatewayId = Integer.parseInt(opal);

                        JSONObject shadow = thing.getJSONObject("shadow");
                        OpenpathForegroundService.this.onAcuShadowState(gatewayId, shadow);
                        OpenpathForegroundService.this.parseConfig(shadow);
                        OpenpathForegroundService.this.eventPayloads.put(gatewayId, shadow);
                    }
                    if (!retry) {
                        OpenpathForegroundService.this.mqttClient.connect();
                    } else if (OpenpathForegroundService.this.mqttClient.isConnected()) {
                        OpenpathForegroundService.this.resetState();
                    }
                }
            } catch (ParseException | UnrecoverableKeyException | IOException | JSONException | InvalidKeyException |
                     KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException |
                     CertificateException | InvalidAlgorithmParameterException |
                     IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
                OpenpathForegroundService.this.batchCount++;
                OpenpathLogging.e("error while refreshing aws credentials", e);
            }

        }
    }

    private class ProvisionTask implements Runnable {
        private final String token;

        ProvisionTask(String token) {
            this.token = token;
        }

        void reportError(String errorCode, String message, Exception e) {
            OpenpathError error = new OpenpathError(errorCode, message, e);
            OpenpathProvisionResponse response = new OpenpathProvisionResponse(error);

            if (OpenpathForegroundService.this.eventHandler != null) {
                OpenpathForegroundService.this.stateStore.countJavascriptEvent();
                OpenpathForegroundService.this.eventHandler.onProvisionResponse(response);
            }
            OpenpathForegroundService.this.isConnected = false;
            OpenpathForegroundService.this.checkScanning();
            OpenpathForegroundService.this.refreshShadowState();
        }

        @Override
        public void run() {
            OpenpathLogging.v("provisioning");

            OpenpathForegroundService.this.isConnected = true;
            String userOpal;
            String userEmail;
            String heliumEndpoint;
            try {
                JWT jwt = new JWT(this.token);
                userOpal = jwt.getClaim("userOpal").asString();
                userEmail = jwt.getClaim("email").asString();
                heliumEndpoint = jwt.getClaim("heliumEndpoint").asString();
            } catch (DecodeException e) {
                OpenpathLogging.e("error parsing jwt token", e);
                reportError(CloudRequest.TOKEN_PARSING_ERROR.code(), CloudRequest.TOKEN_PARSING_ERROR.message(), e);
                return;
            }

            JSONObject validateResponse;
            try {
                String url = "/tokens/setupMobileTokens/" + this.token + "/validate";
                HashMap<String, String> opts = new HashMap<>();
                opts.put("method", "POST");
                ApiResponse apiResponse = OpenpathForegroundService.this.performHeliumRequest(heliumEndpoint, url, opts);
                validateResponse = apiResponse.toJson();
                if(validateResponse.has("error")){
                    OpenpathLogging.e("setup mobile failed. validate token API call failed.");
                    OpenpathLogging.e(apiResponse.getBody());
                    reportError(CloudRequest.TOKEN_VALIDATION_HELIUM_API_ERROR.code(), CloudRequest.TOKEN_VALIDATION_HELIUM_API_ERROR.message(), null);
                    return;
                }

            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                reportError(CloudRequest.TOKEN_VALIDATION_NETWORK_CALL_ERROR.code(), CloudRequest.TOKEN_VALIDATION_NETWORK_CALL_ERROR.message(), e);
                return;
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                reportError(CloudRequest.TOKEN_VALIDATION_JSON_EXCEPTION_ERROR.code(), CloudRequest.TOKEN_VALIDATION_JSON_EXCEPTION_ERROR.message(), e);
                return;
            }

            try {
                boolean validateIsValid = validateResponse.getJSONObject("data").getBoolean("isValid");
                if (!validateIsValid) {
                    OpenpathLogging.e("setup mobile failed. token is invalid.");
                    reportError(CloudRequest.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.code(), CloudRequest.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.message(), null);
                    return;
                }
            } catch (JSONException jsonException) {
                OpenpathLogging.e("json error", jsonException);
                reportError(CloudRequest.TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR.code(), CloudRequest.TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR.message(), jsonException);
                return;
            }

            String csr;
            try {
                csr = OpenpathForegroundService.this.generateCsr(userOpal, userEmail);
            } catch (IOException | InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException |
                     NoSuchProviderException | NoSuchAlgorithmException | NoSuchPaddingException |
                     UnrecoverableKeyException | CertificateException | OperatorCreationException e) {
                OpenpathLogging.e("setup mobile failed during generate csr.", e);
                reportError(CloudRequest.GENERATE_CERTIFICATE_ERROR.code(), CloudRequest.GENERATE_CERTIFICATE_ERROR.message(), e);
                return;
            }

            JSONObject params;
            try {
                String useTokenUrl = "/tokens/setupMobileTokens/" + this.token + "/use"
                        + "?options=withFullCaChain,withNfcData";
                JSONObject body = new JSONObject();
                body.put("csr", csr);
                HashMap<String, String> opts = new HashMap<>();
                opts.put("method", "POST");
                opts.put("body", body.toString());
                ApiResponse apiResponse = OpenpathForegroundService.this.performHeliumRequest(heliumEndpoint, useTokenUrl, opts);
                params = apiResponse.toJson();
                if(params.has("error")){
                    OpenpathLogging.e("setup mobile failed. use token API call failed.");
                    reportError(CloudRequest.SETUP_MOBILE_TOKENS_HELIUM_API_ERROR.code(), CloudRequest.SETUP_MOBILE_TOKENS_HELIUM_API_ERROR.message(), null);
                    return;
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                reportError(CloudRequest.SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR.code(), CloudRequest.SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR.message(), e);
                return;
            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                reportError(CloudRequest.SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR.code(), CloudRequest.SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR.message(), e);
                return;
            }

            SharedPreferences sharedPreferences = OpenpathForegroundService.this.getSharedPreferences(OpenpathForegroundService.preferencesName, Context.MODE_PRIVATE);
            try {
                // a user that is already provisioned is logged out first
                for (String savedOpal : sharedPreferences.getString("userOpals", "").split(",")) {
                    if (!savedOpal.isEmpty() && savedOpal.equals(userOpal)) {
                        if (!OpenpathForegroundService.this.clearUserData(userOpal)) {
                            OpenpathLogging.e("setup mobile failed at logout.");
                            reportError(CloudRequest.CLEAR_USER_DATA_ERROR.code(), CloudRequest.CLEAR_USER_DATA_ERROR.message(), null);
                            return;
                        }
                        String reasonMessage = UnprovisionReason.USER_INITIATED_LOGOUT.description();
                        int reasonCode = UnprovisionReason.USER_INITIATED_LOGOUT.code();
                        OpenpathForegroundService.this.stateStore.countJavascriptEvent();
                        OpenpathForegroundService.this.eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(userOpal, reasonCode, reasonMessage));
                    }
                }

                String opalsCsv = sharedPreferences.getString("userOpals", "");
                sharedPreferences.edit().putString("userOpals", opalsCsv + "," + userOpal).apply();

                JSONObject data = params.getJSONObject("data");
                JSONObject environment = data.getJSONObject("environment");
                JSONObject credential = data.getJSONObject("credential");

                String opalEnv = environment.getString("opalEnv");
                int id = credential.getInt("id");
                int mobileId = credential.getJSONObject("mobile").getInt("id");

                String provisionedAt = credential.getJSONObject("mobile").getString("provisionedAt");
                Date provisionedTime = DateParser.parse(provisionedAt);
                long provisionedTimestamp = provisionedTime != null ? provisionedTime.getTime() : -1;

                OpenpathForegroundService.this.storeCredentialInfo(opalEnv, userOpal, id, mobileId, heliumEndpoint, provisionedTimestamp);

                String userToken = data.getJSONObject("accessToken").getString("token");
                String pemCert = data.getString("userCert");

                OpenpathForegroundService.this.storeUserTokens(userOpal, userToken, pemCert);

                MobileNfcCredential cred = MobileNfcCredential.fromJS(credential.getJSONObject("mobile").toString());
                OpenpathForegroundService.this.credentialStore.saveNfcCredential(userOpal, cred);

                OpenpathProvisionResponse response = OpenpathProvisionResponse.fromJson(data.toString());

                OpenpathForegroundService.this.stateStore.countJavascriptEvent();
                OpenpathForegroundService.this.eventHandler.onProvisionResponse(response);
            } catch (JSONException | IOException | NoSuchPaddingException | BadPaddingException |
                     InvalidKeyException | InvalidAlgorithmParameterException |
                     NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException |
                     UnrecoverableKeyException | CertificateException | NoSuchProviderException e) {
                if (e instanceof JSONException) {
                    OpenpathLogging.e("error parsing json", e);
                    reportError(CloudRequest.SAVING_USER_DATA_JSON_EXCEPTION_ERROR.code(), CloudRequest.SAVING_USER_DATA_JSON_EXCEPTION_ERROR.message(), e);
                } else {
                    OpenpathLogging.e("error saving data", e);
                    reportError(CloudRequest.SAVING_USER_DATA_COMBINED_ERROR.code(), CloudRequest.SAVING_USER_DATA_COMBINED_ERROR.message(), e);
                }
                OpenpathForegroundService.this.unprovision(userOpal, UnprovisionReason.FATAL_ERROR.code());
            }
            OpenpathForegroundService.this.isConnected = false;
        }
    }

    // Members the service's callers use under these names.

    private SparseArray<String> doorNames = new SparseArray<>();
    /**
     * Set by the Wi-Fi check: true while on Wi-Fi, with pendingToken holding the network's SSID.
     */
    boolean isDeviceLocked = false;
    String pendingToken = null;
    private final ReaderIdValidator readerIdValidator = new ReaderIdValidator();

    private void logEvent(String event) {
        OpenpathLogging.d(event);
        sendDebugMessage(event);
    }

    private void logChange(String change) {
        OpenpathLogging.v(change);
    }

    private void dispatchEvent(String type, JSONObject content) {
        sendEventMessage(type, content);
    }

    /**
     * Reader events count only for readers in the active user's configs.
     */
    private boolean isReaderEnabled(int readerId) {
        return readerNames.indexOfKey(readerId) >= 0;
    }

    /**
     * A touch or auto unlock: a new request for the entry, with the unlock method as the request
     * type.
     */
    private void unlockEntry(Integer entryId, int rssi, String method, int timeout) {
        OpenpathLogging.v(method + " unlock entry " + entryId + " rssi " + rssi);
        batchUnlockEntry(entryId, new Random().nextInt() & 0x7FFFFFFF, method, timeout);
    }

    private void unlockReader(int readerId, int rssi, String method, int timeout) {
        OpenpathLogging.v(method + " unlock reader " + readerId + " rssi " + rssi);
        batchUnlockReader(readerId, new Random().nextInt() & 0x7FFFFFFF, method, timeout);
    }

    private void showUnlockNotification(String itemType, int itemId) {
        showItemNotification(itemType, itemId);
    }

    private int parseErrorCode(String responseBody) {
        return parseIntCode(responseBody);
    }

    private void handleTokenAdded(BleCallback callback, String token) {
        updateTokenIssueTime(callback, token);
    }

    /**
     * Hands the reader every BLE request still waiting for it.
     */
    private void sendPendingRequests(BleCallback callback) {
        for (PendingRequest pending : new ArrayList<>(bleRequests.values())) {
            BleRequest request = (BleRequest) pending;
            if (request.active && request.readerId == callback.getReaderId()) {
                handleBleApi(request);
            }
        }
    }

    void sendBleRequest(String path, HashMap<String, String> headers, String body, int readerId, int requestId, int timeout) {
        sendBleApiRequest(path, headers, body, readerId, requestId, timeout);
    }

    void sendWifiRequest(String path, HashMap<String, String> headers, String body, int acuId, int requestId, int timeout) {
        sendWifiApiRequest(path, headers, body, acuId, requestId, timeout);
    }

    void sendMqttRequest(String command, TreeMap<String, Object> params, int acuId, int requestId, int timeout) throws JSONException {
        sendCloudApiRequest(command, params, acuId, requestId, timeout);
    }

    private void sendCloudRequest(CloudApiRequest request) {
        handleCloudApi(request);
    }

    private boolean shouldNotifyFailure(BatchRequest batch) {
        return checkBatchItem(batch);
    }

    private void applyLocationMode(FusedLocationService.LocationMode mode) {
        setLocationMode(mode);
    }

    private void requestLocationAccess(Activity activity) {
        requestLocationPermission(activity);
    }

    private Notification buildForegroundNotification(String message, int iconId) {
        return buildNotification(message, iconId);
    }

    /**
     * The cloud link is up again: the restart status goes out with config timestamps and token
     * revisions.
     */
    private void updateForegroundState(boolean reportTimestamps, boolean reportCache) {
        reportRestart(reportTimestamps, reportCache);
    }

    boolean isRunning() {
        return started;
    }

    private void startServices() {
        initialize();
    }

    /**
     * Reader-to-user map of every stored user, for the readers the configs just listed.
     */
    private void loadUserReaders() {
        loadUserReaderMap();
    }

    /**
     * Registers the location observers once their services exist.
     */
    private void loadUserComponents() {
        registerLocationListeners();
    }

    /**
     * Removes the notifications still waiting for their delayed cancel.
     */
    private void cleanup() {
        for (int i = 0; i < notificationTimeouts.size(); i++) {
            Runnable canceller = notificationTimeouts.valueAt(i);
            mainHandler.removeCallbacks(canceller);
            canceller.run();
        }
        notificationTimeouts.clear();
    }

    /**
     * A running scan starts over, so it picks up the current scan settings.
     */
    private void restartScanning() {
        readerManager.refresh();
    }

    /**
     * Stops a running scan (forgetting the readers found if clearDevices) and starts it again if
     * the scan conditions still hold; notify reports the Bluetooth status afterwards.
     */
    private void stopScanning(boolean clearDevices, boolean notify) {
        if (readerManager.isScanning()) {
            readerManager.stopScan();
        }
        if (clearDevices) {
            readerManager.clearDevices();
        }
        checkScanning();
        if (notify) {
            notifyBluetoothStatus();
        }
    }

    private void handleStateBroadcast() {
        checkScanning();
    }

    private void storeAwsCredentials(String userOpal, String accessKeyId, String secretAccessKey, String sessionToken) {
        saveUserAwsCredentials(userOpal, accessKeyId, secretAccessKey, sessionToken);
    }

    private void storeCredentialInfo(String env, String userOpal, int credentialId, int mobileId, String heliumEndpoint, long provisionedAt) {
        saveUserInfo(env, userOpal, credentialId, mobileId, heliumEndpoint, provisionedAt);
    }

    /**
     * The provisioned user's API token and certificate.
     */
    private void storeUserTokens(String userOpal, String apiToken, String certificate) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException, BadPaddingException, IllegalBlockSizeException {
        stateStore.countReadWriteUserData();
        credentialStore.saveApiToken(userOpal, apiToken);
        credentialStore.setUserCert(userOpal, certificate);
    }
}
