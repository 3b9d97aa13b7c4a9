// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.allegion;

import com.dallanex.kastlesdk.ble.model.KSBLEDevice;

/** Marks an Allegion lock the user tapped: the open intent is given. */
public class KSBLEAllegionTappedBuilder {
    public KSBLEDevice buildTappedDeviceInstance(KSBLEDevice device) {
        if (device.getAuthorizeReader() != null) {
            device.getAuthorizeReader().setIntentGiven(true);
        }
        return device;
    }
}
