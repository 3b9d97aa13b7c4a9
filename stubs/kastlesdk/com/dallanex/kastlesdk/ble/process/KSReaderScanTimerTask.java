// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.process;

import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;

import java.util.TimerTask;

/** One scan window: restarts the scan and schedules the next window. */
public class KSReaderScanTimerTask extends TimerTask {
    @Override
    public void run() {
        KSBLEServiceEngine engine = KSBLEServiceEngine.getInstance();
        engine.stopScanningFromTimer();
        engine.startBLEReaderScanning();
        engine.reScheduleScanTimer(engine.getDefaultScanDelayTime());
    }
}
