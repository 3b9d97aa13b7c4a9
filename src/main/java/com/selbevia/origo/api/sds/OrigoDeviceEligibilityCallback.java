/*
 * Downloads an image over HTTP and decodes it into a Bitmap, using a request method and two
 * headers whose text is stored encrypted and recovered once in the static initializer. The
 * initializer calls initKeys before any decryptString call, because decryptString reads the four
 * key chars that initKeys sets; called earlier, it would see zero keys. fetchBitmap then only
 * reads the resulting static strings.
 */
package com.selbevia.origo.api.sds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.a.d.OrigoKeysApiFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OrigoDeviceEligibilityCallback {
    // Control-flow counters; only their parity is ever checked.
    private static int flowCounterA = 1;
    private static int flowCounterB = 0;
    private static char key2;
    private static char key0;
    private static char key1;
    private static char key3;
    private static String requestMethod;
    private static String firstHeaderName;
    private static String secondHeaderValue;
    private static String secondHeaderName;
    private static String firstHeaderFormat;

    /**
     * Builds a new client on every call and runs the request synchronously, blocking the calling
     * thread. headerArgument fills the format string of the first header.
     */
    static Bitmap fetchBitmap(String url, String headerArgument) throws IOException {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();

        Request request = new Request.Builder()
                .url(url)
                .method(requestMethod, null)
                .addHeader(firstHeaderName, String.format(firstHeaderFormat, headerArgument))
                .addHeader(secondHeaderName, secondHeaderValue)
                .build();

        Response response = client.newCall(request).execute();
        ResponseBody responseBody = response.body();

        // A missing body yields null rather than an exception, so callers must handle null.
        if (responseBody == null) {
            int counter = flowCounterB + 89;
            flowCounterA = counter % 128;
            int parity = counter % 2;
            return null;
        }
        int counter = flowCounterA + 5;
        flowCounterB = counter % 128;
        boolean trap = counter % 2 != 0;
        // BitmapFactory.decodeStream returns null when the bytes cannot be decoded as an image.
        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
        if (trap) {
            int unused = 92 / 0;
        }
        return bitmap;
    }


    static {
        initKeys();
        requestMethod = decryptString("", (ViewConfiguration.getEdgeSlop() >> 16) + 3).intern();
        firstHeaderName = decryptString("", 13 - View.MeasureSpec.getSize(0)).intern();
        secondHeaderName = decryptString("", 11 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
        firstHeaderFormat = decryptString("", 12 - TextUtils.indexOf("", '0')).intern();
        secondHeaderValue = decryptString("", 57 - TextUtils.indexOf("", '0')).intern();
        int counter = flowCounterA + 19;
        flowCounterB = counter % 128;
        int parity = counter % 2;
    }

    // Decodes a string stored as char pairs, each pair one TEA block decrypted in 16 rounds.
    private static String decryptString(String encoded, int length) {
        char[] input;
        char[] result;
        // The block index is kept in the shared static
        // OrigoKeysApiFactory.OrigoDeviceEligibilityCallback, so the lock keeps concurrent calls
        // from overwriting it.
        synchronized (OrigoKeysApiFactory.nfcVerified) {
            if (encoded != null) {
                input = encoded.toCharArray();
            } else {
                input = null;
            }
            char[] output = new char[input.length];
            OrigoKeysApiFactory.OrigoDeviceEligibilityCallback = 0;
            char[] block = new char[2];
            while (OrigoKeysApiFactory.OrigoDeviceEligibilityCallback < input.length) {
                block[0] = input[OrigoKeysApiFactory.OrigoDeviceEligibilityCallback];
                block[1] = input[OrigoKeysApiFactory.OrigoDeviceEligibilityCallback + 1];
                // 58224 equals 16 × 40503 mod 65536. Stepping sum down by 40503 for 16 rounds ends
                // on a multiple of 65536, and the char casts make every addition wrap at 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] = (char) (block[1] - (((block[0] + sum) ^ ((block[0] << 4) + key2)) ^ ((block[0] >>> 5) + key3)));
                    block[0] = (char) (block[0] - (((block[1] >>> 5) + key1) ^ ((block[1] + sum) ^ ((block[1] << 4) + key0))));
                    sum -= 40503;
                }
                output[OrigoKeysApiFactory.OrigoDeviceEligibilityCallback] = block[0];
                output[OrigoKeysApiFactory.OrigoDeviceEligibilityCallback + 1] = block[1];
                OrigoKeysApiFactory.OrigoDeviceEligibilityCallback += 2;
            }
            result = new char[length];
            System.arraycopy(output, 0, result, 0, length);
        }
        return new String(result);
    }

    static void initKeys() {
        // Fixed 16-bit key read by decryptString; the order of these assignments does not matter,
        // but they must all run before any decryption.
        key2 = (char) 59682;
        key0 = (char) 30207;
        key3 = (char) 51856;
        key1 = (char) 6418;
    }
}
