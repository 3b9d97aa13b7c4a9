/*
 * Holds one named cost line that Gson fills from JSON; its private fields stay read-only through
 * the getters after parsing.
 */
package com.dalteza.fusionapplication.data.model.response.adhocorder

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CustomFieldCost : Serializable {
    @SerializedName("name")
    private var name: String? = null
    fun getName(): String? {
        return name
    }

    @SerializedName("qty")
    private var quantity = 0
    fun getQuantity(): Int {
        return quantity
    }

    @SerializedName("cost")
    private var cost = 0f
    fun getCost(): Float {
        return cost
    }

    /**
     * Read as sent by the server; it is never computed here from qty and cost.
     */
    @SerializedName("total")
    private var totalCost = 0f
    fun getTotalCost(): Float {
        return totalCost
    }
}
