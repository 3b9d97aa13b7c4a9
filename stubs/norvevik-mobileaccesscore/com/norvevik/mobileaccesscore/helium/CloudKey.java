// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

/** A cloud key credential of the user. */
public class CloudKey {
    public int id;
    public String name;

    public static CloudKey fromJS(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        CloudKey k = new CloudKey();
        k.id = o.getInt("id");
        k.name = o.optString("name", null);
        return k;
    }
}
