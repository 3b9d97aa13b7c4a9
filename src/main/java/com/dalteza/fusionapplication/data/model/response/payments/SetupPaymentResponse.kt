/*
 * Result of a payment setup call; provider is nullable, and Gson gives null for any provider
 * string it does not recognize.
 */
package com.dalteza.fusionapplication.data.model.response.payments

import com.google.gson.annotations.SerializedName

data class SetupPaymentResponse(
    @SerializedName("provider")
    val provider: PaymentProvider?,

    @SerializedName("id")
    val id: Int,

    @SerializedName("provider_details")
    val providerDetails: ProviderDetails,
)
