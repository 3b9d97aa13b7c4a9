package com.dalteza.fusionapplication.data.model.response.documents

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A document of the library: its id (for emailing it), its name and where to download it.
 */
@Parcelize
data class Document(
    @SerializedName("document_id")
    val documentId: String,
    @SerializedName("document_name")
    val documentName: String,
    @SerializedName("document_download_url")
    val documentDownloadUrl: String,
) : Parcelable
