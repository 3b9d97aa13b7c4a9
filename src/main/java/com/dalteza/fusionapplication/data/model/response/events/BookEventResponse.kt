package com.dalteza.fusionapplication.data.model.response.events

import com.google.gson.annotations.SerializedName

/**
 * The bookEvents reply: the booking's reference and its payment state.
 */
data class BookEventResponse(
    @SerializedName("booking_id") val bookingId: String? = null,
    @SerializedName("payment_state") val paymentState: PaymentState? = null,
)
