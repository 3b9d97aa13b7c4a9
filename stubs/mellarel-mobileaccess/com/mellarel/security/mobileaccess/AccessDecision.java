// Stands in for the Mellarel mobile access SDK (not served by any registry): a reader's access
// decision as carried in one byte of a custom TLV. The byte values are this stand-in's numbering.
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

enum AccessDecision {
    DENIED(0x00),
    GRANTED(0x01);

    private final byte mValue;

    AccessDecision(int value) {
        mValue = (byte) value;
    }

    /** The decision carried by value, or null when the byte names none. */
    @Nullable
    static AccessDecision parse(byte value) {
        for (AccessDecision decision : values()) {
            if (decision.mValue == value) {
                return decision;
            }
        }
        return null;
    }
}
