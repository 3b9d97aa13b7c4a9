/*
 * Response to a confirm call, in which Gson reads the card object from the JSON key card.
 */
package com.dalteza.fusionapplication.data.model.response.payments

data class ConfirmPaymentMethodResponse(
    val card: CardPaymentMethod
)
