/*
 * Order line read through Gson: name, unit cost, pid, count and size arrive as nullable strings,
 * and cost_total is a non-null Float.
 */
package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only totalCost is numeric, so parse the string fields before doing any arithmetic with them.
 */
data class OrderItem(
    @SerializedName("item_name")
    val productName: String?,

    @SerializedName("cost")
    val productCost: String?,

    @SerializedName("pid")
    val pid: String?,

    @SerializedName("product_count")
    val productCount: String?,

    @SerializedName("size")
    val size: String?,

    @SerializedName("size_label")
    val sizeLabel: String?,

    @SerializedName("cost_total")
    val totalCost: Float,

    @SerializedName("addon")
    val addons: ArrayList<ProductAddon>?

) : Serializable
