/*
 * Promo result: its name and value as strings, whether it is valid, and a message.
 */
package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OrderPromoDetails(
    @SerializedName("name")
    val name: String,

    @SerializedName("value")
    val value: String,

    @SerializedName("valid")
    val valid: Boolean,

    @SerializedName("message")
    val message: String

) : Serializable {

}
