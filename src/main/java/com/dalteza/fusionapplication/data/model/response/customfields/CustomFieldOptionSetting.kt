package com.dalteza.fusionapplication.data.model.response.customfields

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * The price of an option (null when it is free of charge), how many of it may be chosen (null
 * when it is chosen once, without a quantity) and whether it starts chosen; options the app makes
 * itself (the profile's interest groups) also carry their id and a description.
 */
@Parcelize
data class CustomFieldOptionSetting(
    @SerializedName("cost")
    val cost: Float?,
    @SerializedName("max_quantity")
    val maxQuantity: Int?,
    @SerializedName("is_default")
    val isDefault: Boolean,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("description")
    val description: String? = null,
) : Parcelable, Serializable {
    /**
     * An option made by the app: addon is its price, selected whether it starts chosen.
     */
    constructor(addon: Float?, description: String?, id: String?, selected: Boolean) :
        this(cost = addon, maxQuantity = null, isDefault = selected, id = id, description = description)
}
