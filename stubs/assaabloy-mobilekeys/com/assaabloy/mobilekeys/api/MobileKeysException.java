// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.StatusWord;

public class MobileKeysException extends Exception {
    private final MobileKeysApiErrorCode errorCode;
    private final StatusWord statusWord;

    public MobileKeysException(String message, MobileKeysApiErrorCode errorCode, Throwable cause, StatusWord statusWord) {
        super(message, cause);
        this.errorCode = errorCode;
        this.statusWord = statusWord;
    }

    public MobileKeysApiErrorCode getErrorCode() {
        return errorCode;
    }

    public StatusWord getStatus() {
        return statusWord;
    }
}
