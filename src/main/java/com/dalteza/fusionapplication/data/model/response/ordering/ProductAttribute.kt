package com.dalteza.fusionapplication.data.model.response.ordering

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A named fact about a product (its weight, calories...).
 */
@Parcelize
class ProductAttribute(
    @SerializedName("name")
    val name: String?,

    @SerializedName("value")
    val value: String?
) : Serializable, Parcelable
