// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.app.Application;
import java.util.HashMap;
import org.json.JSONObject;

/** The service's view of the Allegion lock SDK wrapper ({@link TitaniumAllegionService}). */
public interface AllegionApiClient {
    void initialize();

    void initialize(Application application, String subscriptionKey);

    void setSubscriptionKey(Application application, String subscriptionKey);

    void clear();

    void stop();

    HashMap<String, String> extractValues(JSONObject json, String... keys);

    boolean isAllegionCredential(JSONObject credential);

    void enrollDevice(String userOpal, String idToken, String integrationId, TitaniumAllegionService.EnrollDeviceResultListener listener);

    void disenroll();

    void fetchCredential(String accessToken, TitaniumAllegionService.FetchCredentialResultListener listener);

    void fetchRights(TitaniumAllegionService.FetchRightsResultListener listener);

    void search(String deviceId, TitaniumAllegionService.DeviceSearchListener listener);

    void updateCredential(String rightId, String payload, String deviceId, TitaniumAllegionService.EventSetManagerListener listener);

    void cloudUnlock(String environment, int readerId, int allegionUserId, int mobileId, String proximityProof, HashMap<String, String> credentials, CameraManager cameraManager, TitaniumAllegionService.CloudUnlockRequestListener listener);
}
