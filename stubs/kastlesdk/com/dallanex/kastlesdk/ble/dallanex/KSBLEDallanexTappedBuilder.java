// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.dallanex;

import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;

/** Marks a Dallanex reader the user tapped: the open intent is given and processing starts now. */
public class KSBLEDallanexTappedBuilder {
    public KSBLEDevice buildTappedDeviceInstance(KSBLEDevice device) {
        if (device instanceof KSBLEDallanexDevice) {
            ((KSBLEDallanexDevice) device).setStartProcessingTime(System.currentTimeMillis());
        }
        if (device.getAuthorizeReader() != null) {
            device.getAuthorizeReader().setIntentGiven(true);
        }
        return device;
    }
}
