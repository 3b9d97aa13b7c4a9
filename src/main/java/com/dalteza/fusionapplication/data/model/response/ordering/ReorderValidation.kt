package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * What changed since a past order was placed: products and options (by id) no longer offered or
 * sold out, and those whose price changed.
 */
class ReorderValidation(
    @SerializedName("missing_products")
    val missingProducts: List<String>?,

    @SerializedName("missing_options")
    val missingOptions: List<String>?,

    @SerializedName("sold_out_products")
    val soldOutProducts: List<String>?,

    @SerializedName("sold_out_options")
    val soldOutOptions: List<String>?,

    @SerializedName("changed_price_products")
    val changedPriceProducts: List<PriceChange>?,

    @SerializedName("changed_price_options")
    val changedPriceOptions: List<PriceChange>?
) : Serializable
