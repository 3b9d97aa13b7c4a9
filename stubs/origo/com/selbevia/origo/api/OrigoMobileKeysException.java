// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api;

public class OrigoMobileKeysException extends Exception {
    private final Enum<?> errorCode;
    private final String causeMessage;

    public OrigoMobileKeysException(Enum<?> errorCode, String causeMessage) {
        super(errorCode + (causeMessage == null ? "" : ": " + causeMessage));
        this.errorCode = errorCode;
        this.causeMessage = causeMessage;
    }

    public Enum<?> getErrorCode() {
        return errorCode;
    }

    public String getCauseMessage() {
        return causeMessage;
    }
}
