// Stands in for the Mellarel mobile access SDK (not served by any registry): builds the signed FIDO
// UAF authentication assertion of a standalone authenticator, the counterpart of
// FidoAuthenticatorRegAssertion, laid out as the UAF authenticator command spec gives it.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import com.mellarel.security.libtlv.Tlv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

class FidoAuthenticatorAuthAssertion {

    private FidoAuthenticatorAuthAssertion() {}

    /**
     * SIGNED_DATA holds the AAID, ASSERTION_INFO (version, authentication mode 0x01 "user
     * verified", algorithm: 5 little-endian bytes), a fresh random nonce, the hash of the final
     * challenge, an empty transaction hash, the key ID and a 4-byte sign counter. It is signed with
     * the authenticator's key, and AUTH_ASSERTION is returned base64url-encoded.
     */
    @NonNull
    static String build(@NonNull FidoAuthenticatorStandaloneAuthenticator authenticator) throws GeneralSecurityException {
        byte[] nonce = new byte[8];
        new SecureRandom().nextBytes(nonce);

        Tlv<FidoTag> signedData = FidoTag.create(FidoTag.SIGNED_DATA,
                FidoTag.create(FidoTag.AAID, authenticator.getAAID()),
                FidoTag.create(FidoTag.ASSERTION_INFO, ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN)
                        .putShort((short) authenticator.getVersion()).put((byte) 0x01)
                        .putShort((short) authenticator.getAuthenticationAlgorithm()).array()),
                FidoTag.create(FidoTag.AUTHENTICATOR_NONCE, nonce),
                FidoTag.create(FidoTag.FINAL_CHALLENGE, authenticator.hash(authenticator.getFinalChallengeParams())),
                FidoTag.create(FidoTag.TRANSACTION_CONTENT_HASH, new byte[0]),
                FidoTag.create(FidoTag.KEYID, authenticator.getKeyID()),
                FidoTag.create(FidoTag.COUNTERS, new byte[]{0, 0, 0, 0}));

        return Util.encodeBase64UrlSafe(FidoTag.create(FidoTag.AUTH_ASSERTION, signedData,
                FidoTag.create(FidoTag.SIGNATURE, authenticator.sign(signedData.serialize()))).serialize());
    }
}
