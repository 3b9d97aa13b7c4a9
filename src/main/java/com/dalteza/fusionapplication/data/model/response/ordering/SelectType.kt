package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName

/**
 * Whether one item of a product option may be chosen, or several.
 */
enum class SelectType {
    @SerializedName("single")
    SINGLE,

    @SerializedName("multi")
    MULTI,
}
