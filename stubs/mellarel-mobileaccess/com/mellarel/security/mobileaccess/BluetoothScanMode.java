// Stands in for the Mellarel mobile access SDK (not served by any registry): only the members the app calls.
package com.mellarel.security.mobileaccess;

public enum BluetoothScanMode {
    FOREGROUND_ONLY(0), BACKGROUND_LOW_POWER(1), BACKGROUND_BALANCED(2), BACKGROUND_SCREEN_ON(3);

    private final int value;

    BluetoothScanMode(int value) { this.value = value; }

    public int getValue() { return value; }

    /** The mode stored under value, or null when none matches. */
    public static BluetoothScanMode from(int value) {
        for (BluetoothScanMode m : values()) if (m.value == value) return m;
        return null;
    }
}
