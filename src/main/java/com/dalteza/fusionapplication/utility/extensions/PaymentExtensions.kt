/*
 * Turns payment outcomes into listener callbacks. handlePaymentResult hands an activity result to
 * Stripe's onPaymentResult. It maps a succeeded intent to Success, any other status to
 * Unsuccessful, and an error to Failure after logging it. process checks a PaymentState in order:
 * null gives Failure and a missing provider gives UnknownProvider. A pending confirmation gives a
 * PaymentChallenge with the client secret, public key and account, and anything else gives
 * Success.
 */
package com.dalteza.fusionapplication.utility.extensions

import android.content.Intent

import com.dalteza.fusionapplication.data.model.response.events.PaymentState
import com.dalteza.fusionapplication.utility.extensions.PaymentResultListener.PaymentResult
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener.PaymentStateResult
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent

import timber.log.Timber

fun Stripe.handlePaymentResult(requestCode: Int, data: Intent?, listener: PaymentResultListener) {
    onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
        override fun onSuccess(result: PaymentIntentResult) {
            // A missing status is treated as Canceled, so it reports Unsuccessful rather than
            // Success.
            val status = result.intent.status ?: StripeIntent.Status.Canceled
            if (status == StripeIntent.Status.Succeeded) {
                listener.onComplete(PaymentResult.Success)
            } else {
                listener.onComplete(PaymentResult.Unsuccessful)
            }
        }

        // Errors map to Failure, kept apart from Unsuccessful, which means an intent came back
        // with a status other than Succeeded.
        override fun onError(e: Exception) {
            Timber.e(e)
            listener.onComplete(PaymentResult.Failure)
        }
    })
}

fun PaymentState?.process(listener: PaymentStateResultListener) {
    if (this == null) {
        listener.onComplete(PaymentStateResult.Failure)
        return
    }
    if (provider == null) {
        Timber.e("UnknownPaymentProvider")
        listener.onComplete(PaymentStateResult.UnknownProvider)
        return
    }

    // This is checked only after the provider is present, so a pending state without a provider
    // reports UnknownProvider, not a challenge.
    if (isPendingConfirmation) {
        listener.onComplete(
            PaymentStateResult.PaymentChallenge(
                clientSecret = clientSecret,
                publicKey = publicKey,
                account = account
            )
        )
    } else {
        listener.onComplete(PaymentStateResult.Success)
    }
}
