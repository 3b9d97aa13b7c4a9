// Stands in for the Mellarel mobile access SDK's TLV library (not served by any registry): reads
// unsigned little-endian fields (the FIDO UAF TLV byte order) out of a byte array.
package com.mellarel.security.libtlv;

import androidx.annotation.NonNull;

public final class ByteArrayReader {
    private ByteArrayReader() {}

    /** The 16 bits of value read as an unsigned number, 0 to 0xFFFF. */
    public static int toUnsignedInt(short value) {
        return value & 0xFFFF;
    }

    /** The unsigned 16-bit little-endian field at offset. */
    public static int getInt16(@NonNull byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8);
    }

    /** The 32-bit little-endian field at offset. */
    public static int getInt32(@NonNull byte[] bytes, int offset) {
        return getInt16(bytes, offset) | (getInt16(bytes, offset + 2) << 16);
    }
}
