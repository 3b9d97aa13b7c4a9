/*
 * Order states, each bound to a server string by @SerializedName.
 */
package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName

/**
 * Represents the status of the placed order
 *
 */
enum class OrderStatus {
    /**
     * Gson matches these exact lowercase strings, and a value not listed here deserializes to
     * null.
     */
    @SerializedName("received")
    RECEIVED,

    @SerializedName("cancelled")
    CANCELLED,

    /**
     * The wire text contains a space: pending acceptance.
     */
    @SerializedName("pending acceptance")
    PENDING,

    @SerializedName("rejected")
    REJECTED,

    @SerializedName("refunded")
    REFUNDED,

    @SerializedName("complete")
    COMPLETE,

    @SerializedName("preparing")
    PREPARING,

    @SerializedName("paid")
    PAID

}
