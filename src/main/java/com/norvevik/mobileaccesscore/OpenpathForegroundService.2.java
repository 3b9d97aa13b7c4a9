package com.norvevik.mobileaccesscore;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {
    /**
     * Shared by all instances.
     */
    static String preferencesName;
    private static String alertChannelId;
    String environment;

    private HandlerThread handlerThread;
    private MqttClient mqttClient;
    private BleManager bleManager;
    private AccessController accessController;
    private KpiTracker kpiTracker;
    private boolean started = false;
    private SparseArray<String> readerNames = new SparseArray<>();
    private SparseArray<String> readerOrgNames = new SparseArray<>();
    SparseIntArray readerAcuIds = new SparseIntArray();
    SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
    SparseBooleanArray autoUnlockEnabled = new SparseBooleanArray();
    SparseIntArray autoUnlockRssi = new SparseIntArray();
    SparseBooleanArray capTouchEnabled = new SparseBooleanArray();
    SparseIntArray capTouchRssi = new SparseIntArray();
    private ArrayList<Integer> entryIds = new ArrayList<>();
    private SparseArray<String> entryNames = new SparseArray<>();
    private SparseArray<String> entryOrgNames = new SparseArray<>();
    SparseIntArray entryAcuIds = new SparseIntArray();
    private SparseArray<String> entryStates = new SparseArray<>();
    private SparseArray<String> entryColors = new SparseArray<>();
    SparseArray<String> allegionIds = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> entryCameraIds = new SparseArray<>();
    private ArrayList<Integer> acuIds = new ArrayList<>();
    private SparseIntArray acuOrgIds = new SparseIntArray();
    SparseArray<String> acuHostNames = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> zoneAcuIds = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> lockdownPlanZoneIds = new SparseArray<>();
    /**
     * Null means it must be rebuilt from the current maps.
     */
    private JSONObject cachedConfig = null;
    /**
     * The last summary texts, used only to detect changes between reloads.
     */
    private String acuText = "";
    private String entryText = "";
    private String readerText = "";
    private String lockdownPlanText = "";
    private HashMap<Integer, OpenpathCamera> cameras = new HashMap<>();
    private ArrayList<OpenpathLockdownPlan> lockdownPlans = new ArrayList<>();
    private boolean configLoaded = false;
    /**
     * The raw config per ACU, the input of reloadConfigs.
     */
    private SparseArray<JSONObject> acuConfigs = new SparseArray<>();
    /**
     * The token responses whose commands decide lockdown plan permissions.
     */
    private SparseArray<JSONObject> responseCache = new SparseArray<>();

    private long credentialValidMillis = 0;
    /**
     * Cleared by credentialsTimeoutTask so a stuck refresh does not block later ones.
     */
    private boolean credentialsRefreshing = false;

    /**
     * Credentials are refreshed before MQTT connects. The internet status is sent whether or not
     * the connection is up.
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
            // Only adapter state changes are acted on. Other broadcasts are ignored.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                notifyBluetoothStatus();
            }
        }
    };

    /**
     * Clears the in-progress flag first so the retry it starts is not refused as already running.
     */
    private Runnable credentialsTimeoutTask = () -> {
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        credentialsRefreshing = false;
        if (credentialsRetry) refreshShadowState();
        else refreshMqttCredentialsIfNeeded();
    };

    /**
     * Rebuilds every reader, entry, ACU, camera and lockdown plan map from acuConfigs and
     * responseCache into fresh locals. The live fields are swapped only when the matching summary
     * text (or the camera set) differs from the last run. Readers of the fields therefore see
     * either the old maps or the new ones, never a half-built map.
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
        // A JSONException inside one ACU skips the rest of that ACU only. Values already put into
        // the new maps for it stay, and later ACUs are still parsed.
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
                    // Entries without a command in the token are left out entirely, along with
                    // their readers' entry links. If no entry of an ACU qualifies, that ACU's
                    // cameras and host name are not added either.
                    if (hasCommandForEntry(acuId, id)) {
                        // parse cameras
                        try {
                            // Runs once per qualifying entry, so the same cameras are parsed again
                            // for each entry. The map keyed by camera id keeps one object per id,
                            // the last one put.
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
                            // For example, acuId 12, orgId 3 and environment "prod" give
                            // "acu12.org3.prod.accessvendor.example".
                            String hostName = "acu" + acuId + ".org" + orgId + "." + environment + ".accessvendor.example";
                            newAcuHostNames.put(acuId, hostName);
                            newAcuText += "acu mapping acuId " + acuId + " orgId " + orgId + " hostName " + hostName + "\n";
                        }
                        String entryName = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("name");
                        String entryState = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("defaultEntryState");
                        String entryColor = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("color");
                        JSONArray jsonPorts = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getJSONArray("readerPortNumbers");
                        ArrayList<Integer> entryReaders = new ArrayList<>();
                        for (int j = 0; j < jsonPorts.length(); j++) {
                            // Each port number is looked up as a string key under
                            // reader.portNumber. A port with no reader there throws and ends
                            // parsing of this ACU.
                            entryReaders.add(acuConfig.getJSONObject("reader").getJSONObject("portNumber").getJSONObject(jsonPorts.getInt(j) +"").getInt("readerId"));
                        }
                        // An entry id seen under several ACUs is listed once, in order of first
                        // appearance. The per-entry maps below keep the values from the last ACU
                        // that named it.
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
                            // A readerId of -1 is never linked to an entry or listed in the
                            // summary.
                            if (readerId != -1) {
                                if (newReaderEntries.indexOfKey(readerId) < 0) newReaderEntries.put(readerId, new ArrayList<>());
                                ArrayList<Integer> doorEntries = newReaderEntries.get(readerId);
                                // One reader can serve several entries. Its ACU id is whichever
                                // ACU named it last.
                                if (!doorEntries.contains(id)) doorEntries.add(id);
                                newReaderAcuIds.put(readerId, acuId);
                                newReaderEntries.put(readerId, doorEntries);
                                // Builds a comma separated list, e.g. "4,7".
                                if (!unpackReaders.equals("")) unpackReaders += ",";
                                unpackReaders += readerId;
                            }
                        }
                        String allegionId = extractField(acuConfig, entryId);
                        // Entries with an empty id are not stored, so absence from newAllegionIds
                        // means none.
                        if (!allegionId.isEmpty()) newAllegionIds.put(id, allegionId);
                        newEntryText += "entry mapping entryName " + entryName + " entryId " + entryId + " readerIds " + unpackReaders + " acuId " + acuId + " orgId " + orgId + " lckSn " + allegionId + " entryState " + entryState + "cameraIds " + DateParser.join(cameraIds, ",") +"\n";
                    }
                }
                // parse each reader of this acu
                Iterator<String> readerKeys = acuConfig.getJSONObject("reader").getJSONObject("portNumber").keys();
                while (readerKeys.hasNext()) {
                    String portNumber = readerKeys.next();
                    JSONObject reader = acuConfig.getJSONObject("reader").getJSONObject("portNumber").getJSONObject(portNumber);
                    int readerId = reader.getInt("readerId");
                    String readerName = reader.getString("name");
                    // Missing flags count as false and give an RSSI of -1.
                    boolean autoUnlock = reader.has("autoUnlockEnabled") && reader.getBoolean("autoUnlockEnabled");
                    // The auto-unlock RSSI is read whenever the flag key exists, even if the flag
                    // is false. The cap-touch RSSI below is read only when cap touch is on.
                    int autoUnlockRssiValue = reader.has("autoUnlockEnabled") ? reader.getInt("autoUnlockRssi") : -1;
                    boolean capTouch = reader.has("capTouchEnabled") && reader.getBoolean("capTouchEnabled");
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
        // Depends on OpenpathCamera equality and on both maps yielding their values in the same
        // order.
        boolean camerasChanged = !Arrays.deepEquals(newCameras.values().toArray(), cameras.values().toArray());
        // BLE settings are pushed on every reload, before and regardless of the change check
        // below.
        for (int i=0; i<newReaderNames.size(); i++) {
            int readerId = newReaderNames.keyAt(i);
            bleManager.setAutoUnlock(readerId, newAutoUnlock.get(readerId), newAutoUnlockRssi.get(readerId));
            bleManager.setCapTouchRssi(readerId, newCapTouchRssi.get(readerId));
        }
        // parse lockdown plan permissions
        // any command that is allowed adds onto these states
        HashMap<String, HashMap<String, Boolean>> permissionsPerLockdownPlan = new HashMap<>(); // lockdownPlanOpal -> (trigger->True,revert->False)
        // The try surrounds all responses, so one malformed command stops the whole pass. Plans
        // seen before it keep the flags gathered so far.
        try {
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
                    boolean matched = false;
                    // Plans are merged by opal across ACUs. Only the first ACU's plan object is
                    // kept, while zone ids from every ACU are still appended below.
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
                    // Plans the user can neither trigger nor revert are not listed at all.
                    if (canTrigger || canRevert) {
                        String lockdownPlanName = anActionChain.getString("name");
                        int actionChainId = anActionChain.getInt("id");
                        int ordinal = anActionChain.getInt("ordinal");
                        boolean isActive = anActionChain.getBoolean("isActive");
                        String activeUntilString = anActionChain.has("activeUntil") ? anActionChain.getString("activeUntil") : null;
                        // A date that fails to parse throws ParseException and skips the rest of
                        // this ACU.
                        Date activeUntil = activeUntilString != null ? parseDate(activeUntilString) : null;
                        String stateChangedAtString = anActionChain.has("stateChangedAt") ? anActionChain.getString("stateChangedAt") : null;
                        Date stateChangedAt = stateChangedAtString != null ? parseDate(stateChangedAtString) : null;
                        if (newLockdownPlanZoneIds.indexOfKey(actionChainId)<0) {
                            newLockdownPlanZoneIds.put(actionChainId, new ArrayList<>());
                        }
                        // loop through each member
                        JSONArray zones = anActionChain.getJSONArray("zoneStates");
                        for (int m = 0; m < zones.length(); m++) {
                            // Zone ids are appended without a duplicate check, so a plan shared by
                            // several ACUs can list a zone more than once.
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
        // MQTT credentials are forced to refresh only on later reloads. On the first load
        // configLoaded is still false, so no refresh is forced here.
        if (!acuText.equals(newAcuText)) {
            OpenpathLogging.v("acus have changed");
            OpenpathLogging.v(newAcuText);
            acuIds = newAcuIds;
            acuOrgIds = newAcuOrgIds;
            acuHostNames = newAcuHostNames;
            if (configLoaded) forceRefreshMqttCredentials();
        }
        // The stored texts are updated even when nothing changed, so the next run compares against
        // this result.
        acuText = newAcuText;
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
            readerAcuIds = newReaderAcuIds;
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
            // Cleared so the next request rebuilds it from the new maps. The calls after it must
            // run after the swap, because they read the new fields.
            cachedConfig = null;
            reloadItems();
            saveReaderIds();
            loadUserReaders();
        }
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
        // Runs on every reload, whether or not anything changed.
        reloadUser();
        // Set only after the first full pass, so the credential refresh above stays off during
        // initial loading.
        if (!configLoaded) {
            configLoaded = true;
        }
    };

    /**
     * Holds what is to be sent: action, query parameters and payload. doApi only records them.
     */
    private class ApiRequest extends OpenpathRequest {
        String payload;
        String action;
        HashMap<String, String> params;
        ApiRequest(int timeout,int retries) {
            super(timeout, retries);
        }
        void doApi(String action, HashMap<String, String> params, String payload) {
            this.action = action;
            this.params = params;
            this.payload = payload;
        }
    }
    /**
     * A request bound to one reader over BLE.
     */
    class BleRequest extends ApiRequest {
        int readerId;
        BleRequest(int readerId, int timeout, int retries) {
            super(timeout, retries);
            this.readerId = readerId;
        }
    }

    /**
     * A request bound to one reader over Wi-Fi.
     */
    private class WifiRequest extends ApiRequest {
        int readerId;
        WifiRequest(int readerId, int timeout, int retries) {
            super(timeout, retries);
            this.readerId = readerId;
        }
    }
}
