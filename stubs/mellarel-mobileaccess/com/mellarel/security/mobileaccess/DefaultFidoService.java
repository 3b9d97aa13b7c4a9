// Stands in for the Mellarel mobile access SDK (not served by any registry): of the SDK's FIDO
// service only the AAID helper that the tag dumps call.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.Locale;

final class DefaultFidoService {
    private DefaultFidoService() {}

    /**
     * A FIDO UAF AAID is "VVVV#MMMM": a 16-bit vendor ID and a 16-bit model ID in hex. Given the 4
     * bytes of both (vendor first, most significant byte first), returns that text, e.g. 00 41 A0 03
     * gives "0041#A003".
     */
    @NonNull
    static String strippedAaidHexBytesToAaidString(@NonNull byte[] bytes) {
        return String.format(Locale.US, "%02X%02X#%02X%02X", bytes[0], bytes[1], bytes[2], bytes[3]);
    }
}
