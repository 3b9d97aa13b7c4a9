// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

/** An action the cloud asks of a credential (type 1: send feedback with logs). */
public class CredentialAction {
    public static class Type {
        public int id;
    }

    public static class Identity {
        public int id;
        public String email;
    }

    public Type credentialActionType;
    public String reason;
    public Identity requestedByIdentity;

    public static CredentialAction fromJS(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        CredentialAction a = new CredentialAction();
        a.credentialActionType = new Type();
        JSONObject type = o.optJSONObject("credentialActionType");
        a.credentialActionType.id = type != null ? type.optInt("id") : o.optInt("credentialActionTypeId");
        a.reason = o.optString("reason", null);
        a.requestedByIdentity = new Identity();
        JSONObject identity = o.optJSONObject("requestedByIdentity");
        if (identity != null) {
            a.requestedByIdentity.id = identity.optInt("id");
            a.requestedByIdentity.email = identity.optString("email", null);
        }
        return a;
    }
}
