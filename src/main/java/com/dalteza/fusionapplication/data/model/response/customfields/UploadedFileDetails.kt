package com.dalteza.fusionapplication.data.model.response.customfields

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A file uploaded for a custom field: its id and where it can be loaded from.
 */
@Parcelize
data class UploadedFileDetails(
    @SerializedName("id")
    val id: Long,
    @SerializedName("url")
    val url: String,
) : Parcelable, Serializable
