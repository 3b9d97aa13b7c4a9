// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.sds;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/** Secured key-value data; remembers which preference keys changed since last read. */
public final class OrigoSecuredDataStorage {
    private final SharedPreferences preferences;
    private final Set<String> changedKeys = new LinkedHashSet<>();

    public OrigoSecuredDataStorage(SharedPreferences preferences) {
        this.preferences = preferences;
        preferences.registerOnSharedPreferenceChangeListener(new OrigoPreferenceChangeListener(this));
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

    static void access$5100(OrigoSecuredDataStorage storage, String key) {
        storage.onPreferenceChanged(key);
    }
}
