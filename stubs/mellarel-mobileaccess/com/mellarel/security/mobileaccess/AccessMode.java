// Stands in for the Mellarel mobile access SDK (not served by any registry): how the phone reached a
// mobile reader, as carried in one byte of a custom TLV. The byte values are this stand-in's numbering.
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

enum AccessMode {
    BLUETOOTH(0x00),
    NFC(0x01);

    private final byte mValue;

    AccessMode(int value) {
        mValue = (byte) value;
    }

    /** The mode carried by value, or null when the byte names none. */
    @Nullable
    static AccessMode parse(byte value) {
        for (AccessMode mode : values()) {
            if (mode.mValue == value) {
                return mode;
            }
        }
        return null;
    }
}
