package com.dalteza.fusionapplication.data.model.response.documents

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A document of the library: its id (for emailing it), its name and where to download it.
 */
@Parcelize
data class Document(
    @SerializedName("documentId")
    val documentId: String,
    @SerializedName("documentName")
    val documentName: String,
    @SerializedName("documentDownloadUrl")
    val documentDownloadUrl: String,
) : Parcelable
