// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.sds;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Secured key-value data kept in the SDK's private preferences; remembers which keys changed since last read
 * (told by OrigoPreferenceChangeListener, which the preferences hold only weakly, hence the field).
 */
public final class OrigoSecuredDataStorage {
    private final SharedPreferences preferences;
    private final OrigoPreferenceChangeListener listener;
    private final Set<String> changedKeys = new LinkedHashSet<>();

    public OrigoSecuredDataStorage(SharedPreferences preferences) {
        this.preferences = preferences;
        this.listener = new OrigoPreferenceChangeListener(this);
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    private void onPreferenceChanged(String key) {
        synchronized (changedKeys) {
            changedKeys.add(key);
        }
    }

    public Set<String> takeChangedKeys() {
        synchronized (changedKeys) {
            Set<String> keys = new LinkedHashSet<>(changedKeys);
            changedKeys.clear();
            return keys;
        }
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getAll() {
        return (Map<String, String>) preferences.getAll();
    }

    /** Replaces everything stored with values. */
    public void replaceAll(Map<String, String> values) {
        SharedPreferences.Editor editor = preferences.edit().clear();
        for (Map.Entry<String, String> value : values.entrySet()) {
            editor.putString(value.getKey(), value.getValue());
        }
        editor.commit();
    }

    static void access$5100(OrigoSecuredDataStorage storage, String key) {
        storage.onPreferenceChanged(key);
    }
}
