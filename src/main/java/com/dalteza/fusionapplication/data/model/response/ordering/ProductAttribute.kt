package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A named fact about a product (its weight, calories...).
 */
class ProductAttribute(
    @SerializedName("name")
    val name: String?,

    @SerializedName("value")
    val value: String?
) : Serializable
