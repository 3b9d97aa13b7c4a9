package com.dalteza.fusionapplication.data.model.response.events

import com.google.gson.annotations.SerializedName

/**
 * The bookEvents reply: the booking's reference and its payment state.
 */
data class BookEventResponse(
    @SerializedName("bookingId") val bookingId: String = "",
    @SerializedName("paymentState") val paymentState: PaymentState? = null,
)
