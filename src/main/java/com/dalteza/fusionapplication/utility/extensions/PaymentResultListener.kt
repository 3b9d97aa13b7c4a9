/*
 * Single-method callback that receives one of three payment outcomes: Success, Unsuccessful or
 * Failure.
 */
package com.dalteza.fusionapplication.utility.extensions

fun interface PaymentResultListener {
    sealed class PaymentResult {
        object Success : PaymentResult()
        object Unsuccessful : PaymentResult()
        object Failure : PaymentResult()
    }

    fun onComplete(result: PaymentResult)
}
