package com.dalteza.fusionapplication.feature.payment.selectpayment.model

/**
 * The ways of paying a checkout can offer.
 */
enum class PaymentType {
    CARD,
    LATER,
    ON_ARRIVAL
}
