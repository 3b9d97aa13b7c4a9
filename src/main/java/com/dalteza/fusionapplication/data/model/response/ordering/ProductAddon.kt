package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An option item chosen for a product of a past order, with what it added to the price (as text).
 */
class ProductAddon(
    @SerializedName("option_id")
    val optionId: String,

    @SerializedName("product_option_id")
    val productOptionId: String,

    @SerializedName("price_adjustment")
    val priceAdjustment: String?
) : Serializable
