/*
 * Payment choices whose Gson names equal their value strings, so JSON maps onto the enum and value
 * gives back the same wire text.
 */
package com.dalteza.fusionapplication.data

import com.google.gson.annotations.SerializedName

enum class PaymentType(val value: String) {
    @SerializedName("pay_now")
    PAY_NOW("pay_now"),
    @SerializedName("pay_on_arrival")
    PAY_ON_ARRIVAL("pay_on_arrival"),
    @SerializedName("invalid_type")
    INVALID_TYPE("invalid_type"),

}
