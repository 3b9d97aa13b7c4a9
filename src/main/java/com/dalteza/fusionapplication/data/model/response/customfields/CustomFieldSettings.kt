package com.dalteza.fusionapplication.data.model.response.customfields

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * How a custom field behaves. Each limit applies only to the field kinds that use it and is null
 * when not set: notices are in days, noticePeriodMinutes in minutes, timeFrom/timeTo "HH:mm",
 * minVersion the lowest app version that can fill the field in.
 */
@Parcelize
data class CustomFieldSettings(
    @SerializedName("is_required")
    val isRequired: Boolean,
    @SerializedName("min_version")
    val minVersion: String?,
    @SerializedName("max_selections_limit")
    val maxSelectionsLimit: Int?,
    @SerializedName("min_notice")
    val minNotice: Int?,
    @SerializedName("max_notice")
    val maxNotice: Int?,
    @SerializedName("char_limit")
    val charLimit: Int?,
    @SerializedName("limit")
    val limit: Int?,
    @SerializedName("has_text_field")
    val hasTextField: Boolean?,
    @SerializedName("text_field_label")
    val textFieldLabel: String?,
    @SerializedName("text_field_char_limit")
    val textFieldCharLimit: Int?,
    @SerializedName("time_from")
    val timeFrom: String?,
    @SerializedName("time_to")
    val timeTo: String?,
    @SerializedName("is_rememberable")
    val isRememberable: Boolean?,
    @SerializedName("notice_period_minutes")
    val noticePeriodMinutes: Int?,
    @SerializedName("is_bold")
    val isBold: Boolean,
) : Parcelable, Serializable
