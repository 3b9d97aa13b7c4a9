// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
// The on-phone SEOS applet is a device-side service: this plain stand-in opens an in-memory reader session.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.session.ReaderSession;

public class MobileKeys {
    private int readbacks;

    public void scheduleReadback() {
        readbacks++;
    }

    public int getScheduledReadbacks() {
        return readbacks;
    }

    public ReaderSession openReaderSession() throws MobileKeysException {
        return new ReaderSession();
    }
}
