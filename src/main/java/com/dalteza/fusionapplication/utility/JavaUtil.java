package com.dalteza.fusionapplication.utility;

import android.content.res.Resources;
import android.text.InputFilter;
import android.widget.TextView;

import com.dalteza.fusionapplication.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A helper util class.
 */
public class JavaUtil {
    private static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    /**
     * Whitespace-only strings count as invalid.
     */
    public static boolean isValidStr(String str) {
        return str != null && !str.trim().isEmpty();
    }

    public static <T> boolean isValidList(List<T> list) {
        return list != null && list.size() > 0;
    }

    public static boolean isValidArray(Object[] arr) {
        return arr != null && arr.length > 0;
    }

    public static <K, E> boolean isValidMap(Map<K, E> hashMap) {
        return hashMap != null && hashMap.size() > 0;
    }

    public static boolean isValidEmail(String emailId) {
        return isValidStr(emailId) && VALID_EMAIL_ADDRESS_REGEX.matcher(emailId).find();
    }

    /*
     * Define a key for a Map, set it to lowercase if it's a vaild string,
     * and use a new map to store the new key value mapping relationship.
     * */
    public static <T> Map<String, T> unifyMapKey(Map<String, T> hashMap) {
        // Keys are lowercased with the default locale. Keys differing only in case collapse into
        // one, and which value survives depends on HashMap order. A null value throws
        // NullPointerException, and null or blank keys are kept as they are.
        Map<String, T> newMap = new HashMap<>();
        for (String rawKey : hashMap.keySet()) {
            String key = isValidStr(rawKey) ? rawKey.toLowerCase() : rawKey;
            newMap.put(key, Objects.requireNonNull(hashMap.get(rawKey)));
        }
        return newMap;
    }

    /**
     * convert string to boolean
     *
     * @param str String
     * @return boolean
     */
    public static boolean stringToBool(String str) {
        // Only "1" is true; "true", "yes" and null all give false.
        return str != null && str.equalsIgnoreCase("1");
    }

    /**
     * Filter out Chinese characters in the text field
     * <pre>{@code editText.setFilters(new InputFilter[]{filterChineseChar(editText)});}</pre>
     *
     * @param contextView View
     * @return InputFilter
     */
    public static InputFilter filterChineseChar(TextView contextView) {
        // Returning "" drops the whole inserted text if any character is in the block; null
        // accepts the input unchanged.
        return (source, start, end, dest, dstart, dend) -> {
            Resources resources = contextView.getResources();

            for (int i = start; i < end; i++) {
                // Prohibit Chinese characters from being entered into the edit box
                if (isChineseChar(source.charAt(i))) {
                    Utility.showSnackbar(contextView, resources.getString(R.string.toast_not_supportable_char));
                    return "";
                }
            }
            return null;
        };
    }

    /**
     * Determine whether the input is a Chinese character
     *
     * @param charValue char
     * @return true: Chinese character false: non Chinese character
     */
    private static boolean isChineseChar(char charValue) {
        // Checks only the basic CJK Unified Ideographs block for a single char, so extension
        // blocks and CJK punctuation are not caught.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(charValue);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    public static String optString(JSONObject jsonObject, String key) {
        String res = null;
        // isNull is true for a missing key as well as a JSON null, so both give null rather than
        // the text "null".
        if (!jsonObject.isNull(key)) {
            res = jsonObject.optString(key, null);
        }
        return res;
    }

    public static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    public static boolean intToBool(int value) {
        return value != 0;
    }
}
