package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An order's costs as numbers ("costUnformatted" of getOrderPricing); promoDiscount is negative
 * when a promotion applies.
 */
class OrderCostValues(
    @SerializedName("subtotal")
    val subtotal: Float,

    @SerializedName("delivery")
    val delivery: Float,

    @SerializedName("gratuity")
    val tip: Float,

    @SerializedName("discount")
    val promoDiscount: Float,

    @SerializedName("total")
    val total: Float
) : Serializable
