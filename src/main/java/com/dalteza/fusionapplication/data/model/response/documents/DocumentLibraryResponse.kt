package com.dalteza.fusionapplication.data.model.response.documents

import com.google.gson.annotations.SerializedName

/**
 * The getLibrary reply: the building's documents and the tenant's.
 */
data class DocumentLibraryResponse(
    @SerializedName("building")
    val building: Library,
    @SerializedName("tenant")
    val tenant: Library,
)
