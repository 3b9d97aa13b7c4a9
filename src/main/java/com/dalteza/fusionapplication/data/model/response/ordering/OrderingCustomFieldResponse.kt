package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A custom field of a past order as it was answered.
 */
class OrderingCustomFieldResponse(
    @SerializedName("title")
    val title: String?,

    @SerializedName("value")
    val value: String?
) : Serializable
