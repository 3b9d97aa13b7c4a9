/*
 * PIN-gated authenticator with the same fixed settings as the other standalone ones; its key is
 * kept under appID plus "/pin". Unlike the others, its manager is given the facility ID.
 * Registration checks canRegister and runs register, while authentication checks canAuthenticate
 * and runs authenticate. After the PIN step, the base class flow runs on a new thread, and results
 * are delivered on the main thread scheduler. A Ref records the host activity so it can be
 * finished on unsubscribe. deregister first removes the PIN for the facility and then deletes the
 * keystore entry.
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
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class FidoAuthenticatorStandalonePinAuthenticator extends FidoAuthenticatorStandaloneAuthenticator {

    static final String AAID_STRING = "0041#A006";
    private static final byte[] AAID_BYTES = AAID_STRING.getBytes(Constants.UTF8);

    FidoAuthenticatorStandalonePinAuthenticator(final JSONObject request, Context context) throws AuthenticatorException {
        super(request, context);
    }

    @Override
    int getAuthenticationAlgorithm() {
        return 1;
    }

    @Override
    int getPublicKeyEncoding() {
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
        // The "/pin" suffix keeps this key apart from the fingerprint and keyguard keys for the
        // same appID.
        return getAppID() + "/pin";
    }

    /**
     * Registration calls register on the manager rather than authenticate. The base registration
     * only runs once that step emits.
     */
    @NonNull
    @Override
    Observable<JSONObject> register(final TitleAndDescription registrationDetails) {
        final Ref<FidoHostActivity> hostActivity = new Ref<>(null);
        return FidoHostActivity.start(getContext())
                .flatMap(new Func1<FidoHostActivity, Observable<?>>() {
                    @Override
                    public Observable<?> call(FidoHostActivity fidoHostActivity) {
                        hostActivity.set(fidoHostActivity);
                        // The facility ID, derived in the base constructor from appID after its
                        // first 12 characters, lets the manager handle a PIN per facility.
                        FidoAuthenticatorPinAuthenticationManager registrationManager = new FidoAuthenticatorPinAuthenticationManager(
                                fidoHostActivity,
                                registrationDetails.getTitle(),
                                registrationDetails.getDescription(),
                                getFacilityID()
                        );
                        // An unavailable PIN registration raises FidoRegistrationException before
                        // any key work.
                        if (!registrationManager.canRegister()) {
                            return Observable.error(new FidoRegistrationException("PIN registration not available"));
                        } else {
                            return registrationManager.register();
                        }
                    }
                })
                .observeOn(Clock.wrap(Schedulers.newThread()))
                .flatMap(new Func1<Object, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(Object unused) {
                        // The emitted value is ignored. Key generation and signing run here, on
                        // the new thread chosen by the preceding observeOn.
                        return FidoAuthenticatorStandalonePinAuthenticator.super.register(registrationDetails);
                    }
                })
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs when the subscription is unsubscribed. Ref is still null if
                        // the host activity never started.
                        FidoHostActivity fidoHostActivity = hostActivity.get();
                        if (fidoHostActivity != null) {
                            fidoHostActivity.finish(200L);
                        }
                    }
                });
    }

    @NonNull
    @Override
    Observable<JSONObject> authenticate(final TitleAndDescription authenticationDetails) {
        // A separate Ref per call, as in register, so each subscription finishes only its own
        // activity.
        final Ref<FidoHostActivity> hostActivity = new Ref<>(null);
        return FidoHostActivity.start(getContext())
                .flatMap(new Func1<FidoHostActivity, Observable<?>>() {
                    @Override
                    public Observable<?> call(FidoHostActivity fidoHostActivity) {
                        hostActivity.set(fidoHostActivity);
                        FidoAuthenticatorPinAuthenticationManager registrationManager = new FidoAuthenticatorPinAuthenticationManager(
                                fidoHostActivity,
                                authenticationDetails.getTitle(),
                                authenticationDetails.getDescription(),
                                getFacilityID()
                        );
                        if (!registrationManager.canAuthenticate()) {
                            // The authentication path reports unavailability as
                            // FidoAuthenticationException, whereas registration uses
                            // FidoRegistrationException.
                            return Observable.error(new FidoAuthenticationException("PIN authentication not available"));
                        } else {
                            return registrationManager.authenticate();
                        }
                    }
                })
                .observeOn(Clock.wrap(Schedulers.newThread()))
                .flatMap(new Func1<Object, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(Object unused) {
                        // Runs the base authenticate on the new thread; no key is generated.
                        return FidoAuthenticatorStandalonePinAuthenticator.super.authenticate(authenticationDetails);
                    }
                })
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        FidoHostActivity fidoHostActivity = hostActivity.get();
                        if (fidoHostActivity != null) {
                            fidoHostActivity.finish(200L);
                        }
                    }
                });
    }

    /**
     * Removes the facility's PIN through the manager first, then deletes the keystore entry whose
     * alias is key. If the PIN removal throws, the keystore entry is left in place.
     */
    static void deregister(String key, Context context) throws AuthenticatorException {
        // Deregister the PIN for this facility
        if (key.length() > 12) {
            // The facility ID is taken from key with the same rule the constructor applies to
            // appID: everything after the first 12 characters. A key of 12 characters or fewer
            // throws before anything is deleted.
            FidoAuthenticatorPinAuthenticationManager.deregister(key.substring(12), context);
        } else {
            throw new AuthenticatorException("Cannot extract facility ID from appID", null);
        }

        // Revoke locally
        try {
            // The same key string serves as the keystore alias, and checked keystore failures are
            // wrapped in AuthenticatorException.
            final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            ks.deleteEntry(key);
        } catch (final KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            throw new AuthenticatorException("PIN deregister failed", e);
        }
    }
}
