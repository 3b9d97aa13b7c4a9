// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// Allegion locks are devices: this stand-in unlocks the lock it is given at once and reports the door opened.
package com.dallanex.kastlesdk.allegion;

import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.logging.KSLogger;

public class KSBLEAllegionProcessor {
    public void process(KSBLEDevice device) {
        KSBLEServiceEngine engine = KSBLEServiceEngine.getInstance();
        if (device.getAuthorizeReader() != null) {
            device.getAuthorizeReader().setDoorOpenTime(System.currentTimeMillis());
        }
        KSLogger.i(this, "KSBLEAllegionProcessor", "unlocked Allegion reader " + device.getReaderId());
        engine.updateReaderStatusOnUserInterface(device, true);
        engine.setConnectionInProgress(false);
        engine.reScheduleTimers(0L, 200L);
    }
}
