// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.process;

import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

import java.util.TimerTask;

/**
 * Every 200 ms: reports the strongest reader found to the UI, and connects to it when the reader works hands free
 * (mode 0) and the phone is within its action range, unless a credential was written in the last few seconds.
 */
public class KSReaderProcessTimerTask extends TimerTask {
    private static final long HANDS_FREE_PAUSE_MS = 10000L;

    @Override
    public void run() {
        KSBLEDevice strongest = null;
        for (KSBLEDevice device : KSBLEServiceDataModel.getInstance().getScanningDevices()) {
            if (strongest == null || device.getRssi() > strongest.getRssi()) {
                strongest = device;
            }
        }
        if (strongest == null) {
            return;
        }
        KSBLEServiceEngine engine = KSBLEServiceEngine.getInstance();
        engine.updateReaderStatusOnUserInterface(strongest, false);
        KSReaderNetworkData reader = strongest.getAuthorizeReader();
        long lastWrite = KSBLEServiceDataModel.getInstance().getLastKaslteReaderCredentialsWriteTime();
        if (reader != null && reader.getReaderModeOfOperation() == 0 && strongest.getRssi() >= reader.getCalibratedActionRSSI()
                && !engine.isDeviceConnected() && (lastWrite == 0 || lastWrite + HANDS_FREE_PAUSE_MS < System.currentTimeMillis())) {
            engine.connectDevice(strongest);
        }
    }
}
