/*
 * Pricing check for an order: canPlace plus a message, cost as formatted values and as unformatted
 * values, lists of sold-out and partially sold-out items, and promo and tax details.
 */
package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OrderPriceDetails(
    @SerializedName("canPlace")
    val canPlace: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("cost")
    val pricing: OrderCostDetails,

    @SerializedName("costUnformatted")
    val costValues: OrderCostValues,

    @SerializedName("sold_out")
    val soldOutItems: ArrayList<SoldOutDetail>,

    @SerializedName("partially_sold_out")
    val partiallySoldOutProducts: ArrayList<PartiallySoldOutDetail>,

    @SerializedName("promo")
    val promoDetails: OrderPromoDetails,

    @SerializedName("tax")
    val taxDetails: OrderTaxDetails


) : Serializable {

}
