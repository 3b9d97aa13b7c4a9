package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An order's costs as formatted for display, with the currency ("cost" of getOrderPricing).
 */
class OrderCostDetails(
    @SerializedName("subtotal")
    val subtotal: String,

    @SerializedName("delivery")
    val delivery: String,

    @SerializedName("tax")
    val tax: String,

    @SerializedName("gratuity")
    val tip: String,

    @SerializedName("discount")
    val promoDiscount: String,

    @SerializedName("total")
    val total: String
) : Serializable
