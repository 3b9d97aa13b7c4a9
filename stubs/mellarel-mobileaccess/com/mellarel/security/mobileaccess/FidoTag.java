// Stands in for the Mellarel mobile access SDK (not served by any registry): the FIDO UAF TLV tags
// and the SDK's custom reader tags, each with its 16-bit code (the codes FidoTagMetadata maps back),
// and builders for TLV nodes under them.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import com.mellarel.security.libtlv.Tlv;

import java.util.Arrays;

enum FidoTag {
    ATTESTATION_CERT(0x2E05),
    SIGNATURE(0x2E06),
    KEYID(0x2E09),
    FINAL_CHALLENGE(0x2E0A),
    AAID(0x2E0B),
    PUB_KEY(0x2E0C),
    COUNTERS(0x2E0D),
    ASSERTION_INFO(0x2E0E),
    AUTHENTICATOR_NONCE(0x2E0F),
    TRANSACTION_CONTENT_HASH(0x2E10),
    EXTENSION(0x2E11),
    EXTENSION2(0x2E12),
    EXTENSION_ID(0x2E13),
    EXTENSION_DATA(0x2E14),
    REG_ASSERTION(0x3E01),
    AUTH_ASSERTION(0x3E02),
    KRD(0x3E03),
    SIGNED_DATA(0x3E04),
    ATTESTATION_BASIC_FULL(0x3E07),
    ATTESTATION_BASIC_SURROGATE(0x3E08),
    CUSTOM_USER_ID(0x8001),
    CUSTOM_ACCESS_DECISION(0x8002),
    CUSTOM_MOBILE_READER_ACCESS_DECISION(0x8003),
    CUSTOM_OVERRIDE_ID(0x8008),
    CUSTOM_OVERRIDE_SUCCEEDED(0x800A),
    CUSTOM_OVERRIDE_NAME(0x800C),
    CUSTOM_OVERRIDE_REQUEST(0x9007),
    CUSTOM_OVERRIDE_RESPONSE(0x9009),
    CUSTOM_OVERRIDE_DETAIL(0x900B),
    CUSTOM_FIDO_AUTH_REQUEST(0x9003),
    CUSTOM_FIDO_AUTH_RESPONSE(0x9004),
    CUSTOM_FIDO_FACET_ID(0x9005),
    CUSTOM_FIDO_FACET_ID_NO_NEWLINE(0x9006),
    NFC_FACILITY_ID(0x8016),
    NFC_DOOR_NAME(0x8017),
    NFC_CONNECTION_ID(0x8018),
    NFC_SECOND_FACTOR(0x8019),
    CUSTOM_VERSION(0xA011),
    CUSTOM_CHALLENGE(0xA012),
    CUSTOM_SIMPLE_POLICY(0xA013),
    CUSTOM_CHALLENGE_FINAL(0xA014),
    CUSTOM_SIMPLE_POLICY_WITH_AAID(0xA015),
    NFC_CONFIG_PACKET(0x9015);

    private final short mCode;

    FidoTag(int code) {
        mCode = (short) code;
    }

    short getCode() {
        return mCode;
    }

    /** A leaf node holding value under tag. */
    @NonNull
    static Tlv<FidoTag> create(@NonNull FidoTag tag, @NonNull byte[] value) {
        return new Tlv<>(tag, tag.mCode, value);
    }

    /** A composite node holding children, in order, under tag. */
    @SafeVarargs
    @NonNull
    static Tlv<FidoTag> create(@NonNull FidoTag tag, @NonNull Tlv<FidoTag>... children) {
        return new Tlv<>(tag, tag.mCode, Arrays.asList(children));
    }
}
