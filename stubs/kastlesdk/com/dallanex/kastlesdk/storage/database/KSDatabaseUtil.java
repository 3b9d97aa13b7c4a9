// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.storage.database;

import android.content.Context;

import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;

import java.util.List;

public final class KSDatabaseUtil {
    private KSDatabaseUtil() {
    }

    public static KSAppDatabase getDatabaseInstance(Context context) {
        return new KSAppDatabase(context);
    }

    public static KSAllegionCredentialData getAllegionTouringDataByReaderId(KSAppDatabase database, int readerId) {
        return database.findCredential(readerId);
    }

    public static void insertTouringCredentials(KSAppDatabase database, List<KSAllegionCredentialData> credentials) {
        if (credentials != null) {
            for (KSAllegionCredentialData data : credentials) {
                database.saveCredential(data);
            }
        }
    }

    public static boolean hasTouringCredentials(KSAppDatabase database) {
        return database.hasCredentials();
    }

    public static void closeDatabase(KSAppDatabase database) {
        if (database != null) {
            database.close();
        }
    }
}
