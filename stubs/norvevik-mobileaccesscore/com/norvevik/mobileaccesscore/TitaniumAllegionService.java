// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.app.Application;
import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONObject;

/**
 * Allegion locks through the Allegion SDK, which this build does not carry: the wrapper keeps its
 * settings, and the locks are plain stand-ins, those in Bluetooth range listed in LOCKS_IN_RANGE
 * (fed from a test). The Allegion cloud is in process (CLOUD): the phone is enrolled for a user
 * whose id token (a JWT) names that user, under an integration; an enrolled user's rights and
 * credential (a right id and its payload, made from the access token) are then fetched, and the
 * cloud unlocks for an enrolled user holding a right, under the subscription key the SDK was
 * initialised with. A search finds a lock in range; a lock in range takes new rights when given a
 * right and its payload.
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

    /** The Allegion cloud: the enrolled users (opal to integration id) and each one's right. */
    private static final HashMap<String, String> CLOUD = new HashMap<>();
    private static final HashMap<String, String> RIGHTS = new HashMap<>();

    private Application application;
    private String subscriptionKey;
    private String enrolledUser;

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
        disenroll();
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
        String subject = null;
        try {
            subject = idToken == null ? null : new JWT(idToken).getSubject();
        } catch (DecodeException e) {
            // not a token: refused below
        }
        if (userOpal == null || !userOpal.equals(subject) || integrationId == null || integrationId.isEmpty()) {
            listener.onError();
            return;
        }
        synchronized (CLOUD) {
            CLOUD.put(userOpal, integrationId);
        }
        enrolledUser = userOpal;
        listener.onSuccess(userOpal);
    }

    @Override
    public void disenroll() {
        synchronized (CLOUD) {
            if (enrolledUser != null) {
                CLOUD.remove(enrolledUser);
                RIGHTS.remove(enrolledUser);
            }
        }
        enrolledUser = null;
    }

    private boolean enrolled() {
        synchronized (CLOUD) {
            return enrolledUser != null && CLOUD.containsKey(enrolledUser);
        }
    }

    /** The enrolled user's right for the access token: its id and its payload (JSON). */
    @Override
    public void fetchCredential(String accessToken, FetchCredentialResultListener listener) {
        if (!enrolled() || accessToken == null || accessToken.isEmpty()) {
            listener.onError();
            return;
        }
        String rightId;
        String payload;
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((enrolledUser + ":" + accessToken).getBytes(StandardCharsets.UTF_8));
            rightId = String.format("right-%02x%02x%02x%02x", d[0], d[1], d[2], d[3]);
            payload = new JSONObject().put("rightId", rightId).put("user", enrolledUser).toString();
        } catch (Exception e) {
            listener.onError();
            return;
        }
        synchronized (CLOUD) {
            RIGHTS.put(enrolledUser, rightId);
        }
        listener.onSuccess(rightId, payload);
    }

    @Override
    public void fetchRights(FetchRightsResultListener listener) {
        if (enrolled()) {
            listener.onSuccess();
        } else {
            listener.onError();
        }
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
        if (subscriptionKey == null || credentials == null || !subscriptionKey.equals(credentials.get("subscriptionKey"))) {
            listener.onError();
            return;
        }
        boolean allowed;
        synchronized (CLOUD) {
            allowed = enrolled() && RIGHTS.containsKey(enrolledUser)
                    && enrolledUser.endsWith(":" + allegionUserId)
                    && CLOUD.get(enrolledUser).equals(credentials.get("integrationId"));
        }
        if (allowed) {
            listener.onSuccess();
        } else {
            listener.onAuthorizationError();
        }
    }
}
