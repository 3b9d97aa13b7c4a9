// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.touring.KSAllegionTouringUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.KSAllegionTourDataService;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.Collections;

/**
 * Entry point of the SDK: set-up, BLE start/stop (the BLE engine, KSBLEServiceEngine) and the four interactors.
 * Answers arrive on the main looper.
 */
public final class DallanexManager {
    static final String KEY_PUSH_TOKEN = "push_token";
    static final String KEY_LAST_PUSH = "last_push";
    static final int ERROR_NOT_INITIALISED = 9010;

    private static DallanexManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final KSServiceManagerInteractor serviceManagerInteractor = new KSServiceManagerInteractor(this);
    private final KSReaderInteractor readerInteractor = new KSReaderInteractor(this);
    private final KSPushNotificationInteractor pushNotificationInteractor = new KSPushNotificationInteractor(this);
    private final KSLoggingInteractor loggingInteractor = new KSLoggingInteractor(this);
    private Context appContext;
    private KSBLEReaderErrorModel lastBLEFailure;

    private DallanexManager() {
    }

    public static synchronized DallanexManager getInstance() {
        if (instance == null) {
            instance = new DallanexManager();
        }
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void init(Application application, KSInitCallback callback) {
        appContext = application.getApplicationContext();
        KSLogger.i(this, "DallanexManager", "initialised");
        post(() -> callback.onResult(true));
    }

    /**
     * Starts the BLE engine for a registered user: the readers the user may open come from the cloud, the engine
     * scans for them and opens them; a prospect lease holder's tour credentials are fetched by the touring job.
     */
    public void initBLE(KSInitBLECallback callback) {
        if (appContext == null) {
            post(() -> callback.onInitFailure(ERROR_NOT_INITIALISED, "SDK is not initialised", Collections.emptyList()));
            return;
        }
        if (!serviceManagerInteractor.isRegistered()) {
            post(() -> callback.onInitFailure(KSServiceManagerInteractor.ERROR_NO_SECURITY_TOKEN, "No security token"));
            return;
        }
        serviceManagerInteractor.fetchReaders(error -> {
            if (error != null) {
                callback.onInitFailure(error.getCode(), error.getDescription());
                return;
            }
            KSBLEServiceDataModel.getInstance().setBLEServiceRunning(true);
            KSBLEServiceEngine.getInstance().scheduleBLEProcessTimers();
            KSLogger.i(this, "DallanexManager", "BLE started");
            scheduleTouringDataJob();
            callback.onInitSuccess();
        });
    }

    public void forceStopBLEService() {
        KSBLEManager.getInstance().stopBLEService();
        KSLogger.i(this, "DallanexManager", "BLE stopped");
    }

    public void notifyBLEFailure(KSBLEReaderErrorModel errorModel) {
        lastBLEFailure = errorModel;
        KSLogger.e(this, "DallanexManager", "BLE failure " + errorModel.getErrorCode() + ": " + errorModel.getErrorMessage());
    }

    public KSServiceManagerInteractor fetchServiceManagerInteractor() {
        return serviceManagerInteractor;
    }

    public KSReaderInteractor fetchReaderInteractor() {
        return readerInteractor;
    }

    public KSPushNotificationInteractor fetchPushNotificationInteractor() {
        return pushNotificationInteractor;
    }

    public KSLoggingInteractor fetchLoggingInteractor() {
        return loggingInteractor;
    }

    /** A prospect lease holder with locks to tour gets the touring data job, at once or once a network is there. */
    private void scheduleTouringDataJob() {
        if (!KSAllegionTouringUtil.isProspectLeaseHolder()) {
            return;
        }
        for (KSReaderNetworkData reader : KSBLEServiceDataModel.getInstance().getBLEReaderList()) {
            if (reader.isOfflineTypeLock()) {
                if (Utils.isNetworkAvailable()) {
                    KSAllegionTourDataService.scheduleGetTouringDataJob();
                } else {
                    KSAllegionTourDataService.scheduleGetTouringDataJobOnNetworkAvailable();
                }
                return;
            }
        }
    }

    SharedPreferences store() {
        return KSAppPreference.preferences();
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }
}
