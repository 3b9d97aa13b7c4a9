package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An option item chosen for a product of a past order (its option and item, by id and name), with
 * what it added to the price (as text).
 */
class ProductAddon(
    @SerializedName("option_id")
    val optionId: String,

    @SerializedName("product_option_id")
    val productOptionId: String,

    @SerializedName("option_name")
    val optionName: String?,

    @SerializedName("price_adjustment")
    val priceAdjustment: String?,

    @SerializedName("product_option_name")
    val productOptionName: String?
) : Serializable
