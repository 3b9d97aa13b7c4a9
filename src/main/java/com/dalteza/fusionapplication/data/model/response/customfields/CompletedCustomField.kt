package com.dalteza.fusionapplication.data.model.response.customfields

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A custom field as the user filled it in: the field itself, and its text value, the chosen
 * options or the uploaded files.
 */
@Parcelize
data class CompletedCustomField(
    @SerializedName("definition")
    val definition: CustomField,
    @SerializedName("value")
    val value: String?,
    @SerializedName("options")
    val options: List<CompletedFieldOption>?,
    @SerializedName("files")
    val files: List<UploadedFileDetails>?,
) : Parcelable, Serializable
