package com.dalteza.fusionapplication.data.model.response.customfields

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * One option of a checkbox, select or radio field: its name and its price and quantity settings
 * (read as [optionSetting]).
 */
@Parcelize
data class CustomFieldOption(
    @SerializedName("name")
    val name: String,
    @SerializedName("settings")
    val settings: CustomFieldOptionSetting,
) : Parcelable, Serializable {
    val optionSetting: CustomFieldOptionSetting
        get() = settings
}
