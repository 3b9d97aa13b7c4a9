package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName

/**
 * Whether a partly sold-out entry is a product or an option item.
 */
enum class SoldOutType {
    @SerializedName("product")
    PRODUCT,

    @SerializedName("option")
    OPTION,
}
