package com.dalteza.fusionapplication.data.model.response.customfields

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * The price of an option (null when it is free of charge), how many of it may be chosen (null
 * when it is chosen once, without a quantity) and whether it starts chosen.
 */
@Parcelize
data class CustomFieldOptionSetting(
    @SerializedName("cost")
    val cost: Float?,
    @SerializedName("max_quantity")
    val maxQuantity: Int?,
    @SerializedName("is_default")
    val isDefault: Boolean,
) : Parcelable, Serializable
