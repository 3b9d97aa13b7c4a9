/*
 * Single-method callback reporting how a payment attempt ended: success, failure, unknown
 * provider, or a challenge carrying client secret, public key and account.
 */
package com.dalteza.fusionapplication.utility.extensions

fun interface PaymentStateResultListener {
    sealed class PaymentStateResult {
        object Success : PaymentStateResult()

        object Failure : PaymentStateResult()
        object UnknownProvider : PaymentStateResult()
        class PaymentChallenge(val clientSecret: String, val publicKey: String, val account: String) :
            PaymentStateResult()
    }

    fun onComplete(result: PaymentStateResult)

}
