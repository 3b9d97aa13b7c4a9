// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.app.Application;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONObject;

/**
 * Allegion locks through the Allegion SDK, which this build does not carry: the wrapper keeps its
 * settings, and the locks are plain stand-ins, those in Bluetooth range listed in LOCKS_IN_RANGE
 * (fed from a test). No Allegion cloud is reachable here: enrolment, fetches and a cloud unlock
 * answer with the listener's error. A search finds a lock in range; a lock in range takes new
 * rights when given a right and its payload.
 */
public class TitaniumAllegionService implements AllegionApiClient {
    /** The ids (idExt) of the Allegion locks in Bluetooth range. */
    public static final Set<String> LOCKS_IN_RANGE = Collections.synchronizedSet(new HashSet<>());

    public interface EnrollDeviceResultListener {
        void onSuccess(String userOpal);

        void onError();
    }

    public interface FetchCredentialResultListener {
        void onSuccess(String status, String message);

        void onError();
    }

    public interface FetchRightsResultListener {
        void onSuccess();

        void onError();
    }

    public interface DeviceSearchListener {
        void onDeviceFound();

        void onDeviceNotFound();

        void onError();
    }

    public interface EventSetManagerListener {
        void onSuccess();

        void onFailure(int code, String message);
    }

    public interface CloudUnlockRequestListener {
        void onSuccess();

        void onAuthorizationError();

        void onError();

        void onTimeout();
    }

    private Application application;
    private String subscriptionKey;
    private boolean enrolled;

    @Override
    public void initialize() {
    }

    @Override
    public void initialize(Application application, String subscriptionKey) {
        this.application = application;
        this.subscriptionKey = subscriptionKey;
    }

    @Override
    public void setSubscriptionKey(Application application, String subscriptionKey) {
        initialize(application, subscriptionKey);
    }

    @Override
    public void clear() {
        subscriptionKey = null;
        enrolled = false;
    }

    @Override
    public void stop() {
        application = null;
    }

    /** The named string values of the json; a missing one is left out. */
    @Override
    public HashMap<String, String> extractValues(JSONObject json, String... keys) {
        HashMap<String, String> values = new HashMap<>();
        for (String key : keys) {
            if (json.has(key)) values.put(key, json.optString(key));
        }
        return values;
    }

    /** A credential is an Allegion one when it names an Allegion integration. */
    @Override
    public boolean isAllegionCredential(JSONObject credential) {
        JSONObject type = credential.optJSONObject("credentialType");
        return credential.has("allegion") || (type != null && "allegion".equalsIgnoreCase(type.optString("modelName")));
    }

    @Override
    public void enrollDevice(String userOpal, String idToken, String integrationId, EnrollDeviceResultListener listener) {
        listener.onError();
    }

    @Override
    public void disenroll() {
        enrolled = false;
    }

    @Override
    public void fetchCredential(String accessToken, FetchCredentialResultListener listener) {
        listener.onError();
    }

    @Override
    public void fetchRights(FetchRightsResultListener listener) {
        listener.onError();
    }

    @Override
    public void search(String deviceId, DeviceSearchListener listener) {
        if (deviceId != null && LOCKS_IN_RANGE.contains(deviceId)) {
            listener.onDeviceFound();
        } else {
            listener.onDeviceNotFound();
        }
    }

    @Override
    public void updateCredential(String rightId, String payload, String deviceId, EventSetManagerListener listener) {
        if (deviceId == null || !LOCKS_IN_RANGE.contains(deviceId)) {
            listener.onFailure(-1, "Lock not in range");
        } else if (rightId == null || payload == null) {
            listener.onFailure(-1, "No Allegion right for this lock");
        } else {
            listener.onSuccess();
        }
    }

    @Override
    public void cloudUnlock(String environment, int readerId, int allegionUserId, int mobileId, String proximityProof, HashMap<String, String> credentials, CameraManager cameraManager, CloudUnlockRequestListener listener) {
        listener.onError();
    }
}
