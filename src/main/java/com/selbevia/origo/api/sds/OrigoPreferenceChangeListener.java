/*
 * Passes SharedPreferences change notifications on to OrigoSecuredDataStorage. Each changed key is
 * handed, together with the storage instance given at construction, to its static access$5100.
 */
package com.selbevia.origo.api.sds;

import android.content.SharedPreferences;

final class OrigoPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final OrigoSecuredDataStorage origoSecuredDataStorage;

    public OrigoPreferenceChangeListener(OrigoSecuredDataStorage origoSecuredDataStorage) {
        this.origoSecuredDataStorage = origoSecuredDataStorage;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        OrigoSecuredDataStorage.access$5100(this.origoSecuredDataStorage, key);
    }
}
