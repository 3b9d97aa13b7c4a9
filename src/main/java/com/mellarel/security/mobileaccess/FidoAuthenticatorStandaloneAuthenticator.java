/*
 * Supplies the shared registration and authentication flow for standalone authenticators;
 * subclasses only provide constants and a key name. The constructor reads appID and challenge from
 * the request and fixes the final challenge params string. register replaces the AndroidKeyStore
 * key under getKeyName() and passes its public key to FidoAuthenticatorRegAssertion.build, which
 * calls back into hash, getKeyID and sign. authenticate does the same through
 * FidoAuthenticatorAuthAssertion without generating a key. respond wraps either result in the
 * reply JSON. In both flows, checked failures come back as an error Observable rather than as a
 * thrown exception.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

abstract class FidoAuthenticatorStandaloneAuthenticator {

    private final static Logger LOG = LoggerFactory.getLogger(FidoAuthenticatorStandaloneAuthenticator.class);

    @NonNull
    private final Context mContext;
    @NonNull
    private final JSONObject mRequest;
    @NonNull
    private final String mAppID;
    @NonNull
    private final String mFacilityID;
    @NonNull
    private final String mFinalChallengeParams;

    /**
     * appID must be longer than 12 characters; the facility ID is everything after the first 12.
     * For example, a 20-character appID yields an 8-character facility ID, while a 12-character
     * appID throws. A request without header, appID or challenge raises JSONException, which is
     * rethrown as AuthenticatorException.
     */
    FidoAuthenticatorStandaloneAuthenticator(@NonNull final JSONObject request, @NonNull Context context) throws AuthenticatorException {
        mRequest = request;
        mContext = context;

        try {
            mAppID = mRequest.getJSONObject("header").getString("appID");

            if (mAppID.length() > 12) {
                mFacilityID = mAppID.substring(12);
            } else {
                throw new AuthenticatorException("Cannot extract facility ID from appID", null);
            }

            // The JSON is assembled as text in a fixed key order (appID, challenge, empty
            // channelBinding, facetID), then base64url-encoded. This exact string is hashed into
            // the final challenge and also echoed as fcParams by respond, so the two always match.
            mFinalChallengeParams = Util.encodeBase64UrlSafe(("{" +
                    "\"appID\":\"" + mAppID + "\"," +
                    "\"challenge\":\"" + request.getString("challenge") + "\"," +
                    "\"channelBinding\":{}," +
                    "\"facetID\":\"" + Util.getApplicationFacetId(mContext) + "\"" +
                    "}").getBytes(Constants.UTF8));
        } catch (final JSONException e) {
            throw new AuthenticatorException("Unable to initialise authenticator, cannot parse request", e);
        }
    }

    abstract int getAuthenticationAlgorithm();

    abstract int getPublicKeyEncoding();

    abstract int getVersion();

    abstract boolean isKeyEncryptionRequired();

    @NonNull
    abstract byte[] getAAID();

    @NonNull
    abstract String getAssertionScheme();

    @NonNull
    abstract String getKeyName();

    /**
     * Creates a fresh EC sign/verify key with SHA-256 digest under getKeyName(). No key size is
     * set, so the keystore's EC default applies.
     */
    @NonNull
    private KeyPair generateKeyPair() throws GeneralSecurityException {
        KeyPairGenerator keyPairGenerator;
        KeyGenParameterSpec.Builder builder;
        int osVersion = Build.VERSION.SDK_INT;

        // Remove any existing key with this name
        final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        try {
            // AndroidKeyStore must be loaded before use; the IOException is wrapped so callers see
            // only GeneralSecurityException.
            ks.load(null);
        } catch (final IOException e) {
            throw new GeneralSecurityException(e);
        }
        // Any earlier key under this name is deleted first, so each registration replaces the
        // previous key.
        ks.deleteEntry(getKeyName());

        keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
        builder = new KeyGenParameterSpec.Builder(
                getKeyName(),
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256);

        // Check if Strongbox Keystore is available for use.
        if (osVersion >= 28 && mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)){
            LOG.debug("Generating Keypair using Strongbox.");
            // StrongBox is tried only on API 28 or later when the device reports the feature.
            builder.setIsStrongBoxBacked(true);

            // Fall back to a non-Strongbox key if generation fails.
            try{
                keyPairGenerator.initialize(builder.build());
                return keyPairGenerator.generateKeyPair();
            } catch (Exception e){
                // Any failure in StrongBox init or generation clears the flag and falls through to
                // the plain generation below, reusing the same generator.
                LOG.error("Unable to generate key using Strongbox. Generating without.", e);
                builder.setIsStrongBoxBacked(false);
            }
        } else{
            LOG.debug("Generating Keypair. Phone does not support Strongbox.");
        }

        keyPairGenerator.initialize(builder.build());
        return keyPairGenerator.generateKeyPair();
    }

    @NonNull
    Context getContext() {
        return mContext;
    }

    @NonNull
    String getAppID() {
        return mAppID;
    }

    @NonNull
    String getFacilityID() {
        return mFacilityID;
    }

    @NonNull
    String getFinalChallengeParams() {
        return mFinalChallengeParams;
    }

    /**
     * The key ID is the base64url text of the UTF-8 key name, returned as that text's UTF-8 bytes,
     * so it follows the key name and needs no stored state.
     */
    @NonNull
    byte[] getKeyID() {
        return Util.encodeBase64UrlSafe(getKeyName().getBytes(Constants.UTF8)).getBytes(Constants.UTF8);
    }

    /**
     * Returns the 32-byte SHA-256 digest of the UTF-8 bytes of the input.
     */
    @NonNull
    byte[] hash(@NonNull String inputString) throws GeneralSecurityException {
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return digest.digest(inputString.getBytes(Constants.UTF8));
    }

    /**
     * Signs with the stored private key for getKeyName() using SHA256withECDSA. The DER output is
     * converted to a 64-byte raw form before it is returned. Fails if no key is stored under that
     * name.
     */
    @NonNull
    byte[] sign(@NonNull byte[] inputData) throws GeneralSecurityException {
        KeyStore.PrivateKeyEntry privateKeyEntry;

        privateKeyEntry = loadPrivateKeyEntry();

        final PrivateKey privateKey = privateKeyEntry.getPrivateKey();
        final Signature s = Signature.getInstance("SHA256withECDSA");
        s.initSign(privateKey);
        s.update(inputData);
        return convertDERtoRAW(s.sign());
    }

    @NonNull
    private KeyStore.PrivateKeyEntry loadPrivateKeyEntry() throws GeneralSecurityException {
        final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        KeyStore.PrivateKeyEntry privateKeyEntry;

        try {
            ks.load(null);
        } catch (final IOException e) {
            throw new GeneralSecurityException(e);
        }

        // getEntry is called with no protection parameter; a null result means no entry under this
        // name.
        privateKeyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(getKeyName(), null);

        if (null == privateKeyEntry) {
            throw new GeneralSecurityException("Failed to load key");
        } else {
            return privateKeyEntry;
        }
    }

    // Converts a DER-encoded ECDSA signature into the raw 64-byte r||s form.
    private byte[] convertDERtoRAW(final byte[] derSig) {
        // r fills bytes 0 to 31 and s fills bytes 32 to 63, each right-aligned so that shorter
        // values keep leading zeros.
        final byte[] rawSig = new byte[64];

        int strip;
        int length;

        {
            // DER layout is 0x30, total length, 0x02, r length, then r, so r's length is at index
            // 3 and its bytes start at index 4.
            strip = 4;
            length = 32;
            // A 33-byte r carries a leading 0x00 sign byte. strip moves past the extra byte, so
            // strip becomes 5, and only the last 32 bytes are copied.
            if (derSig[3] > 32) {
                length = derSig[3];
                strip += length - 32;
                length = 32;
            } else {
                // A shorter r, for example 31 bytes, is copied at offset 1, leaving rawSig[0] as
                // zero.
                length = derSig[3];
            }
            System.arraycopy(derSig, strip, rawSig, 32 - length, length);
        }

        {
            // Skip past r and the INTEGER tag to the length byte of s
            strip += length + 1;

            // After the skip, strip points at s's length byte in both r cases. A 33-byte r gives 5
            // + 32 + 1 = 38 (r at 4–36, tag at 37). A 32-byte r gives 37.
            length = 32;
            if (derSig[strip] > 32) {
                length = derSig[strip];
                // This step skips the length byte and the sign byte. With s length 33 at index 38,
                // strip becomes 40, and bytes 40–71 are copied.
                strip += 1 + length - 32;
                length = 32;
            } else {
                length = derSig[strip];
                // Only the length byte is skipped here; the s bytes follow it directly.
                strip += 1;
            }

            // s goes into the second half, right-aligned the same way as r.
            System.arraycopy(derSig, strip, rawSig, 64 - length, length);
        }

        return rawSig;
    }

    /**
     * Builds the reply from three parts: the request's header copied unchanged, fcParams from
     * getFinalChallengeParams(), and a one-element assertions array holding the scheme and the
     * assertion.
     */
    @NonNull
    private JSONObject respond(final String assertion) throws JSONException {
        // Return message
        final JSONObject assertionObj = new JSONObject();
        assertionObj.put("assertionScheme", getAssertionScheme());
        assertionObj.put("assertion", assertion);

        final JSONArray assertions = new JSONArray();
        assertions.put(assertionObj);

        final JSONObject response = new JSONObject();
        response.put("header", mRequest.getJSONObject("header"));
        response.put("fcParams", getFinalChallengeParams());
        response.put("assertions", assertions);

        return response;
    }

    /**
     * Observable.just takes an already computed value. Key generation, signing and JSON building
     * therefore run on the calling thread when this method is called, not when the Observable is
     * subscribed. titleAndDescription is not read here.
     */
    @NonNull
    Observable<JSONObject> register(TitleAndDescription titleAndDescription) {
        try {
            return Observable.just(respond(FidoAuthenticatorRegAssertion.build(FidoAuthenticatorStandaloneAuthenticator.this, generateKeyPair().getPublic())));
        } catch (GeneralSecurityException | JSONException e) {
            return Observable.error(new AuthenticatorException("Registration failed", e));
        }
    }

    /**
     * Same eager evaluation as register, but no key is generated here; the assertion comes from
     * FidoAuthenticatorAuthAssertion.build.
     */
    @NonNull
    Observable<JSONObject> authenticate(TitleAndDescription titleAndDescription) {
        try {
            return Observable.just(respond(FidoAuthenticatorAuthAssertion.build(FidoAuthenticatorStandaloneAuthenticator.this)));
        } catch (GeneralSecurityException | JSONException e) {
            return Observable.error(new AuthenticatorException("Authentication failed", e));
        }
    }
}
