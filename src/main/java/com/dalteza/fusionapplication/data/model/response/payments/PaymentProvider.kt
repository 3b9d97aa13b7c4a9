/*
 * Lists the payment providers, and Gson maps the JSON string stripe to STRIPE.
 */
package com.dalteza.fusionapplication.data.model.response.payments

import com.google.gson.annotations.SerializedName

enum class PaymentProvider {
    @SerializedName("stripe")
    STRIPE,
}
