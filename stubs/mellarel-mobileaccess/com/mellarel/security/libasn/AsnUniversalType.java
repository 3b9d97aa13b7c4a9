// Stands in for the Mellarel mobile access SDK's ASN.1 library (not served by any registry): the
// X.690 universal tag numbers that AsnObject builds, prints and decodes.
package com.mellarel.security.libasn;

import androidx.annotation.Nullable;

public enum AsnUniversalType {
    BOOLEAN(0x01),
    INTEGER(0x02),
    BIT_STRING(0x03),
    OCTET_STRING(0x04),
    NULL(0x05),
    OBJECT_IDENTIFIER(0x06),
    ENUMERATED(0x0A),
    UTF8_STRING(0x0C),
    SEQUENCE(0x10),
    SET(0x11),
    PRINTABLE_STRING(0x13),
    IA5_STRING(0x16),
    UTC_TIME(0x17),
    GENERALIZED_TIME(0x18);

    private final byte mRawValue;

    AsnUniversalType(int rawValue) {
        mRawValue = (byte) rawValue;
    }

    /** The tag number, without class or constructed bits. */
    public byte getRawValue() {
        return mRawValue;
    }

    /** The type whose tag number is rawTag (class and constructed bits already removed), or null. */
    @Nullable
    public static AsnUniversalType parse(byte rawTag) {
        for (AsnUniversalType type : values()) {
            if (type.mRawValue == rawTag) {
                return type;
            }
        }
        return null;
    }
}
