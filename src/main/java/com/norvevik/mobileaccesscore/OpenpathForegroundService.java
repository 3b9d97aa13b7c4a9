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

/**
 * Foreground service that keeps lookup tables keyed by integer ids and tracks in-flight requests
 * by request id.
 */
public class OpenpathForegroundService extends Service {

    // local binder
    class LocalBinder extends Binder {
        /**
         * Hands bound clients the running service object itself, so they call it directly instead
         * of going through IPC. This works only for clients in the same process.
         */
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }


    // batch request definition
    private class BatchRequest {
        final Object lock = new Object();
        ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
        String userOpal;
        String env;
        int credentialId;

        BatchRequest (int requestId, String userOpal, String env, int credentialId) {
            this.userOpal = userOpal;
            this.env = env;
            this.credentialId = credentialId;
        }

    }


    // pending request definition
    class PendingRequest {
        Runnable timeoutTask;
        double backoffFactor;
        int requestId;
        int timeout;
        boolean active;
        int retries;
        int attempts;

        /**
         * Only these counters and the active flag are set here. backoffFactor stays 0.0 and
         * timeoutTask stays null until assigned.
         */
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
    BleRequest<String> pendingUploadQueue;
    BleRequest<String> pendingDeleteQueue;
    BleRequest<String> pendingSyncQueue;

    // handler threads
    private HandlerThread mainHandlerThread;
    /**
     * A HandlerThread runs its own looper and handles posted work one message at a time, off the
     * main thread.
     */
    private HandlerThread backgroundHandlerThread;
    private HandlerThread networkHandlerThread;
    Handler mainHandler; // main message handler
    Handler backgroundHandler;
    Handler networkHandler;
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
    private AlarmStore accessController2;
    private CredentialManager credentialManager;
    private LockdownManager lockdownManager;
    private NotificationController notificationController;
    private GeofenceManager geofenceManager;
    private AllegionCloudClient allegionCloudClient;
    AllegionApiClient allegionService;
    private boolean serviceStarted = false;
    private LocalBinder binder = new LocalBinder();
    /**
     * RSSI readings are negative, and values nearer zero are stronger. So the near threshold (-80)
     * must stay above the far threshold (-95).
     */
    int nearRssiThreshold = -80;
    int farRssiThreshold = -95;
    String pendingCommand = null;
    boolean initialized = false;
    private SparseArray<String> readerNames = new SparseArray<>();
    private SparseArray<String> entryNames = new SparseArray<>();
    SparseIntArray counts = new SparseIntArray();
    SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
    /**
     * SparseBooleanArray returns false for a missing key, so an id that was never set reads as
     * disabled.
     */
    SparseBooleanArray autoUnlockEnabled = new SparseBooleanArray();
    SparseIntArray readerAcuIds = new SparseIntArray();
    SparseBooleanArray readerEnabled = new SparseBooleanArray();
    SparseIntArray entryAcuIds = new SparseIntArray();
    /**
     * Boxed Boolean, so get() returns null for an unknown reader. This keeps "never reported"
     * apart from "offline", which a SparseBooleanArray could not do.
     */
    SparseArray<Boolean> readerOnline = new SparseArray<>();
    private ArrayList<Integer> pendingIds = new ArrayList<>();
    private SparseArray<String> acuNames = new SparseArray<>();
    private SparseArray<String> pendingNames = new SparseArray<>();
    SparseIntArray doorStateCounts = new SparseIntArray();
    private SparseArray<String> entryStates = new SparseArray<>();
    private SparseArray<String> orgNames = new SparseArray<>();
    /**
     * Same null-for-unknown behaviour as readerOnline.
     */
    SparseArray<Boolean> entryOnline = new SparseArray<>();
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
    private ArrayList<OpenpathItem> items = new ArrayList<>();
    private HashMap<Integer, OpenpathCamera> cameras = new HashMap<>();
    private ArrayList<OpenpathOrderingItem> orderingItems = new ArrayList<>();
    private ArrayList<OpenpathLockdownPlan> lockdownPlans = new ArrayList<>();
    private SparseArray<Runnable> pendingRunnables = new SparseArray<>();
    private boolean provisionScheduled = false;
    private SparseArray<JSONObject> acuConfigs = new SparseArray<>();
    private SparseArray<JSONObject> deviceConfigs = new SparseArray<>();
    private ArrayList<String> logLines = new ArrayList<>();
    private SparseArray<JSONObject> entryConfigs = new SparseArray<>();
    private int retryCount = 0;

    // app settings
    private long credentialValidMillis = 0L;
    private long credentialRefreshMillis = 0L;
    private boolean credentialsRefreshing = false;
    private boolean credentialsRetry = false;
    long lastScanTime = 0L;
    boolean inForeground = false;
    /**
     * Starts true, unlike the other status flags, which start false.
     */
    boolean insideGeofence = true;
    // bluetooth and network status
    private boolean bluetoothReceiverRegistered = false;
    private boolean isNetworkAvailable = false;
    private boolean connectivityReceiverRegistered = false;
    private boolean credentialRefreshing = false;
    private boolean bleScanErrorReported = false;
    private boolean bleConnectErrorPending = false;
    /**
     * Starts at -1, which is outside every valid list index.
     */
    private int selectedIndex = -1;
    private boolean foregroundActive = false;
    BroadcastReceiver registeredReceiver = null;
    private String pendingMessage = null;
    private boolean messagePending = false;
    private HashMap<Integer, String> errorMessagesById = new HashMap<>();
    HashMap<Integer, PendingRequest> bleRequests = new HashMap<>();
    private HashMap<Integer, PendingRequest> retryTaskById = new HashMap<>();
    private HashMap<Integer, PendingRequest> pendingTimeouts = new HashMap<>();
    private HashMap<Integer, BatchRequest> batchRequests = new HashMap<>();
    private HashMap<Integer, String> requestTags = new HashMap<>();
    private boolean autoOrgSwitch = false;
    private long lastSwitchUserTime = 0L;
    private boolean switchingUser = false;
}
