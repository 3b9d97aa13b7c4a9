// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// Allegion locks are devices. A lock is opened in one session of the touring manager (KSAllegionTouringManager): it
// connects, answers the lock's challenge with the AUTH command on the lock's tour credentials (the phone's store, or
// those of the tour just made) and then sends the UNLOCK command (KSAllegionTouringGattCallback); the door is reported
// opened only when the lock answers the UNLOCK with 0. Without credentials, or when the lock refuses or ends the
// session first, the engine reports the lock's access failure.
package com.dallanex.kastlesdk.allegion;

import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.allegion.model.KSBLEAllegionDevice;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringDataModel;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringManager;
import com.dallanex.kastlesdk.ble.KSAllegionReaderConfigureCallback;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;

public class KSBLEAllegionProcessor implements KSAllegionReaderConfigureCallback {
    private static final String TAG = "KSBLEAllegionProcessor";
    /** The error code the app shows a reader's failure with (as the touring errors). */
    private static final int ERROR_ACCESS_FAILED = 8;

    /** The lock of the unlock session under way (the touring manager runs one session at a time), else null. */
    private static volatile KSBLEDevice sUnlocking;

    private KSBLEAllegionDevice mLock;

    /** Whether the touring manager's session with this device unlocks it (rather than tours it). */
    public static boolean isUnlocking(KSBLEDevice device) {
        return device != null && device == sUnlocking;
    }

    public void process(KSBLEDevice device) {
        mLock = (KSBLEAllegionDevice) device;
        KSAllegionCredentialData credentials = credentials(mLock.getReaderId());
        if (credentials == null) {
            onError(3, "no tour credentials for reader " + mLock.getReaderId());
            return;
        }
        sUnlocking = mLock;
        KSAllegionTouringManager.getInstance().configureReader(mLock, credentials, this);
    }

    private static KSAllegionCredentialData credentials(int readerId) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(context);
            try {
                KSAllegionCredentialData stored = KSDatabaseUtil.getAllegionTouringDataByReaderId(database, readerId);
                if (stored != null) {
                    return stored;
                }
            } finally {
                KSDatabaseUtil.closeDatabase(database);
            }
        }
        KSAllegionCredentialData toured = KSAllegionTouringDataModel.getInstance().getAllegionCredentialsData();
        return toured != null && toured.getReaderId() == readerId ? toured : null;
    }

    @Override
    public void onSuccess() {
        sUnlocking = null;
        KSBLEServiceEngine engine = KSBLEServiceEngine.getInstance();
        if (mLock.getAuthorizeReader() != null) {
            mLock.getAuthorizeReader().setDoorOpenTime(System.currentTimeMillis());
        }
        KSLogger.i(this, TAG, "unlocked Allegion reader " + mLock.getReaderId());
        engine.updateReaderStatusOnUserInterface(mLock, true);
        engine.setConnectionInProgress(false);
        engine.reScheduleTimers(0L, 200L);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        sUnlocking = null;
        KSBLEServiceEngine engine = KSBLEServiceEngine.getInstance();
        KSLogger.i(this, TAG, "Allegion reader " + mLock.getReaderId() + " not unlocked: " + errorCode + " " + errorMessage);
        KSBLEReaderErrorModel error = new KSBLEReaderErrorModel();
        error.setErrorCode(ERROR_ACCESS_FAILED);
        error.setErrorMessage(KSBLEUtil.getString(R.string.notification_error_allegion_payload_access_failed));
        engine.notifyErrorOnAllgionReaderAccess(mLock.getAuthorizeReader(), error);
        engine.setConnectionInProgress(false);
        engine.reScheduleTimers(10L, 200L);
    }
}
