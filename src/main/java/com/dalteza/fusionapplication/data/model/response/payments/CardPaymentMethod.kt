/*
 * Gson response model for a saved card payment method, holding its id and setup and deletion
 * flags.
 */
package com.dalteza.fusionapplication.data.model.response.payments

import com.google.gson.annotations.SerializedName

data class CardPaymentMethod(
    @SerializedName("id")
    val id: String,
    @SerializedName("requires_setup")
    val requiresSetup: Boolean,
    @SerializedName("deleted")
    val deleted: Boolean,
)
