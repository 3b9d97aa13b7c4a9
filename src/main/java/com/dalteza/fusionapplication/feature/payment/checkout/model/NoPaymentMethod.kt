package com.dalteza.fusionapplication.feature.payment.checkout.model

/**
 * Failure of a checkout that was sent without a chosen payment method.
 */
class NoPaymentMethod : Throwable()
