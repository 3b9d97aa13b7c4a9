// Stands in for the Mellarel mobile access SDK (not served by any registry): only the members the app calls.
package com.mellarel.security.mobileaccess;

public enum BluetoothConnectionSensitivity {
    VERY_LOW(0.25), LOW(0.5), NORMAL(1.0);

    private final double value;

    BluetoothConnectionSensitivity(double value) { this.value = value; }

    public double getValue() { return value; }

    /** The sensitivity stored under value, or null when none matches. */
    public static BluetoothConnectionSensitivity from(double value) {
        for (BluetoothConnectionSensitivity s : values()) if (s.value == value) return s;
        return null;
    }
}
