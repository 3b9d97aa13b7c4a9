// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.ble;

public final class OrigoScanConfiguration {
    private final OrigoRootOpeningTrigger rootOpeningTrigger;
    private final int lockServiceCode;
    private final boolean allowBackgroundScanning;
    private final OrigoBluetoothMode bluetoothMode;

    private OrigoScanConfiguration(Builder builder) {
        rootOpeningTrigger = new OrigoRootOpeningTrigger(builder.triggers);
        lockServiceCode = builder.lockServiceCode;
        allowBackgroundScanning = builder.allowBackgroundScanning;
        bluetoothMode = builder.bluetoothMode;
    }

    public OrigoRootOpeningTrigger getRootOpeningTrigger() {
        return rootOpeningTrigger;
    }

    public int getLockServiceCode() {
        return lockServiceCode;
    }

    public boolean isAllowBackgroundScanning() {
        return allowBackgroundScanning;
    }

    public OrigoBluetoothMode getBluetoothMode() {
        return bluetoothMode;
    }

    public static final class Builder {
        private final OrigoOpeningTrigger[] triggers;
        private final int lockServiceCode;
        private boolean allowBackgroundScanning;
        private OrigoBluetoothMode bluetoothMode = OrigoBluetoothMode.SINGLE;

        public Builder(OrigoOpeningTrigger[] triggers, int lockServiceCode) {
            this.triggers = triggers;
            this.lockServiceCode = lockServiceCode;
        }

        public Builder setAllowBackgroundScanning(boolean allowBackgroundScanning) {
            this.allowBackgroundScanning = allowBackgroundScanning;
            return this;
        }

        public Builder setBluetoothModeIfSupported(OrigoBluetoothMode bluetoothMode) {
            this.bluetoothMode = bluetoothMode;
            return this;
        }

        public OrigoScanConfiguration build() {
            return new OrigoScanConfiguration(this);
        }
    }
}
