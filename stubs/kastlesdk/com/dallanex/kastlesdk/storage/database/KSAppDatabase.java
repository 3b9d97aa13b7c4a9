// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// The SDK keeps tour credentials in a Room database; this stand-in keeps them as JSON in a private preferences file.
package com.dallanex.kastlesdk.storage.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;
import com.google.gson.Gson;

public class KSAppDatabase {
    private final SharedPreferences store;
    private final Gson gson = new Gson();
    private boolean open = true;

    KSAppDatabase(Context context) {
        store = context.getSharedPreferences("kastlesdk_database", Context.MODE_PRIVATE);
    }

    KSAllegionCredentialData findCredential(int readerId) {
        checkOpen();
        String json = store.getString(String.valueOf(readerId), null);
        return json == null ? null : gson.fromJson(json, KSAllegionCredentialData.class);
    }

    void saveCredential(KSAllegionCredentialData data) {
        checkOpen();
        store.edit().putString(String.valueOf(data.getReaderId()), gson.toJson(data)).apply();
    }

    boolean hasCredentials() {
        checkOpen();
        return !store.getAll().isEmpty();
    }

    public void close() {
        open = false;
    }

    private void checkOpen() {
        if (!open) {
            throw new IllegalStateException("database is closed");
        }
    }
}
