// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.touring;

import android.os.Handler;
import android.os.Looper;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.services.api.KSAllegionOfflineTourCredentialAPI;
import com.dallanex.kastlesdk.services.api.KSAllegionTourCredentialAPI;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSAllegionLockTourModel;
import com.dallanex.kastlesdk.services.api.model.request.KSAllegionTourAcknowledgementModel;
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourAcknowledgeResponse;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

/** Touring (prospect lease holder access to offline locks): stored state and the cloud calls. */
public final class KSAllegionTouringUtil {
    public static final String KEY_PROSPECT_LEASE_HOLDER = "prospect_lease_holder";
    private static final String KEY_TOURING_READERS = "touring_reader_ids";
    private static final String KEY_TOURING_COMPLETED = "touring_completed_reader_ids";
    private static final String KEY_PENDING_ACKNOWLEDGEMENTS = "touring_pending_acknowledgements";

    private KSAllegionTouringUtil() {
    }

    public static boolean isProspectLeaseHolder() {
        return KSAppPreference.preferences().getBoolean(KEY_PROSPECT_LEASE_HOLDER, false);
    }

    public static String getVirtualCardId() {
        return KSAppPreference.getVirtualCard();
    }

    /** The locks the user has toured (configured with tour credentials). */
    public static Set<String> getTouringReadersIds() {
        return new HashSet<>(KSAppPreference.preferences().getStringSet(KEY_TOURING_READERS, new HashSet<>()));
    }

    /** Whether a toured lock's configuration still matches the user's current tour credentials. */
    public static void addOrRemoveTouringCompletedReaderIds(String readerId, boolean completed) {
        Set<String> ids = new HashSet<>(KSAppPreference.preferences().getStringSet(KEY_TOURING_COMPLETED, new HashSet<>()));
        if (completed) {
            ids.add(readerId);
        } else {
            ids.remove(readerId);
        }
        KSAppPreference.preferences().edit().putStringSet(KEY_TOURING_COMPLETED, ids).apply();
    }

    public static boolean isTouringCompletedForReader(String readerId) {
        return KSAppPreference.preferences().getStringSet(KEY_TOURING_COMPLETED, new HashSet<>()).contains(readerId);
    }

    public static boolean isValidTouringDataExists() {
        KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
        try {
            return KSDatabaseUtil.hasTouringCredentials(database);
        } finally {
            KSDatabaseUtil.closeDatabase(database);
        }
    }

    public static void fetchTouringDataFromServer(KSAllegionLockTourModel model, KSServiceCallback callback) {
        new KSAllegionTourCredentialAPI(model, callback).execute();
    }

    public static void getTourDataFromDatabase(Integer readerId, KSServiceCallback callback) {
        new KSAllegionOfflineTourCredentialAPI(callback, readerId).execute();
    }

    /**
     * Tells the Dallanex cloud that a tour lock was configured. The cloud is a server: this stand-in accepts the
     * acknowledgement when the user holds a security token, and records the lock as toured with its current
     * credentials.
     */
    public static void invokeTouringAcknowledgementAPI(KSAllegionTourAcknowledgementModel model, KSServiceCallback callback) {
        KSAllegionTourAcknowledgeResponse response = new KSAllegionTourAcknowledgeResponse();
        if (Utils.isEmpty(Utils.getSecurityTokenFromPreference())) {
            response.setError(Utils.prepareError(9003));
        } else {
            response.setSuccess(true);
            for (KSReaderNetworkData reader : KSBLEServiceDataModel.getInstance().getBLEReaderList()) {
                if (reader.getLockSerialNumber() != null && reader.getLockSerialNumber().equals(model.getLockSerialNumber())) {
                    Set<String> toured = getTouringReadersIds();
                    toured.add(String.valueOf(reader.getReaderId()));
                    KSAppPreference.preferences().edit().putStringSet(KEY_TOURING_READERS, toured).apply();
                    addOrRemoveTouringCompletedReaderIds(String.valueOf(reader.getReaderId()), true);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response));
    }

    /** Keeps an acknowledgement that could not be sent, to send later. */
    public static void saveTouringAcknowledgementData(KSAllegionTourAcknowledgementModel model) {
        Set<String> pending = new HashSet<>(KSAppPreference.preferences().getStringSet(KEY_PENDING_ACKNOWLEDGEMENTS, new HashSet<>()));
        pending.add(new Gson().toJson(model));
        KSAppPreference.preferences().edit().putStringSet(KEY_PENDING_ACKNOWLEDGEMENTS, pending).apply();
    }
}
