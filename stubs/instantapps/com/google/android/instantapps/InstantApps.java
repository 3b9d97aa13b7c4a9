/*
 * Stands in for Google Play's Instant Apps library (com.google.android.instantapps.InstantApps), which no
 * registry here serves (the build leaves it out of the served Stripe SDK's dependencies). Written from its only
 * callers, the Stripe SDK's StripePaymentController, Stripe3ds2TransactionViewModelFactory and
 * PaymentLauncherModule: isInstantApp(Context). This app is always installed, never run as an instant app.
 */
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {

    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return false;
    }
}
