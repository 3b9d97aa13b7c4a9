package com.dalteza.fusionapplication.data.model.response.events

import com.dalteza.fusionapplication.data.model.response.payments.PaymentProvider
import com.google.gson.annotations.SerializedName

/**
 * Where a booking's payment stands. When the provider still asks for confirmation, the secret,
 * key and account let the app complete the payment challenge.
 */
data class PaymentState(
    @SerializedName("provider") val provider: PaymentProvider? = null,
    @SerializedName("isPendingConfirmation") val isPendingConfirmation: Boolean = false,
    @SerializedName("clientSecret") val clientSecret: String = "",
    @SerializedName("publicKey") val publicKey: String = "",
    @SerializedName("account") val account: String = "",
)
