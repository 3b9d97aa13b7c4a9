// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import org.json.JSONException;
import org.json.JSONObject;

/** A camera of the org, as listed by the cloud. */
public class OpenpathCamera {
    public int id;
    public String name;

    public static OpenpathCamera fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        OpenpathCamera camera = new OpenpathCamera();
        camera.id = o.getInt("id");
        camera.name = o.optString("name", null);
        return camera;
    }
}
