// Stands in for the Mellarel mobile access SDK's ASN.1 library (not served by any registry): the
// bit masks of a one-byte DER identifier octet (class bits 7-8, constructed bit 6), as X.690 sets them.
package com.mellarel.security.libasn;

public final class AsnTagMask {
    public static final int UNIVERSAL = 0x00;
    public static final int APPLICATION = 0x40;
    public static final int CONTEXT_SPECIFIC = 0x80;
    public static final int PRIVATE = 0xC0;
    public static final int CONSTRUCTED = 0x20;

    private AsnTagMask() {}
}
