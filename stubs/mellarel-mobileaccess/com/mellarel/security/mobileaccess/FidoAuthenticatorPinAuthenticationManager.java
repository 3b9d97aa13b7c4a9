// Stands in for the Mellarel mobile access SDK (not served by any registry): the SDK's own PIN for
// one facility. register asks for a new PIN and keeps a salted SHA-256 of it in private
// preferences; authenticate asks for the PIN and checks it; deregister forgets it.
package com.mellarel.security.mobileaccess;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.util.Base64;
import android.widget.EditText;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

class FidoAuthenticatorPinAuthenticationManager {
    private static final String PREFERENCES = "com.mellarel.security.mobileaccess.pin";
    private static final String SALT_SUFFIX = ".salt";
    private static final String HASH_SUFFIX = ".hash";

    @NonNull private final FidoHostActivity mHost;
    @NonNull private final String mTitle;
    @NonNull private final String mDescription;
    @NonNull private final String mFacilityId;

    FidoAuthenticatorPinAuthenticationManager(@NonNull FidoHostActivity host, @NonNull String title,
                                              @NonNull String description, @NonNull String facilityId) {
        mHost = host;
        mTitle = title;
        mDescription = description;
        mFacilityId = facilityId;
    }

    /** A PIN can be chosen as long as the host can still show the prompt. */
    boolean canRegister() {
        return !mHost.isFinishing();
    }

    /** True once a PIN was registered for this facility. */
    boolean canAuthenticate() {
        return preferences(mHost).contains(mFacilityId + HASH_SUFFIX) && !mHost.isFinishing();
    }

    /**
     * Asks for a new PIN and stores it; emits once stored. A cancelled or empty entry ends in
     * FidoAuthenticationException, a PIN that cannot be stored in FidoRegistrationException.
     */
    @NonNull
    Observable<String> register() {
        return askForPin().map(new Func1<String, String>() {
            @Override
            public String call(String pin) {
                byte[] salt = new byte[16];
                new SecureRandom().nextBytes(salt);
                boolean stored = preferences(mHost).edit()
                        .putString(mFacilityId + SALT_SUFFIX, Base64.encodeToString(salt, Base64.NO_WRAP))
                        .putString(mFacilityId + HASH_SUFFIX, Base64.encodeToString(hash(salt, pin), Base64.NO_WRAP))
                        .commit();
                if (!stored) {
                    throw new IllegalStateException("PIN could not be stored");
                }
                return mFacilityId;
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<String>>() {
            @Override
            public Observable<String> call(Throwable error) {
                if (error instanceof FidoAuthenticationException) {
                    return Observable.error(error);
                }
                return Observable.error(new FidoRegistrationException("PIN registration failed: " + error.getMessage()));
            }
        });
    }

    /** Asks for the PIN; emits once it matches the stored one, or ends in FidoAuthenticationException. */
    @NonNull
    Observable<String> authenticate() {
        return askForPin().flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String pin) {
                SharedPreferences preferences = preferences(mHost);
                String salt = preferences.getString(mFacilityId + SALT_SUFFIX, null);
                String stored = preferences.getString(mFacilityId + HASH_SUFFIX, null);
                if (salt == null || stored == null) {
                    return Observable.error(new FidoAuthenticationException("No PIN registered"));
                }
                byte[] entered = hash(Base64.decode(salt, Base64.NO_WRAP), pin);
                if (!MessageDigest.isEqual(entered, Base64.decode(stored, Base64.NO_WRAP))) {
                    return Observable.error(new FidoAuthenticationException("Incorrect PIN"));
                }
                return Observable.just(mFacilityId);
            }
        });
    }

    /** Forgets the PIN of facilityId; throws when the preferences cannot be written. */
    static void deregister(@NonNull String facilityId, @NonNull Context context) throws AuthenticatorException {
        boolean removed = preferences(context).edit()
                .remove(facilityId + SALT_SUFFIX)
                .remove(facilityId + HASH_SUFFIX)
                .commit();
        if (!removed) {
            throw new AuthenticatorException("PIN could not be removed", null);
        }
    }

    /** Shows the PIN dialog on the main thread; emits the entered PIN, or an error on cancel. */
    @NonNull
    private Observable<String> askForPin() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                final EditText input = new EditText(mHost);
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                new AlertDialog.Builder(mHost)
                        .setTitle(mTitle)
                        .setMessage(mDescription)
                        .setView(input)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String pin = input.getText().toString();
                                if (pin.isEmpty()) {
                                    subscriber.onError(new FidoAuthenticationException("No PIN entered"));
                                } else {
                                    subscriber.onNext(pin);
                                    subscriber.onCompleted();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                subscriber.onError(new FidoAuthenticationException("PIN entry cancelled"));
                            }
                        })
                        .show();
            }
        }).subscribeOn(AndroidMainThreadScheduler.instance());
    }

    @NonNull
    private static byte[] hash(@NonNull byte[] salt, @NonNull String pin) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(pin.getBytes(Constants.UTF8));
        } catch (NoSuchAlgorithmException e) {
            throw new FatalError("SHA-256 is not available");
        }
    }

    @NonNull
    private static SharedPreferences preferences(@NonNull Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
