/*
 * Provider credentials read from JSON, with client_secret mapped to secret and api_key mapped to
 * key.
 */
package com.dalteza.fusionapplication.data.model.response.payments

import com.google.gson.annotations.SerializedName

data class ProviderDetails(
    @SerializedName("client_secret")
    val secret: String,

    @SerializedName("api_key")
    val key: String,
)
