package com.dalteza.fusionapplication.data.model.response.customfields

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * The options of a choice field (null for the other kinds) and the field's settings.
 */
@Parcelize
data class CustomFieldAttributes(
    @SerializedName("options")
    val options: List<CustomFieldOption>?,
    @SerializedName("settings")
    val settings: CustomFieldSettings,
) : Parcelable, Serializable
