// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathProvisionResponse extends OpenpathResponse {
    public OpenpathUser user;
    public String environment;
    public int entryCount;

    public OpenpathProvisionResponse() {
    }

    public OpenpathProvisionResponse(OpenpathError error) {
        super(error);
    }

    /** Reads the provisioning reply's "credential" (id) and "user" (opal) parts; env is taken from "env". */
    public static OpenpathProvisionResponse fromJson(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        OpenpathProvisionResponse response = new OpenpathProvisionResponse();
        JSONObject credential = data.optJSONObject("credential");
        JSONObject user = data.optJSONObject("user");
        int id = credential != null ? credential.optInt("id") : data.optInt("id");
        String opal = user != null ? user.optString("opal", null) : data.optString("opal", null);
        response.user = new OpenpathUser(id, opal);
        response.environment = data.optString("env", null);
        return response;
    }
}
