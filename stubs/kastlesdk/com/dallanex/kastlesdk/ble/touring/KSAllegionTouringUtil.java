// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.touring;

import android.os.Handler;
import android.os.Looper;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.services.api.KSAllegionOfflineTourCredentialAPI;
import com.dallanex.kastlesdk.services.api.KSAllegionTourCredentialAPI;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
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

    public static Set<String> getTouringReadersIds() {
        return new HashSet<>(KSAppPreference.preferences().getStringSet(KEY_TOURING_COMPLETED, new HashSet<>()));
    }

    public static void addOrRemoveTouringCompletedReaderIds(String readerId, boolean completed) {
        Set<String> ids = getTouringReadersIds();
        if (completed) {
            ids.add(readerId);
        } else {
            ids.remove(readerId);
        }
        KSAppPreference.preferences().edit().putStringSet(KEY_TOURING_COMPLETED, ids).apply();
    }

    public static boolean isTouringCompletedForReader(String readerId) {
        return getTouringReadersIds().contains(readerId);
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
     * acknowledgement when the user holds a security token.
     */
    public static void invokeTouringAcknowledgementAPI(KSAllegionTourAcknowledgementModel model, KSServiceCallback callback) {
        KSAllegionTourAcknowledgeResponse response = new KSAllegionTourAcknowledgeResponse();
        if (Utils.isEmpty(Utils.getSecurityTokenFromPreference())) {
            response.setError(Utils.prepareError(9003));
        } else {
            response.setSuccess(true);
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
