package com.norvevik.mobileaccesscore;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to manage merging two JSONObjects.
 */

class JsonMerger {

    /**
     * Merges source into target. If fields have equal name, the field from source takes precedence and overwrite those in target.
     */
    static JSONObject merge(JSONObject source, JSONObject target) throws JSONException {
        // target is changed in place and also returned. Example: merging source {"a":{"x":1}} into
        // target {"a":{"y":2},"b":3} gives {"a":{"x":1,"y":2},"b":3}.
        for (Iterator<String> it = source.keys(); it.hasNext();) {
            String key = it.next();
            Object value = source.get(key);
            if (!target.has(key)) {
                // new value for "key":
                target.put(key, value);
            } else {
                // existing value for "key" - recursively deep merge:
                if (target.get(key) instanceof JSONObject) {
                    // Nested objects merge recursively. Arrays and mismatched types are replaced
                    // whole.
                    if (value instanceof JSONObject) {
                        JSONObject valueJson = (JSONObject) value;
                        merge(valueJson, target.getJSONObject(key));
                    } else {
                        target.put(key, value);
                    }
                } else {
                    target.put(key, value);
                }
            }
        }
        return target;
    }
}
