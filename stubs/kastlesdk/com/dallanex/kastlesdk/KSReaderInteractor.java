// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// The app's reader callback is the BLE manager's; a door is opened by the BLE engine (KSBLEServiceEngine), which
// connects to the reader its scan found.
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.ble.KSBLECallback;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;

public final class KSReaderInteractor {
    private final DallanexManager manager;

    KSReaderInteractor(DallanexManager manager) {
        this.manager = manager;
    }

    public void registerReaderCallback(KSBLECallback callback) {
        KSBLEManager.getInstance().registerCallback(callback);
    }

    public void unregisterReaderCallback() {
        KSBLEManager.getInstance().unregisterCallback();
    }

    public void openDoorForIntentType(KSBLEReaderModel readerModel) {
        KSBLEManager.getInstance().openDoor(readerModel);
    }
}
