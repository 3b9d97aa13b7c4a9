package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName

/**
 * Different payment statuses for the order just placed
 * or the details about the payment
 *
 */
enum class PaymentStatus {

    /**
     * Wire strings are matched exactly, including case and spaces. A value not listed here becomes
     * null instead of failing.
     */
    @SerializedName("Not required")
    PAYMENT_NONE,

    @SerializedName("New")
    PAYMENT_IS_NEW,

    @SerializedName("Payment failed")
    PAYMENT_FAILED,

    @SerializedName("Paid")
    PAYMENT_PAID,

    @SerializedName("Declined")
    PAYMENT_DECLINED,

    @SerializedName("Refunded")
    PAYMENT_REFUNDED,

    @SerializedName("Partially refunded")
    PAYMENT_PARTIALLY_REFUNDED

}
