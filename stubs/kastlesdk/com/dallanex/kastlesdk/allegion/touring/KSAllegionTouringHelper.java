// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.allegion.touring;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Hex, CRC-16 and AES helpers of the tour commands (AES-128 with the tour's temporary key). */
public final class KSAllegionTouringHelper {
    private KSAllegionTouringHelper() {
    }

    public static byte[] hexStringToByteArray(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** The value as 4 little-endian bytes. */
    public static byte[] convertIntegerToByteArray(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) over the first length bytes. */
    public static short generateCrc16(byte[] data, int length) {
        int crc = 0xFFFF;
        int end = Math.min(length, data.length);
        for (int i = 0; i < end; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return (short) (crc & 0xFFFF);
    }

    /** The challenge (hex) zero-padded to a whole number of blockSize blocks and encrypted; hex out. */
    public static String encryptAuthData(String challengeHex, String tempKeyHex, int blockSize) throws Exception {
        byte[] challenge = hexStringToByteArray(challengeHex);
        int padded = ((challenge.length + blockSize - 1) / blockSize) * blockSize;
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(tempKeyHex));
        return bytesToHexString(cipher.doFinal(Arrays.copyOf(challenge, Math.max(padded, blockSize))));
    }

    /** The record (UTF-8) encrypted with PKCS#5 padding; hex out. */
    public static String encryptData(String record, String tempKeyHex) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(tempKeyHex));
        return bytesToHexString(cipher.doFinal(record.getBytes(StandardCharsets.UTF_8)));
    }

    /** The first token of the sorted list, or the second one on a retry; null when there is none. */
    public static String getAccessSecurityToken(List<String> tokens, boolean isRetry) {
        if (tokens == null) {
            return null;
        }
        int index = isRetry ? 1 : 0;
        return tokens.size() > index ? tokens.get(index) : null;
    }

    private static SecretKeySpec key(String tempKeyHex) {
        return new SecretKeySpec(Arrays.copyOf(hexStringToByteArray(tempKeyHex), 16), "AES");
    }
}
