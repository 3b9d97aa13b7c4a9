// Stands in for the Mellarel mobile access SDK (not served by any registry): shows the biometric
// prompt for the fingerprint authenticator in its host activity and reports the outcome.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import rx.Observable;
import rx.Subscriber;

class FidoAuthenticatorFingerprintAuthenticationManager {
    @NonNull private final FidoHostActivity mHost;
    @NonNull private final String mTitle;
    @NonNull private final String mDescription;

    FidoAuthenticatorFingerprintAuthenticationManager(@NonNull FidoHostActivity host, @NonNull String title, @NonNull String description) {
        mHost = host;
        mTitle = title;
        mDescription = description;
    }

    /** True when the device has strong biometrics enrolled. */
    boolean canAuthenticate() {
        return BiometricManager.from(mHost).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Shows the prompt and emits its result once the user is recognised; an error or cancel ends
     * in FidoAuthenticationException. The host is finished once the prompt is answered either way.
     */
    @NonNull
    Observable<BiometricPrompt.AuthenticationResult> authenticate() {
        return Observable.create(new Observable.OnSubscribe<BiometricPrompt.AuthenticationResult>() {
            @Override
            public void call(final Subscriber<? super BiometricPrompt.AuthenticationResult> subscriber) {
                BiometricPrompt prompt = new BiometricPrompt(mHost, ContextCompat.getMainExecutor(mHost),
                        new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                mHost.finish();
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                mHost.finish();
                                subscriber.onError(new FidoAuthenticationException(errString.toString()));
                            }
                        });
                prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(mTitle)
                        .setDescription(mDescription)
                        .setNegativeButtonText(mHost.getString(android.R.string.cancel))
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        .build());
            }
        }).subscribeOn(AndroidMainThreadScheduler.instance());
    }
}
