// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.dallanex.model;

import com.dallanex.kastlesdk.ble.model.KSBLEDevice;

public class KSBLEDallanexDevice extends KSBLEDevice {
    private boolean cardinalDevice;
    private boolean EPackFlag;
    private long startProcessingTime;

    public boolean isCardinalDevice() {
        return cardinalDevice;
    }

    public void setCardinalDevice(boolean cardinalDevice) {
        this.cardinalDevice = cardinalDevice;
    }

    public boolean isEPackFlag() {
        return EPackFlag;
    }

    public void setEPackFlag(boolean EPackFlag) {
        this.EPackFlag = EPackFlag;
    }

    public long getStartProcessingTime() {
        return startProcessingTime;
    }

    public void setStartProcessingTime(long startProcessingTime) {
        this.startProcessingTime = startProcessingTime;
    }
}
