/*
 * Fingerprint-gated authenticator: it fixes version 1, algorithm 1, public key encoding 0x100 and
 * scheme UAFV1TLV. It keeps its key under appID plus "/fingerprint". register and authenticate
 * first start the host activity and run the fingerprint prompt through the fingerprint manager.
 * Only after the prompt emits do they run the base class flow, on a new thread, and then deliver
 * the JSON on the main thread scheduler. deregister deletes a keystore entry by the alias it is
 * given.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class FidoAuthenticatorStandaloneFingerprintAuthenticator extends FidoAuthenticatorStandaloneAuthenticator {
    /**
     * AAID_BYTES, the UTF-8 bytes of this string, goes into the AAID tag of each assertion.
     */
    static final String AAID_STRING = "0041#A004";
    private static final byte[] AAID_BYTES = AAID_STRING.getBytes(Constants.UTF8);

    FidoAuthenticatorStandaloneFingerprintAuthenticator(final JSONObject request, Context context) throws AuthenticatorException {
        super(request, context);
    }

    @Override
    int getAuthenticationAlgorithm() {
        return 1;
    }

    @Override
    int getPublicKeyEncoding() {
        // Written little-endian into assertion info, this value becomes the bytes 00 01.
        return 0x100;
    }

    @Override
    int getVersion() {
        return 1;
    }

    @Override
    boolean isKeyEncryptionRequired() {
        return true;
    }

    @NonNull
    @Override
    byte[] getAAID() {
        return AAID_BYTES;
    }

    @NonNull
    @Override
    String getAssertionScheme() {
        return "UAFV1TLV";
    }

    @NonNull
    @Override
    String getKeyName() {
        // Each authenticator appends its own suffix to appID. Keys for fingerprint, keyguard and
        // PIN under one appID therefore never share an alias, and generateKeyPair replaces only
        // this one.
        return getAppID() + "/fingerprint";
    }

    /**
     * The chain has three steps: show the prompt, switch to a new thread, then run the base
     * registration. If the prompt errors, no key is generated.
     */
    @NonNull
    @Override
    Observable<JSONObject> register(final TitleAndDescription registrationDetails) {
        return FidoHostActivity.start(getContext())
                .flatMap(new Func1<FidoHostActivity, Observable<?>>() {
                    @Override
                    public Observable<?> call(FidoHostActivity fidoHostActivity) {
                        FidoAuthenticatorFingerprintAuthenticationManager registrationManager = new FidoAuthenticatorFingerprintAuthenticationManager(
                                fidoHostActivity,
                                registrationDetails.getTitle(),
                                registrationDetails.getDescription()
                        );
                        // When fingerprint authentication is unavailable, the chain ends with
                        // FidoRegistrationException before any key work.
                        if (!registrationManager.canAuthenticate()) {
                            return Observable.error(new FidoRegistrationException("Fingerprint registration not available"));
                        } else {
                            return registrationManager.authenticate();
                        }

                    }
                })
                .observeOn(Clock.wrap(Schedulers.newThread()))
                .flatMap(new Func1<Object, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(Object unused) {
                        // The value the prompt emits is ignored; only its arrival matters. Because
                        // the base register does key generation and signing eagerly, the observeOn
                        // before this step keeps that work off the prompt's thread.
                        return FidoAuthenticatorStandaloneFingerprintAuthenticator.super.register(registrationDetails);
                    }
                })
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()));

    }

    /**
     * Same shape as register. It ends in the base authenticate, and an unavailable fingerprint
     * still raises FidoRegistrationException.
     */
    @NonNull
    @Override
    Observable<JSONObject> authenticate(final TitleAndDescription authenticationDetails) {
        return FidoHostActivity.start(getContext())
                .flatMap(new Func1<FidoHostActivity, Observable<?>>() {
                    @Override
                    public Observable<?> call(FidoHostActivity fidoHostActivity) {
                        FidoAuthenticatorFingerprintAuthenticationManager registrationManager = new FidoAuthenticatorFingerprintAuthenticationManager(
                                fidoHostActivity,
                                authenticationDetails.getTitle(),
                                authenticationDetails.getDescription()
                        );
                        if (!registrationManager.canAuthenticate()) {
                            return Observable.error(new FidoRegistrationException("Fingerprint authentication not available"));
                        } else {
                            return registrationManager.authenticate();
                        }

                    }
                })
                .observeOn(Clock.wrap(Schedulers.newThread()))
                .flatMap(new Func1<Object, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(Object unused) {
                        return FidoAuthenticatorStandaloneFingerprintAuthenticator.super.authenticate(authenticationDetails);
                    }
                })
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()));
    }

    /**
     * key is the full keystore alias to delete. Keystore checked exceptions are wrapped in
     * AuthenticatorException.
     */
    static void deregister(String key) throws AuthenticatorException {
        try {
            final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            ks.deleteEntry(key);
        } catch (final KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            throw new AuthenticatorException("Fingerprint deregister failed", e);
        }
    }
}
