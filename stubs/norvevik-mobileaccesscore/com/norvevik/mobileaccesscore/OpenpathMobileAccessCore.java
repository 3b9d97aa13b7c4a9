// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
// Provisioning is answered here: any non-empty token is accepted, and the user gets an API token and a
// certificate signed by this stand-in's cloud authority; syncing reports the entries set through
// setItems (none unless set), whose readers are in range (OpenpathReaders) while the entry is. The
// provisioned user and the cloud's door configuration are kept where the SDK's
// OpenpathForegroundService reads them (its preferences and credential store); the service is started
// for that user while the foreground service is enabled, handed the user or told to forget it, and
// does the unlocks. Once it runs, this core hears its events (the service then replays its state and
// syncs with its cloud, publishAll), tells it when the app's screens come and go, and passes on a
// granted fine location permission, as the SDK does. The service's cloud (helium) is at its own
// address, which the backend stand-in serves on this machine. Callbacks arrive on the main thread, as
// the SDK's do; the service's own events reach the app through this core, except those this core
// answers itself (provisioning, user switch, sync and items).
package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;

public class OpenpathMobileAccessCore {

    public interface OpenpathEventHandler {
        void onInit();

        void onProvisionResponse(OpenpathProvisionResponse response);

        void onSwitchUserResponse(OpenpathSwitchUserResponse response);

        void onSyncUserResponse(OpenpathSyncUserResponse response);

        void onItemsSet(ArrayList<OpenpathItem> items, ArrayList<OpenpathOrderingItem> orderingItems);

        void onItemsUpdated(ArrayList<OpenpathItem> items);

        void onUnlockResponse(OpenpathRequestResponse response);

        void onEvent(JSONObject message);

        // Called by the foreground service; an app handler overrides those it needs.

        default void onUnprovisionResponse(OpenpathUnprovisionResponse response) {}

        default void onLockdownPlansSet(ArrayList<OpenpathLockdownPlan> lockdownPlans) {}

        default void onUserSettingsSet(OpenpathUserSettings userSettings) {}

        default void onOverrideResponse(OpenpathRequestResponse response) {}

        default void onRevertResponse(OpenpathRequestResponse response) {}

        default void onTriggerLockdownPlanResponse(OpenpathRequestResponse response) {}

        default void onRevertLockdownPlanResponse(OpenpathRequestResponse response) {}

        default void onFeedbackResponse(OpenpathResponse response) {}

        default void onBluetoothStatusChanged(boolean isBluetoothOn, boolean isBluetoothOff) {}

        default void onBluetoothError(int code, String message) {}

        default void onInternetStatusChanged(boolean isConnected) {}

        default void onLocationStatusChanged(OpenpathLocationStatus status) {}

        default void onBatteryOptimizationStatusChanged(boolean isDisabled) {}

        default void onNotificationClicked(String itemType, int itemId) {}
    }

    /** The stand-in cloud's environment and organisation; a user's opal is opal:<env>:helium:org:<org>:user:<id>. */
    private static final String ENV = "prod";
    private static final int ORG_ID = 1;
    private static final String ORG_NAME = "Openpath";
    /** The one access control unit behind the stand-in cloud's doors. */
    private static final int ACU_ID = 1;
    /** As the service's sync after a handler attaches (publishAll), a moment after init. */
    private static final long REPLAY_SYNC_MS = 500;
    /** How often, and how many times, a started service is looked for until it runs. */
    private static final long ATTACH_MS = 200;
    private static final int ATTACH_TRIES = 150;
    /** The service's request code for the fine location permission (onPermissionResult). */
    private static final int LOCATION_REQUEST = 51363;
    private static OpenpathMobileAccessCore instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayList<OpenpathItem> items = new ArrayList<>();
    private final HashMap<Integer, String> wirelessLocks = new HashMap<>();
    private final Runnable replaySync = this::syncUser;
    private final ServiceEvents serviceEvents = new ServiceEvents();
    private final Runnable attach = new Runnable() {
        @Override public void run() {
            if (runningService() == null && --attachTries > 0) main.postDelayed(this, ATTACH_MS);
        }
    };
    private final Screens screens = new Screens();
    private int attachTries;
    private OpenpathForegroundService attached;
    private Context context;
    private OpenpathEventHandler handler;
    private OpenpathUser current;

    public static synchronized OpenpathMobileAccessCore getInstance() {
        if (instance == null) instance = new OpenpathMobileAccessCore();
        return instance;
    }

    /**
     * Reads the user the service holds, reports onInit, and then, as the service does for a newly
     * attached handler, syncs that user: a sync asked for in the meantime stands for it.
     */
    public void init(Application application, OpenpathEventHandler handler) {
        this.context = application;
        this.handler = handler;
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(screens);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(screens);
        String opal = prefs().getString("activeUserOpal", "");
        current = opal.isEmpty() ? null : new OpenpathUser(userId(opal), opal);
        post(() -> this.handler.onInit());
        main.removeCallbacks(replaySync);
        main.postDelayed(replaySync, REPLAY_SYNC_MS);
    }

    public void destroy() {
        main.removeCallbacks(replaySync);
        handler = null;
    }

    public String getUserOpal() {
        return current == null ? null : current.opal;
    }

    /** Entries the stand-in cloud holds for the user. */
    public synchronized void setItems(List<OpenpathItem> newItems) {
        items.clear();
        items.addAll(newItems);
        ArrayList<Integer> ids = new ArrayList<>();
        for (OpenpathItem item : newItems) ids.add(item.id);
        wirelessLocks.keySet().retainAll(ids);
        HashMap<Integer, List<Integer>> readers = new HashMap<>();
        for (OpenpathItem item : newItems) {
            if (!item.isInRange) continue;
            for (Integer readerId : item.readerIds) {
                if (!readers.containsKey(readerId)) readers.put(readerId, new ArrayList<>());
                readers.get(readerId).add(item.id);
            }
        }
        OpenpathReaders.setInRange(readers);
    }

    /** An entry's wireless (Allegion) lock, by the id the stand-in cloud's door configuration gives it; null for none. */
    public synchronized void setWirelessLock(int entryId, String lockId) {
        if (lockId == null) wirelessLocks.remove(entryId); else wirelessLocks.put(entryId, lockId);
    }

    /** Kept as the service reads it ("stop-with-task"); the service runs for a provisioned user while enabled. */
    public void setForegroundServiceEnabled(boolean enabled) {
        if (context == null) return;
        prefs().edit().putBoolean("stop-with-task", !enabled).commit();
        if (!enabled) {
            context.stopService(serviceIntent());
        } else if (current != null) {
            startService();
        }
    }

    public boolean isForegroundServiceEnabled() {
        return context != null && !prefs().getBoolean("stop-with-task", false);
    }

    /**
     * A non-empty token is taken as a valid setup token: the user it names gets an opal, a mobile
     * credential and its NFC data, saved as the service saves a provisioned user.
     */
    public void provision(String appName, String token) {
        OpenpathProvisionResponse response = new OpenpathProvisionResponse();
        if (token == null || token.trim().isEmpty()) {
            response.error = new OpenpathError("Invalid setup mobile token");
        } else {
            int userId = number(token, "user");
            String opal = "opal:" + ENV + ":helium:org:" + ORG_ID + ":user:" + userId;
            saveUser(appName, token, opal);
            response.user = new OpenpathUser(userId, opal);
            response.environment = ENV;
            synchronized (this) { response.entryCount = items.size(); }
        }
        post(() -> handler.onProvisionResponse(response));
    }

    /** The user becomes the active one, and the service is handed the user, or started for it. */
    public void switchUser(String opal) {
        OpenpathSwitchUserResponse response = new OpenpathSwitchUserResponse();
        UserStore.setCurrentUser(context, OpenpathForegroundService.preferencesName, opal);
        current = new OpenpathUser(userId(opal), opal);
        response.user = current;
        OpenpathForegroundService service = runningService();
        if (service != null) {
            service.handleToken(opal);
        } else if (isForegroundServiceEnabled()) {
            startService();
        }
        post(() -> handler.onSwitchUserResponse(response));
    }

    /** The service forgets the user as on a logout, and stops. */
    public void unprovision(String opal) {
        if (current == null || !current.opal.equals(opal)) return;
        current = null;
        logout(opal);
        context.stopService(serviceIntent());
    }

    public void syncUser() {
        main.removeCallbacks(replaySync);
        OpenpathSyncUserResponse response = new OpenpathSyncUserResponse();
        if (current == null) {
            response.error = new OpenpathError("No user provisioned");
            post(() -> handler.onSyncUserResponse(response));
            return;
        }
        response.user = current;
        ArrayList<OpenpathItem> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(items); }
        saveReaderIds(snapshot);
        saveDoorConfig(current.opal, snapshot);
        post(() -> {
            handler.onSyncUserResponse(response);
            handler.onItemsSet(snapshot, new ArrayList<>());
        });
    }

    public void softRefresh() {
        if (current == null) return;
        ArrayList<OpenpathItem> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(items); }
        post(() -> handler.onItemsUpdated(snapshot));
    }

    /** The service unlocks: an entry, or a reader with several entries; it answers through onUnlockResponse. */
    public void unlock(String itemType, int itemId, int requestId, int timeout) {
        OpenpathForegroundService service = runningService();
        if (service != null && "entry".equals(itemType)) {
            service.batchUnlockEntry(itemId, requestId, null, timeout);
        } else if (service != null && "reader".equals(itemType)) {
            service.batchUnlockReader(itemId, requestId, null, timeout);
        } else {
            OpenpathRequestResponse response = new OpenpathRequestResponse();
            response.itemType = itemType;
            response.itemId = itemId;
            response.requestId = requestId;
            response.result = "Failure";
            response.intCode = 1;
            response.description = service == null ? "Openpath service not running" : "Unknown item type";
            response.error = new OpenpathError(response.description);
            post(() -> handler.onUnlockResponse(response));
        }
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (handler != null) r.run();
        });
    }

    // ---- the user where the service keeps it

    private SharedPreferences prefs() {
        return context.getSharedPreferences(OpenpathForegroundService.preferencesName, Context.MODE_PRIVATE);
    }

    private SharedPreferences userPrefs(String opal) {
        return context.getSharedPreferences(OpenpathForegroundService.preferencesName + "-" + opal, Context.MODE_PRIVATE);
    }

    /** As the service's provisioning: the app name, the user in the user list, the user's credential and NFC data. */
    private void saveUser(String appName, String token, String opal) {
        logout(opal);
        SharedPreferences prefs = prefs();
        prefs.edit().putString("app-name", appName).putString("userOpals", prefs.getString("userOpals", "") + "," + opal).commit();
        userPrefs(opal).edit()
                .putString("env", ENV)
                .putString("userOpal", opal)
                .putInt("credentialId", number(token, "credential"))
                .putInt("mobileId", number(token, "mobile"))
                .putString("heliumEndpoint", heliumEndpoint())
                .putLong("provisionedAt", System.currentTimeMillis())
                .commit();
        MobileNfcCredential nfc = new MobileNfcCredential();
        String key = hex(digest(token + ":nfc"));
        nfc.appId = key.substring(0, 6);
        nfc.appReadKey = key.substring(0, 32);
        nfc.fileNumber = 1;
        nfc.fileData = String.format("%08x", number(token, "mobile"));
        try {
            CloudRequestManager store = new CloudRequestManager(context);
            store.saveNfcCredential(opal, nfc);
            store.saveApiToken(opal, apiToken(opal, number(token, "credential")));
            String[] certs = signCertificate(store.generateCsr(opal, opal));
            store.setUserCert(opal, certs[0]);
            store.saveCaChain(opal, certs[1]);
        } catch (Exception e) {
            throw new IllegalStateException("user not provisioned", e);
        }
    }

    /**
     * The user's API token, as the cloud hands it out at provisioning: a JWT (unsigned here) whose
     * subject is the user and which names the user's credential.
     */
    private static String apiToken(String opal, int credentialId) throws JSONException {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String header = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags);
        String claims = new JSONObject().put("sub", opal).put("credentialId", credentialId).toString();
        return header + "." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".";
    }

    /** The cloud's answer to the phone's certificate request: the user's certificate and the authority's chain (PEM). */
    private static String[] signCertificate(String csrPem) throws Exception {
        String body = csrPem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.decode(body, Base64.DEFAULT));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair ca = generator.generateKeyPair();
        X500Name caName = new X500Name("CN=" + ORG_NAME + " " + ENV + " CA");
        long now = System.currentTimeMillis();
        Date from = new Date(now - 60000L);
        Date to = new Date(now + 365L * 24 * 3600 * 1000);
        X509v3CertificateBuilder caCert = new JcaX509v3CertificateBuilder(caName, BigInteger.ONE, from, to, caName, ca.getPublic());
        X509v3CertificateBuilder userCert = new X509v3CertificateBuilder(caName, BigInteger.valueOf(now), from, to, csr.getSubject(), csr.getSubjectPublicKeyInfo());
        JcaContentSignerBuilder signer = new JcaContentSignerBuilder("SHA256withRSA");
        return new String[]{pem(userCert.build(signer.build(ca.getPrivate())).getEncoded()), pem(caCert.build(signer.build(ca.getPrivate())).getEncoded())};
    }

    private static String pem(byte[] der) {
        return "-----BEGIN CERTIFICATE-----\n" + Base64.encodeToString(der, Base64.DEFAULT) + "-----END CERTIFICATE-----\n";
    }

    /** A user provisioned before is logged out first, by the running service or as it would. */
    private void logout(String opal) {
        OpenpathForegroundService service = runningService();
        if (service != null) {
            service.clearUserData(opal);
        } else {
            forget(opal);
        }
    }

    /** As the service's clearUserData, while the service is not running. */
    private void forget(String opal) {
        userPrefs(opal).edit().clear().commit();
        SharedPreferences prefs = prefs();
        StringBuilder rest = new StringBuilder();
        for (String o : prefs.getString("userOpals", "").split(",")) {
            if (!o.isEmpty() && !o.equals(opal)) rest.append(o).append(',');
        }
        SharedPreferences.Editor editor = prefs.edit().putString("userOpals", rest.toString());
        if (opal.equals(prefs.getString("activeUserOpal", ""))) editor.putString("activeUserOpal", "");
        editor.commit();
    }

    /** The readers of the user's entries, as the service lists them for the NFC handshake. */
    private void saveReaderIds(List<OpenpathItem> entries) {
        StringBuilder ids = new StringBuilder();
        for (OpenpathItem item : entries) {
            for (Integer readerId : item.readerIds) ids.append(readerId).append(',');
        }
        userPrefs(current.opal).edit().putString("readerIds", ids.toString()).commit();
    }

    /**
     * The cloud's configuration of the user's doors, as the service loads it: one access control
     * unit whose entries are the doors, each on its readers' ports and, for an Allegion door, with
     * its wireless lock; and the user's token allowing each entry.
     */
    private void saveDoorConfig(String opal, List<OpenpathItem> entries) {
        try {
            JSONObject entryIds = new JSONObject();
            JSONObject ports = new JSONObject();
            JSONArray commands = new JSONArray();
            int port = 0;
            for (OpenpathItem item : entries) {
                JSONArray readerPorts = new JSONArray();
                for (Integer readerId : item.readerIds) {
                    readerPorts.put(++port);
                    ports.put(String.valueOf(port), new JSONObject().put("readerId", readerId).put("name", item.name));
                }
                JSONObject entry = new JSONObject().put("name", item.name).put("defaultEntryState", "locked").put("color", "#1E88E5")
                        .put("readerPortNumbers", readerPorts).put("cameraIds", new JSONArray());
                String lock;
                synchronized (this) { lock = wirelessLocks.get(item.id); }
                if (lock != null) entry.put("wirelessLock", new JSONObject().put("idExt", lock));
                entryIds.put(String.valueOf(item.id), entry);
                commands.put(new JSONObject().put("entryOpal", "opal:" + ENV + ":helium:org:" + ORG_ID + ":entry:" + item.id));
            }
            long now = System.currentTimeMillis();
            JSONObject config = new JSONObject().put("acuId", ACU_ID).put("created_ts", now)
                    .put("org", new JSONObject().put("id", ORG_ID).put("name", ORG_NAME))
                    .put("entryId", entryIds).put("reader", new JSONObject().put("portNumber", ports))
                    .put("entryStates", new JSONArray().put(new JSONObject().put("code", "locked").put("isLocked", true)
                            .put("triggerMethodCodes", new JSONArray().put("mobile:cloud:remote").put("mobile:ble:touch"))));
            JSONObject token = new JSONObject().put("acuOpal", "opal:" + ENV + ":helium:org:" + ORG_ID + ":acu:" + ACU_ID)
                    .put("token", new JSONObject().put("time", new JSONObject().put("issue", now)).put("command", commands)
                            .put("user", new JSONObject().put("hasRemoteUnlock", true).put("credentials", new JSONObject())));
            HashMap<String, String> configs = new HashMap<>();
            configs.put(String.valueOf(ACU_ID), config.toString());
            HashMap<String, String> tokens = new HashMap<>();
            tokens.put(String.valueOf(ACU_ID), token.toString());
            CloudRequestManager store = new CloudRequestManager(context);
            store.saveAcuConfigs(opal, configs);
            store.saveTokens(opal, tokens);
        } catch (Exception e) {
            throw new IllegalStateException("door configuration not saved", e);
        }
    }

    /** The Openpath cloud (helium) of the user's environment, at the address the service itself gives it. */
    private static String heliumEndpoint() {
        return "https://helium." + ENV + ".norvevik.com";
    }

    /** The app's running service, which then reports its events through this core. */
    private OpenpathForegroundService runningService() {
        OpenpathForegroundService service = OpenpathForegroundService.getInstance();
        if (service == null || service.getApplicationContext() != context.getApplicationContext() || !service.isRunning()) return null;
        if (attached != service) {
            service.setEventHandler(serviceEvents);
            service.publishAll();
            attached = service;
            main.removeCallbacks(attach);
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                service.onPermissionResult(LOCATION_REQUEST, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new int[]{PackageManager.PERMISSION_GRANTED});
            }
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                service.onResumeActivity();
            }
        }
        return service;
    }

    private Intent serviceIntent() {
        return new Intent(context, OpenpathForegroundService.class);
    }

    /** Starts the service, and looks for it until it runs. */
    private void startService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent());
        } else {
            context.startService(serviceIntent());
        }
        main.removeCallbacks(attach);
        attachTries = ATTACH_TRIES;
        main.postDelayed(attach, ATTACH_MS);
    }

    private static int userId(String opal) {
        String last = opal.substring(opal.lastIndexOf(':') + 1);
        try {
            return Integer.parseInt(last);
        } catch (NumberFormatException e) {
            return Math.abs(opal.hashCode());
        }
    }

    /** A number from 1 to 99999 that the token gives for the named part. */
    private static int number(String token, String part) {
        byte[] d = digest(token + ":" + part);
        return (((d[0] & 0xFF) << 16 | (d[1] & 0xFF) << 8 | (d[2] & 0xFF)) % 99999) + 1;
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /** The app's screens coming to the front and leaving it, which the running service hears of. */
    private class Screens implements DefaultLifecycleObserver {
        @Override public void onResume(@NonNull LifecycleOwner owner) {
            OpenpathForegroundService service = runningService();
            if (service != null) service.onResumeActivity();
        }

        @Override public void onPause(@NonNull LifecycleOwner owner) {
            OpenpathForegroundService service = runningService();
            if (service != null) service.onPauseActivity();
        }
    }

    /** The service's events for the app, on the main thread; those this core answers itself are left out. */
    private class ServiceEvents implements OpenpathEventHandler {
        @Override public void onInit() {}

        @Override public void onProvisionResponse(OpenpathProvisionResponse response) {}

        @Override public void onSwitchUserResponse(OpenpathSwitchUserResponse response) {}

        @Override public void onSyncUserResponse(OpenpathSyncUserResponse response) {}

        @Override public void onItemsSet(ArrayList<OpenpathItem> items, ArrayList<OpenpathOrderingItem> orderingItems) {}

        @Override public void onItemsUpdated(ArrayList<OpenpathItem> items) {}

        @Override public void onUnlockResponse(OpenpathRequestResponse response) { post(() -> handler.onUnlockResponse(response)); }

        @Override public void onEvent(JSONObject message) { post(() -> handler.onEvent(message)); }

        @Override public void onUnprovisionResponse(OpenpathUnprovisionResponse response) { post(() -> handler.onUnprovisionResponse(response)); }

        @Override public void onLockdownPlansSet(ArrayList<OpenpathLockdownPlan> lockdownPlans) { post(() -> handler.onLockdownPlansSet(lockdownPlans)); }

        @Override public void onUserSettingsSet(OpenpathUserSettings userSettings) { post(() -> handler.onUserSettingsSet(userSettings)); }

        @Override public void onOverrideResponse(OpenpathRequestResponse response) { post(() -> handler.onOverrideResponse(response)); }

        @Override public void onRevertResponse(OpenpathRequestResponse response) { post(() -> handler.onRevertResponse(response)); }

        @Override public void onTriggerLockdownPlanResponse(OpenpathRequestResponse response) { post(() -> handler.onTriggerLockdownPlanResponse(response)); }

        @Override public void onRevertLockdownPlanResponse(OpenpathRequestResponse response) { post(() -> handler.onRevertLockdownPlanResponse(response)); }

        @Override public void onFeedbackResponse(OpenpathResponse response) { post(() -> handler.onFeedbackResponse(response)); }

        @Override public void onBluetoothStatusChanged(boolean isBluetoothOn, boolean isBluetoothOff) { post(() -> handler.onBluetoothStatusChanged(isBluetoothOn, isBluetoothOff)); }

        @Override public void onBluetoothError(int code, String message) { post(() -> handler.onBluetoothError(code, message)); }

        @Override public void onInternetStatusChanged(boolean isConnected) { post(() -> handler.onInternetStatusChanged(isConnected)); }

        @Override public void onLocationStatusChanged(OpenpathLocationStatus status) { post(() -> handler.onLocationStatusChanged(status)); }

        @Override public void onBatteryOptimizationStatusChanged(boolean isDisabled) { post(() -> handler.onBatteryOptimizationStatusChanged(isDisabled)); }

        @Override public void onNotificationClicked(String itemType, int itemId) { post(() -> handler.onNotificationClicked(itemType, itemId)); }
    }
}
