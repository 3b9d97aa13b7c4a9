/*
 * Builds a signed registration assertion, as a base64url string, from an authenticator's fixed
 * settings and a newly generated EC public key. A key registration data block is assembled first.
 * Its serialized bytes are signed through authenticator.sign. That block and a surrogate
 * attestation tag holding the signature are then nested in one registration tag and serialized
 * again. The bytes that were signed must be the same bytes that get embedded, which is why
 * pubKeyUnzipped is built once and serialized twice.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import com.mellarel.security.libtlv.Tlv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;

class FidoAuthenticatorRegAssertion {

    private FidoAuthenticatorRegAssertion() {
        // Private constructor
    }

    @NonNull
    public static String build(@NonNull FidoAuthenticatorStandaloneAuthenticator authenticator, @NonNull PublicKey publicKey)
            throws GeneralSecurityException {
        // Build key registration data
        ECPublicKey eCPublicKey = (ECPublicKey) publicKey;
        // The cast throws ClassCastException when the key is not an EC key; W is the public point
        // whose X and Y are encoded below.
        ECPoint wPoint = eCPublicKey.getW();
        // Assertion info is 7 little-endian bytes: version (2), a fixed 0x01 (1), algorithm (2),
        // encoding (2). With version 1, algorithm 1 and encoding 0x100 it is 01 00 01 01 00 00 01.
        // The counters are eight zero bytes. The public key takes 65 bytes: 0x04 followed by
        // 32-byte X and Y. toByteArray can return 33 bytes with a sign byte, or fewer than 32, so
        // each coordinate goes through asn1BigIntToRaw with width 32.
        Tlv<FidoTag> pubKeyUnzipped = FidoTag.create(FidoTag.KRD,
                FidoTag.create(FidoTag.AAID, authenticator.getAAID()),
                FidoTag.create(FidoTag.ASSERTION_INFO, ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN)
                        .putShort((short) authenticator.getVersion()).put((byte) 0x01).putShort((short) authenticator.getAuthenticationAlgorithm())
                        .putShort((short) authenticator.getPublicKeyEncoding()).array()),
                FidoTag.create(FidoTag.FINAL_CHALLENGE, authenticator.hash(authenticator.getFinalChallengeParams())),
                FidoTag.create(FidoTag.KEYID, authenticator.getKeyID()),
                FidoTag.create(FidoTag.COUNTERS, new byte[]{0, 0, 0, 0, 0, 0, 0, 0}),
                FidoTag.create(FidoTag.PUB_KEY, ByteBuffer.allocate(65).put((byte) 0x04)
                        .put(Util.asn1BigIntToRaw(wPoint.getAffineX().toByteArray(), 32))
                        .put(Util.asn1BigIntToRaw(wPoint.getAffineY().toByteArray(), 32)).array()));

        // Build, sign and encode the registration assertion
        return Util.encodeBase64UrlSafe(FidoTag.create(FidoTag.REG_ASSERTION, pubKeyUnzipped,
                FidoTag.create(FidoTag.ATTESTATION_BASIC_SURROGATE,
                        FidoTag.create(FidoTag.SIGNATURE, authenticator.sign(pubKeyUnzipped.serialize())))).serialize());
    }
}
