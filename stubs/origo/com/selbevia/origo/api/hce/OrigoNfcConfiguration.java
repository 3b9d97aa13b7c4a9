// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.hce;

public final class OrigoNfcConfiguration {
    private final boolean attemptNfcWithScreenOff;

    private OrigoNfcConfiguration(boolean attemptNfcWithScreenOff) {
        this.attemptNfcWithScreenOff = attemptNfcWithScreenOff;
    }

    public boolean isAttemptNfcWithScreenOff() {
        return attemptNfcWithScreenOff;
    }

    public static final class Builder {
        private boolean attemptNfcWithScreenOff;

        public Builder unsafeSetAttemptNfcWithScreenOff(boolean value) {
            attemptNfcWithScreenOff = value;
            return this;
        }

        public OrigoNfcConfiguration build() {
            return new OrigoNfcConfiguration(attemptNfcWithScreenOff);
        }
    }
}
