// Stands in for the Mellarel mobile access SDK (not served by any registry): the encoding and
// facet helpers that the FIDO authenticators call.
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Util {
    private Util() {}

    /** base64url without padding or line breaks, as FIDO UAF messages carry binary data. */
    @NonNull
    static String encodeBase64UrlSafe(@NonNull byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * The FIDO UAF facet ID of an Android app: "android:apk-key-hash:" and the base64 (no padding)
     * SHA-1 of its signing certificate. Where the package shows no signature (a test runtime), the
     * package name is hashed in its place.
     */
    @NonNull
    @SuppressWarnings("deprecation")
    static String getApplicationFacetId(@NonNull Context context) {
        byte[] signed = context.getPackageName().getBytes(Constants.UTF8);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                signed = signatures[0].toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed; keep the package-name fallback
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(signed);
            return "android:apk-key-hash:" + Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new FatalError("SHA-1 is not available");
        }
    }

    /**
     * Turns a big-endian two's-complement integer (as BigInteger.toByteArray gives it) into exactly
     * size unsigned bytes: a leading sign byte is dropped, a short value is padded with zeros in front.
     */
    @NonNull
    static byte[] asn1BigIntToRaw(@NonNull byte[] asn1, int size) {
        byte[] raw = new byte[size];
        int start = 0;
        while (asn1.length - start > size && asn1[start] == 0) {
            start++;
        }
        int length = asn1.length - start;
        if (length > size) {
            throw new IllegalArgumentException("integer does not fit in " + size + " bytes");
        }
        System.arraycopy(asn1, start, raw, size - length, length);
        return raw;
    }
}
