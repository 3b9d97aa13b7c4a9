// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

import com.norvevik.mobileaccesscore.helium.CredentialAction;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathSyncUserResponse extends OpenpathResponse {
    public OpenpathUser user;
    public CredentialConfig credentialConfig;
    public ArrayList<CredentialAction> credentialActions;

    /** The credential's settings from the sync reply. */
    public static class CredentialConfig {
        public String logLevel;
    }

    public OpenpathSyncUserResponse() {
    }

    public OpenpathSyncUserResponse(OpenpathError error) {
        super(error);
    }

    /** Reads "credential" (id, credentialConfig.logLevel, credentialActions) and "user" (opal) of a sync reply. */
    public static OpenpathSyncUserResponse fromJson(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        OpenpathSyncUserResponse response = new OpenpathSyncUserResponse();
        JSONObject credential = data.optJSONObject("credential");
        JSONObject user = data.optJSONObject("user");
        response.user = new OpenpathUser(credential != null ? credential.optInt("id") : 0, user != null ? user.optString("opal", null) : null);
        JSONObject config = credential != null ? credential.optJSONObject("credentialConfig") : null;
        if (config != null) {
            response.credentialConfig = new CredentialConfig();
            response.credentialConfig.logLevel = config.optString("logLevel", null);
        }
        JSONArray actions = credential != null ? credential.optJSONArray("credentialActions") : null;
        if (actions != null) {
            response.credentialActions = new ArrayList<>();
            for (int i = 0; i < actions.length(); i++) {
                response.credentialActions.add(CredentialAction.fromJS(actions.getJSONObject(i).toString()));
            }
        }
        return response;
    }
}
