package com.dalteza.fusionapplication.data.model.response.upload

import com.dalteza.fusionapplication.data.model.response.customfields.UploadedFileDetails
import com.google.gson.annotations.SerializedName

/**
 * The uploadFile reply: the stored files, whose ids a custom field answer then refers to.
 */
data class FileResponse(
    @SerializedName("files")
    val files: List<UploadedFileDetails>?
)
