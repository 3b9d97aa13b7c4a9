/*
 * Generates fresh symmetric key bytes and encrypts arbitrary data with an RSA public key shipped
 * as an app asset. encrypt loads that key through loadPublicKey, Base64-encodes the input,
 * encrypts those text bytes and Base64-encodes the result. Algorithm and transformation names are
 * produced at run time by decode, which keeps its loop index in a static field of
 * supportsTwistAndGo, so every call takes that class's lock. Each method also updates the two
 * static flow counters.
 */
package com.selbevia.origo.api.sds;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.a.d.supportsTwistAndGo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

public final class OrigoCrypto {
    private static long maskSeed = 0;
    private static char maskChar = (char) 19946;
    // Control-flow counters; only their parity is ever checked.
    private static int flowCounterA = 1;
    private static int flowCounterB = 0;
    private static int maskExtra;

    /**
     * Returns the raw encoded form of a newly generated 256-bit key; a new key is made on each
     * call and nothing is cached.
     */
    public static byte[] generateKey() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        int counter = flowCounterA + 77;
        // Taking the sum mod 128 keeps flowCounterB within 0 to 127.
        flowCounterB = counter % 128;
        int parity = counter % 2;
        KeyGenerator keyGenerator = KeyGenerator.getInstance(decode((char) (64198 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), "", (KeyEvent.getMaxKeyCode() >> 16) + 83263332, "", "").intern());
        keyGenerator.init(256);
        byte[] encoded = keyGenerator.generateKey().getEncoded();
        int nextCounter = flowCounterA + 43;
        flowCounterB = nextCounter % 128;
        int nextParity = nextCounter % 2;
        return encoded;
    }

    /**
     * Reads a serialized RSA public key from the app's assets. The stream must hold two BigInteger
     * objects, modulus first and exponent second, or readObject or the casts fail.
     */
    private static Key loadPublicKey(Context context) throws IOException, ClassNotFoundException, NoSuchAlgorithmException, InvalidKeySpecException {
        InputStream open = context.getAssets().open("");
        ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(open));
        BigInteger modulus = (BigInteger) objectInputStream.readObject();
        BigInteger exponent = (BigInteger) objectInputStream.readObject();
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        // The modulus and exponent become a PublicKey through a KeyFactory whose algorithm name
        // comes from decode.
        PublicKey generatePublic = KeyFactory.getInstance(decode((char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 9264), "", 1128271131 - (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1), "", "").intern()).generatePublic(new RSAPublicKeySpec(modulus, exponent));
        objectInputStream.close();
        int counter = flowCounterA + 87;
        flowCounterB = counter % 128;
        if (counter % 2 != 0) {
            throw new NullPointerException();
        }
        return generatePublic;
    }

    /**
     * Produces Base64 text with no line breaks. For input bytes {1,2,3} the cipher input is the
     * four ASCII bytes of "AQID", and the ciphertext is Base64-encoded again with the NO_WRAP flag
     * (2).
     */
    public static String encrypt(byte[] data, Context context) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, InvalidKeySpecException, ClassNotFoundException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        int counter = flowCounterB + 83;
        flowCounterA = counter % 128;
        int parity = counter % 2;
        Key loadPublicKey = loadPublicKey(context);
        Cipher instance = Cipher.getInstance(decode((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "", TextUtils.indexOf("", '0') + 1, "", "").intern());
        // Mode 1 is Cipher.ENCRYPT_MODE. A single doFinal call encrypts the whole Base64 text, so
        // that text must fit within what RSA allows for this key size.
        instance.init(1, loadPublicKey);
        String encodeToString = Base64.encodeToString(instance.doFinal(Base64.encodeToString(data, 2).getBytes()), 2);
        int nextCounter = flowCounterA + 81;
        flowCounterB = nextCounter % 128;
        if (nextCounter % 2 == 0) {
            return encodeToString;
        }
        throw new NullPointerException();
    }

    // Decodes a string by XOR-ing it with a keystream derived from the two seed strings.
    private static String decode(char c, String data, int shift, String carry, String state) {
        char[] stateChars;
        char[] carryChars;
        char[] dataChars;
        // The loop index lives in supportsTwistAndGo.bleVerified and the latest keystream char in
        // nfcVerified. Both are shared statics, so the lock stops concurrent decodes from
        // overwriting each other's index.
        synchronized (supportsTwistAndGo.recommendedRssiSensitivity) {
            if (state != null) {
                stateChars = state.toCharArray();
            } else {
                stateChars = null;
            }
            if (carry != null) {
                carryChars = carry.toCharArray();
            } else {
                carryChars = null;
            }
            if (data != null) {
                dataChars = data.toCharArray();
            } else {
                dataChars = null;
            }
            // state and carry must each hold at least four chars, because they are indexed modulo
            // 4 and carry[2] is adjusted before the loop.
            char[] stateCopy = stateChars.clone();
            char[] carryCopy = carryChars.clone();
            // c is mixed into the first state char and shift into the third carry char, so the
            // same seed strings with a different c or shift give a different keystream.
            stateCopy[0] = (char) (c ^ stateCopy[0]);
            carryCopy[2] += (char) shift;
            int length = dataChars.length;
            char[] output = new char[length];
            supportsTwistAndGo.bleVerified = 0;
            while (supportsTwistAndGo.bleVerified < length) {
                int index = supportsTwistAndGo.bleVerified;
                // Each step reads carry at (i+2)%4 and writes carry and state at (i+3)%4, which is
                // the next step's carry slot. Step 0 reads carry[2] and writes slot 3; step 1 then
                // reads carry[3] and writes slot 0.
                int carryIndex = (index + 2) % 4;
                int targetIndex = (index + 3) % 4;
                char carryValue = carryCopy[carryIndex];
                char next = (char) ((stateCopy[index % 4] * 32718 + carryValue) % 65535);
                supportsTwistAndGo.nfcVerified = next;
                carryCopy[targetIndex] = (char) ((stateCopy[targetIndex] * 32718 + carryValue) / 65535);
                stateCopy[targetIndex] = next;
                // The output has the same length as data. Each char is XORed with the keystream
                // char and the three static mask values.
                output[index] = (char) (next ^ dataChars[index] ^ maskSeed ^ maskExtra ^ maskChar);
                supportsTwistAndGo.bleVerified = index + 1;
            }
            return new String(output);
        }
    }
}
