// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
// A plain in-memory session on the applet's credential: once the SEOS applet is selected, GET DATA (INS CB) answers the
// credential; before that it answers 6A82; any other command answers 9000 alone; a closed session answers nothing.
package com.assaabloy.mobilekeys.api.session;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.util.SeosConstants;

import java.util.Arrays;

public class ReaderSession {
    private static final byte GET_DATA = (byte) 0xCB;

    private final byte[] credential;
    private boolean open = true;
    private boolean selected;

    public ReaderSession(byte[] credential) {
        this.credential = credential.clone();
    }

    public ApduResult process(ApduCommand command) {
        if (!open) {
            return new ApduResult(new byte[0], StatusWord.UNKNOWN);
        }
        if (command.isSelectAid()) {
            selected = Arrays.equals(command.getData(), SeosConstants.getSeosAppletAid());
        } else if (command.toBytes()[1] == GET_DATA) {
            return selected ? new ApduResult(credential, StatusWord.NO_ERROR) : new ApduResult(new byte[0], StatusWord.FILE_NOT_FOUND);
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
