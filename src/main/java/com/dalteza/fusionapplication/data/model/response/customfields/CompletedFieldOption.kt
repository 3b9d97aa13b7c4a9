package com.dalteza.fusionapplication.data.model.response.customfields

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A chosen option of a completed custom field, how many were chosen and what they cost in all.
 */
@Parcelize
data class CompletedFieldOption(
    @SerializedName("name")
    val name: String,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("cost")
    val cost: Float,
) : Parcelable, Serializable
