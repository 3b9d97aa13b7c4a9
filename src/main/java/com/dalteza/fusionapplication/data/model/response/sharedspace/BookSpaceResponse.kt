package com.dalteza.fusionapplication.data.model.response.sharedspace

import com.dalteza.fusionapplication.data.model.response.events.PaymentState
import com.google.gson.annotations.SerializedName

/**
 * The bookSpace reply: the booking's reference and its payment state.
 */
data class BookSpaceResponse(
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("payment_state")
    val paymentState: PaymentState?,
)
