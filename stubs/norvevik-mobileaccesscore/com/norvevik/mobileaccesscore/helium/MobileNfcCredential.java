// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

/** The NFC part of a mobile credential: the card application id, its read key and the file it serves (hex strings). */
public class MobileNfcCredential {
    public String appId;
    public String appReadKey;
    public int fileNumber;
    public String fileData;

    public static MobileNfcCredential fromJS(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        MobileNfcCredential c = new MobileNfcCredential();
        c.appId = o.getString("appId");
        c.appReadKey = o.getString("appReadKey");
        c.fileNumber = o.getInt("fileNumber");
        c.fileData = o.getString("fileData");
        return c;
    }

    public String toJS() throws JSONException {
        return new JSONObject().put("appId", appId).put("appReadKey", appReadKey).put("fileNumber", fileNumber).put("fileData", fileData).toString();
    }
}
