/*
 * Keyguard-gated authenticator with the same fixed settings as the fingerprint one; its key is
 * kept under appID plus "/keyguard". register and authenticate start the host activity and run the
 * keyguard prompt through the keyguard manager. They then perform the base class flow on a new
 * thread and deliver on the main thread scheduler. Each call keeps the host activity in a Ref so
 * that, when the subscription is unsubscribed, the activity is finished with finish(200L).
 * deregister deletes a keystore entry by alias.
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

class FidoAuthenticatorStandaloneKeyguardAuthenticator extends FidoAuthenticatorStandaloneAuthenticator {
    static final String AAID_STRING = "0041#A005";
    private static final byte[] AAID_BYTES = AAID_STRING.getBytes(Constants.UTF8);

    public FidoAuthenticatorStandaloneKeyguardAuthenticator(JSONObject request, Context context) throws AuthenticatorException {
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
        // The "/keyguard" suffix keeps this key separate from the fingerprint and PIN keys for the
        // same appID.
        return getAppID() + "/keyguard";
    }

    /**
     * The prompt must emit before the base register generates a key and signs. Prompt errors,
     * including unavailability, end the chain before that step.
     */
    @NonNull
    @Override
    Observable<JSONObject> register(final TitleAndDescription registrationDetails) {
        // A new Ref per call means each subscription finishes only its own activity. It stays null
        // if start never emits, in which case the unsubscribe handler does nothing.
        final Ref<FidoHostActivity> hostActivity = new Ref<>(null);
        return FidoHostActivity.start(getContext())
                .flatMap(new Func1<FidoHostActivity, Observable<?>>() {
                    @Override
                    public Observable<Void> call(FidoHostActivity fidoHostActivity) {
                        // The activity is stored before the manager is built, so it is finished
                        // even if keyguard turns out to be unavailable.
                        hostActivity.set(fidoHostActivity);
                        FidoAuthenticatorKeyguardAuthenticationManager registrationManager = new FidoAuthenticatorKeyguardAuthenticationManager(
                                    fidoHostActivity,
                                    registrationDetails.getTitle(),
                                    registrationDetails.getDescription()
                                );
                        if (!registrationManager.canAuthenticate()) {
                            return Observable.error(new FidoRegistrationException("Keyguard registration not available"));
                        } else {
                            return registrationManager.authenticate();
                        }
                    }
                })
                .observeOn(Clock.wrap(Schedulers.newThread()))
                .flatMap(new Func1<Object, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(Object unused) {
                        // Runs on the thread picked by the preceding observeOn, so the eager key
                        // generation and signing in the base class stay off the prompt's thread.
                        return FidoAuthenticatorStandaloneKeyguardAuthenticator.super.register(registrationDetails);
                    }
                })
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnUnsubscribe runs on unsubscription, which in RxJava 1 also follows
                        // completion or error for subscribers attached through subscribe().
                        // Success and failure therefore both reach this step.
                        FidoHostActivity fidoHostActivity = hostActivity.get();
                        if (fidoHostActivity != null) {
                            fidoHostActivity.finish(200L);
                        }
                    }
                });
    }

    /**
     * Same shape as register, but ends in the base authenticate and generates no new key.
     */
    @NonNull
    @Override
    Observable<JSONObject> authenticate(final TitleAndDescription authenticationDetails) {
        final Ref<FidoHostActivity> hostActivity = new Ref<>(null);
        return FidoHostActivity.start(getContext())
                .flatMap(new Func1<FidoHostActivity, Observable<?>>() {
                    @Override
                    public Observable<?> call(FidoHostActivity fidoHostActivity) {
                        hostActivity.set(fidoHostActivity);
                        FidoAuthenticatorKeyguardAuthenticationManager registrationManager = new FidoAuthenticatorKeyguardAuthenticationManager(
                                fidoHostActivity,
                                authenticationDetails.getTitle(),
                                authenticationDetails.getDescription()
                        );
                        // With no else branch, an early return of the error has the same effect as
                        // register's if/else.
                        if (!registrationManager.canAuthenticate()) {
                            return Observable.error(new FidoRegistrationException("Keyguard authentication not available"));
                        }
                        return registrationManager.authenticate();
                    }
                })
                .observeOn(Clock.wrap(Schedulers.newThread()))
                .flatMap(new Func1<Object, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(Object unused) {
                        return FidoAuthenticatorStandaloneKeyguardAuthenticator.super.authenticate(authenticationDetails);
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
     * key is the full keystore alias. Checked keystore failures are wrapped in
     * AuthenticatorException.
     */
    static void deregister(String key) throws AuthenticatorException {
        try {
            final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            ks.deleteEntry(key);
        } catch (final KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            throw new AuthenticatorException("Keyguard deregister failed", e);
        }
    }
}
