// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;

/** Small parsing and list helpers of the SDK. */
public class DateParser {
    /** Parses an ISO-8601 UTC time ("2020-01-31T12:00:00.000Z", fraction optional); null when it cannot be read. */
    public static Date parse(String text) {
        if (text == null) return null;
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    public static String join(ArrayList<?> values, String separator) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) out.append(separator);
            out.append(values.get(i));
        }
        return out.toString();
    }

    /** True when every element equals the first (and for an empty list). */
    public static boolean allEqual(ArrayList<String> values) {
        for (String v : values) {
            if (!v.equals(values.get(0))) return false;
        }
        return true;
    }

    public static ArrayList<Integer> toIntegerList(JSONArray array) throws JSONException {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getInt(i));
        return list;
    }
}
