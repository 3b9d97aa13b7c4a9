package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A tip the vendor offers: its id, its share of the order in percent (10 is 10 %) and whether it
 * is chosen to begin with.
 */
class TipOption(
    @SerializedName("id")
    val id: Int,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("is_default")
    val isDefault: Boolean
) : Serializable
