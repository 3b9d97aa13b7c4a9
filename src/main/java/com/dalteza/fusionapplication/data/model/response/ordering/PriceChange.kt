/*
 * Pairs an item's price when ordered with its new price; every field is a var and can be
 * reassigned.
 */
package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PriceChange(
    @SerializedName("id")
    var id: String,

    @SerializedName("priceOrderedAt")
    var priceOrderedAt: Float,

    @SerializedName("newPrice")
    var newPrice: Float

) : Serializable {

}
