package com.dalteza.fusionapplication.data.model.request.adhocorder

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One filled-in custom field as requests send it in capture_fields: the field id and its value as
 * text, with the chosen options and their quantities, or the ids of the uploaded files.
 */
@Parcelize
data class CaptureFieldsModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("options")
    val options: List<CaptureFieldOption>? = null,
    @SerializedName("files")
    val files: List<Long>? = null,
) : Parcelable

/**
 * A chosen option of a selection field (by its name) and how many of it.
 */
@Parcelize
data class CaptureFieldOption(
    @SerializedName("name")
    val name: String,
    @SerializedName("quantity")
    val quantity: Int = 1,
) : Parcelable
