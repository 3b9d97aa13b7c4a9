package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product or option of the cart that is sold out, by id.
 */
class SoldOutDetail(
    @SerializedName("id")
    val id: String
) : Serializable
