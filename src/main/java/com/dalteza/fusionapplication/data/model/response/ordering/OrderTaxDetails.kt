/*
 * Tax for an order: its name, its rate as a percent Float, and an inclusive flag.
 */
package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OrderTaxDetails(
    @SerializedName("taxName")
    val taxName: String,

    @SerializedName("taxRatePerc")
    val taxRatePercent: Float,

    @SerializedName("taxInclusive")
    val taxInclusive: Boolean
) : Serializable {

}
