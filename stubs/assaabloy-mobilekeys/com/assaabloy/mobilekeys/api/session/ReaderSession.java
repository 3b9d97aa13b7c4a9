// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
// A plain in-memory session: SELECT of the SEOS applet and any other command answer 9000.
package com.assaabloy.mobilekeys.api.session;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;

public class ReaderSession {
    private boolean open = true;

    public ApduResult process(ApduCommand command) {
        if (!open) {
            return new ApduResult(new byte[0], StatusWord.UNKNOWN);
        }
        return new ApduResult(new byte[0], StatusWord.NO_ERROR);
    }

    public void close() {
        open = false;
    }

    public boolean isSessionOpen() {
        return open;
    }
}
