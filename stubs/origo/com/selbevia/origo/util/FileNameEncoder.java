// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class FileNameEncoder {
    private FileNameEncoder() {
    }

    /** A file-system-safe name for [name]. */
    public static String encode(String name) {
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
