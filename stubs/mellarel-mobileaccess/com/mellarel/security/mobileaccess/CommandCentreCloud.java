// Stands in for the Command Centre cloud that the Mellarel mobile access SDK registers and syncs
// credentials with (an outside service that can't be had here); it lives in process with the SDK.
// An invitation is a code of four groups of four letters or digits; each may be registered once.
// Registration: the cloud hands out FIDO UAF registration requests (a challenge, the user name and
// a policy accepting the fingerprint and PIN authenticators) and checks the phone's answer: the
// final challenge it signed, and the signature over its key registration data (TLV) with the
// public key it sent (DER, as ASN.1 gives an EC key and an ECDSA signature). Sync: each
// registration adds a digital ID to the phone's changes, a DER SEQUENCE of the credential's ID,
// facility and registration time; the changes come one a page, each page linking the next, and
// the last link is where the phone's next sync starts. Doors: the site's readers hand the cloud
// (its controller) to the phone that comes in range; the cloud hands out a FIDO UAF authentication
// request for the reader's door (refused, 403, where no credential of the phone is registered at
// the site) and opens the door once the phone's assertion answers that door's challenge and is
// signed by the key registered there.
package com.mellarel.security.mobileaccess;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.mellarel.security.libasn.AsnObject;
import com.mellarel.security.libtlv.Tlv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CommandCentreCloud {
    /** appID = this prefix and the facility; the SDK takes the facility ID from character 12 on. */
    static final String APP_ID_PREFIX = "cc-facility:";
    static final String FIRST_SYNC = "sync?from=0";

    private static final String INVITATION = "\\w{4}-\\w{4}-\\w{4}-\\w{4}";
    private static final String EC_PUBLIC_KEY = "1.2.840.10045.2.1";
    private static final String P256 = "1.2.840.10045.3.1.7";

    /** An answer the cloud refuses, with the HTTP status it would send. */
    static final class Refused extends Exception {
        final int status;

        Refused(int status, @NonNull String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<String, String> mChallenges = new HashMap<>();
    /** The pending challenge of each door, under its facility and door. */
    private final Map<List<String>, String> mDoorChallenges = new HashMap<>();
    /** The registered invitations, each with its credential's key registration data (KRD). */
    private final Map<String, Tlv<FidoTag>> mRegistered = new HashMap<>();
    private final List<JSONObject> mChanges = new ArrayList<>();

    /** The registration requests of an invitation: 404 for a code that is none, 410 for one already registered. */
    @NonNull
    synchronized String registrationRequests(@NonNull String invitation) throws Refused {
        if (!invitation.matches(INVITATION)) {
            throw new Refused(404, "no invitation " + invitation);
        }
        if (mRegistered.containsKey(invitation)) {
            throw new Refused(410, "invitation " + invitation + " was registered");
        }
        byte[] challenge = new byte[32];
        new SecureRandom().nextBytes(challenge);
        String encoded = Util.encodeBase64UrlSafe(challenge);
        mChallenges.put(invitation, encoded);
        try {
            JSONObject request = new JSONObject()
                    .put("header", new JSONObject()
                            .put("upv", new JSONObject().put("major", 1).put("minor", 0))
                            .put("op", "Reg")
                            .put("appID", APP_ID_PREFIX + invitation)
                            .put("serverData", invitation))
                    .put("challenge", encoded)
                    .put("username", invitation)
                    .put("policy", policy());
            return new JSONArray().put(new JSONArray().put(request)).toString();
        } catch (JSONException e) {
            throw new FatalError("registration request not built: " + e.getMessage());
        }
    }

    /** The authenticators the site accepts: fingerprint or PIN. */
    @NonNull
    private static JSONObject policy() throws JSONException {
        return new JSONObject().put("accepted", new JSONArray()
                .put(new JSONArray().put(new JSONObject().put("aaid", new JSONArray().put(FidoAuthenticatorStandaloneFingerprintAuthenticator.AAID_STRING))))
                .put(new JSONArray().put(new JSONObject().put("aaid", new JSONArray().put(FidoAuthenticatorStandalonePinAuthenticator.AAID_STRING)))));
    }

    /**
     * The authentication request a reader of facility hands the phone for door: a fresh challenge
     * under the facility's appID, naming the door as its serverData; 403 where no credential is
     * registered at the facility.
     */
    @NonNull
    synchronized String authenticationRequest(@NonNull String facility, @NonNull String door) throws Refused {
        if (!mRegistered.containsKey(facility)) {
            throw new Refused(403, "no credential registered at " + facility);
        }
        byte[] challenge = new byte[32];
        new SecureRandom().nextBytes(challenge);
        String encoded = Util.encodeBase64UrlSafe(challenge);
        mDoorChallenges.put(Arrays.asList(facility, door), encoded);
        try {
            return new JSONObject()
                    .put("header", new JSONObject()
                            .put("upv", new JSONObject().put("major", 1).put("minor", 0))
                            .put("op", "Auth")
                            .put("appID", APP_ID_PREFIX + facility)
                            .put("serverData", door))
                    .put("challenge", encoded)
                    .put("policy", policy()).toString();
        } catch (JSONException e) {
            throw new FatalError("authentication request not built: " + e.getMessage());
        }
    }

    /**
     * Checks the phone's authentication response to the request of the door it names (its
     * serverData) and opens that door: 404 without a pending request, 403 for a response that does
     * not answer it, names another key or is not signed by the key registered at the facility.
     */
    synchronized void authenticate(@NonNull String facility, @NonNull String responseText) throws Refused {
        try {
            JSONObject response = new JSONObject(responseText);
            String door = response.getJSONObject("header").getString("serverData");
            String challenge = mDoorChallenges.remove(Arrays.asList(facility, door));
            Tlv<FidoTag> registered = mRegistered.get(facility);
            if (challenge == null || registered == null) {
                throw new Refused(404, "no authentication pending at " + door + " of " + facility);
            }
            String fcParams = response.getString("fcParams");
            JSONObject finalChallenge = new JSONObject(new String(decode(fcParams), Constants.UTF8));
            if (!challenge.equals(finalChallenge.getString("challenge"))
                    || !(APP_ID_PREFIX + facility).equals(finalChallenge.getString("appID"))) {
                throw new Refused(403, "response to another request");
            }
            byte[] assertion = decode(response.getJSONArray("assertions").getJSONObject(0).getString("assertion"));
            List<Tlv<FidoTag>> nodes = Tlv.parse(assertion, FidoTagMetadata.instance);
            Tlv<FidoTag> authentication = nodes.size() == 1 && nodes.get(0).getTag() == FidoTag.AUTH_ASSERTION ? nodes.get(0) : null;
            Tlv<FidoTag> signedData = authentication == null ? null : authentication.child(FidoTag.SIGNED_DATA);
            Tlv<FidoTag> signature = authentication == null ? null : authentication.child(FidoTag.SIGNATURE);
            Tlv<FidoTag> signedChallenge = signedData == null ? null : signedData.child(FidoTag.FINAL_CHALLENGE);
            Tlv<FidoTag> keyId = signedData == null ? null : signedData.child(FidoTag.KEYID);
            if (signature == null || signedChallenge == null || keyId == null) {
                throw new Refused(403, "authentication assertion incomplete");
            }
            byte[] expected = MessageDigest.getInstance("SHA-256").digest(fcParams.getBytes(Constants.UTF8));
            if (!Arrays.equals(expected, signedChallenge.getValue())
                    || !Arrays.equals(registered.child(FidoTag.KEYID).getValue(), keyId.getValue())) {
                throw new Refused(403, "assertion for another challenge or key");
            }
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(ecPublicKey(registered.child(FidoTag.PUB_KEY).getValue()));
            verifier.update(signedData.serialize());
            if (!verifier.verify(derSignature(signature.getValue()))) {
                throw new Refused(403, "signature does not verify");
            }
        } catch (JSONException | IllegalArgumentException | GeneralSecurityException e) {
            throw new Refused(403, "authentication response unreadable: " + e.getMessage());
        }
    }

    /**
     * Checks the phone's registration response to the invitation's request and registers the
     * credential; 400 for a response that does not answer the request or is not signed by the key
     * it registers.
     */
    synchronized void register(@NonNull String invitation, @NonNull String responseText) throws Refused {
        String challenge = mChallenges.get(invitation);
        if (challenge == null) {
            throw new Refused(404, "no registration pending for " + invitation);
        }
        try {
            JSONObject response = new JSONObject(responseText);
            String fcParams = response.getString("fcParams");
            JSONObject finalChallenge = new JSONObject(new String(decode(fcParams), Constants.UTF8));
            if (!challenge.equals(finalChallenge.getString("challenge"))
                    || !(APP_ID_PREFIX + invitation).equals(finalChallenge.getString("appID"))) {
                throw new Refused(400, "response to another request");
            }
            byte[] assertion = decode(response.getJSONArray("assertions").getJSONObject(0).getString("assertion"));
            List<Tlv<FidoTag>> nodes = Tlv.parse(assertion, FidoTagMetadata.instance);
            Tlv<FidoTag> registration = nodes.size() == 1 && nodes.get(0).getTag() == FidoTag.REG_ASSERTION ? nodes.get(0) : null;
            Tlv<FidoTag> krd = registration == null ? null : registration.child(FidoTag.KRD);
            Tlv<FidoTag> attestation = registration == null ? null : registration.child(FidoTag.ATTESTATION_BASIC_SURROGATE);
            Tlv<FidoTag> signature = attestation == null ? null : attestation.child(FidoTag.SIGNATURE);
            Tlv<FidoTag> signedChallenge = krd == null ? null : krd.child(FidoTag.FINAL_CHALLENGE);
            Tlv<FidoTag> publicKey = krd == null ? null : krd.child(FidoTag.PUB_KEY);
            if (signature == null || signedChallenge == null || publicKey == null || krd.child(FidoTag.KEYID) == null) {
                throw new Refused(400, "registration assertion incomplete");
            }
            byte[] expected = MessageDigest.getInstance("SHA-256").digest(fcParams.getBytes(Constants.UTF8));
            if (!Arrays.equals(expected, signedChallenge.getValue())) {
                throw new Refused(400, "final challenge does not match");
            }
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(ecPublicKey(publicKey.getValue()));
            verifier.update(krd.serialize());
            if (!verifier.verify(derSignature(signature.getValue()))) {
                throw new Refused(400, "signature does not verify");
            }
            mChallenges.remove(invitation);
            mRegistered.put(invitation, krd);
        } catch (JSONException | IllegalArgumentException | GeneralSecurityException e) {
            throw new Refused(400, "registration response unreadable: " + e.getMessage());
        }
        AsnObject card = AsnObject.sequence(
                AsnObject.utf8String(UUID.randomUUID().toString()),
                AsnObject.utf8String(invitation),
                AsnObject.generalizedTime(new Date()));
        try {
            mChanges.add(new JSONObject().put("card", Util.encodeBase64UrlSafe(card.derEncode())));
        } catch (JSONException e) {
            throw new FatalError("digital ID not built: " + e.getMessage());
        }
    }

    /** The sync page at href: the next change, if any, and the link to the page after it. */
    @NonNull
    synchronized String syncPage(@NonNull String href) throws Refused {
        String from = Uri.parse(href).getQueryParameter("from");
        int index;
        try {
            index = Integer.parseInt(from == null ? "" : from);
        } catch (NumberFormatException e) {
            throw new Refused(404, "no sync page " + href);
        }
        if (index < 0 || index > mChanges.size()) {
            throw new Refused(404, "no sync page " + href);
        }
        try {
            JSONObject page = new JSONObject();
            if (index < mChanges.size()) {
                page.put("digitalIds", new JSONArray().put(mChanges.get(index)));
                index++;
            }
            return page.put("next", new JSONObject().put("href", "sync?from=" + index)).toString();
        } catch (JSONException e) {
            throw new FatalError("sync page not built: " + e.getMessage());
        }
    }

    @NonNull
    private static byte[] decode(@NonNull String base64Url) {
        return Base64.decode(base64Url, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** The uncompressed P-256 point (04 X Y) as the public key its SubjectPublicKeyInfo describes. */
    @NonNull
    private static PublicKey ecPublicKey(@NonNull byte[] point) throws GeneralSecurityException {
        byte[] bits = new byte[point.length + 1];
        System.arraycopy(point, 0, bits, 1, point.length);
        AsnObject info = AsnObject.sequence(
                AsnObject.sequence(AsnObject.objectIdentifier(EC_PUBLIC_KEY), AsnObject.objectIdentifier(P256)),
                AsnObject.bitString(bits));
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(info.derEncode()));
    }

    /** The raw r||s signature as the DER SEQUENCE of two INTEGERs that ECDSA verifies. */
    @NonNull
    private static byte[] derSignature(@NonNull byte[] raw) {
        if (raw.length != 64) {
            throw new IllegalArgumentException("signature of " + raw.length + " bytes");
        }
        return AsnObject.sequence(
                AsnObject.integer(new BigInteger(1, Arrays.copyOfRange(raw, 0, 32)).toByteArray()),
                AsnObject.integer(new BigInteger(1, Arrays.copyOfRange(raw, 32, 64)).toByteArray())).derEncode();
    }
}
