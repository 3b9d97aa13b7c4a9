// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Builds the proximity proof sent with an unlock: the fix rounded to the given precision (in
 * degrees) and its accuracy, bound to a value (the fix time) by a SHA-256 digest, as hex.
 */
public class ProximityEncoder {
    private final double latitude;
    private final double longitude;
    private final double accuracy;
    private final double precision;

    public ProximityEncoder(double latitude, double longitude, double accuracy, double precision) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.precision = precision;
    }

    public String encode(String value) {
        double step = precision > 0 ? precision : 1;
        String text = String.format(Locale.US, "%.6f,%.6f,%.0f,%s", Math.round(latitude / step) * step, Math.round(longitude / step) * step, accuracy, value);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
