// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// Readers are devices: once BLE is started, this stand-in finds the one reader it offers and, when asked to open
// it, reports the reader with its door opened; any other reader is answered with error 7 (no reader in range).
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.ble.KSBLECallback;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;
import com.dallanex.kastlesdk.logging.KSLogger;

public final class KSReaderInteractor {
    static final int ERROR_NO_READER_IN_RANGE = 7;

    private final DallanexManager manager;

    KSReaderInteractor(DallanexManager manager) {
        this.manager = manager;
    }

    public void registerReaderCallback(KSBLECallback callback) {
        KSBLEManager.getInstance().registerCallback(callback);
        reportScan();
    }

    public void unregisterReaderCallback() {
        KSBLEManager.getInstance().unregisterCallback();
    }

    public void openDoorForIntentType(KSBLEReaderModel readerModel) {
        manager.post(() -> {
            KSBLECallback target = KSBLEManager.getInstance().getCallback();
            if (target == null) {
                return;
            }
            KSBLEReaderModel offered = manager.getStandInReader();
            if (manager.isBLEStarted() && offered.getReaderId() == readerModel.getReaderId()) {
                KSBLEReaderModel opened = new KSBLEReaderModel(offered);
                opened.setIsDoorOpened(true);
                KSLogger.i(this, "KSReader", "door opened for reader " + opened.getReaderId());
                target.onReaderProcessUpdate(opened);
            } else {
                KSBLEReaderErrorModel error = new KSBLEReaderErrorModel();
                error.setErrorCode(ERROR_NO_READER_IN_RANGE);
                error.setErrorMessage("No reader in range");
                target.notifyState(error);
            }
        });
    }

    /** Hands the offered reader to the registered callback while BLE runs. */
    void reportScan() {
        manager.post(() -> {
            KSBLECallback target = KSBLEManager.getInstance().getCallback();
            if (target != null && manager.isBLEStarted()) {
                KSBLEReaderModel reader = new KSBLEReaderModel(manager.getStandInReader());
                target.onBLEReaderScan(reader);
                target.onReaderProcessUpdate(reader);
            }
        });
    }
}
