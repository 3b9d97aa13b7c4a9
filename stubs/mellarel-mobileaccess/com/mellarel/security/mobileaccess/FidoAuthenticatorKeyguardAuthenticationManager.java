// Stands in for the Mellarel mobile access SDK (not served by any registry): asks the user to
// confirm the device credential (PIN, pattern or password of the lock screen) through the host activity.
package com.mellarel.security.mobileaccess;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.functions.Func1;

class FidoAuthenticatorKeyguardAuthenticationManager {
    @NonNull private final FidoHostActivity mHost;
    @NonNull private final String mTitle;
    @NonNull private final String mDescription;

    FidoAuthenticatorKeyguardAuthenticationManager(@NonNull FidoHostActivity host, @NonNull String title, @NonNull String description) {
        mHost = host;
        mTitle = title;
        mDescription = description;
    }

    /** True when the device is protected by a lock-screen credential. */
    boolean canAuthenticate() {
        KeyguardManager keyguardManager = (KeyguardManager) mHost.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    /** Emits once when the user confirmed the credential; a cancel ends in FidoAuthenticationException. */
    @NonNull
    Observable<Void> authenticate() {
        KeyguardManager keyguardManager = (KeyguardManager) mHost.getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = keyguardManager == null ? null : keyguardManager.createConfirmDeviceCredentialIntent(mTitle, mDescription);
        if (intent == null) {
            return Observable.error(new FidoAuthenticationException("No device credential is set"));
        }
        return mHost.startForResult(intent)
                .subscribeOn(AndroidMainThreadScheduler.instance())
                .flatMap(new Func1<Integer, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Integer resultCode) {
                        if (resultCode == Activity.RESULT_OK) {
                            return Observable.just(null);
                        }
                        return Observable.error(new FidoAuthenticationException("Device credential not confirmed"));
                    }
                });
    }
}
