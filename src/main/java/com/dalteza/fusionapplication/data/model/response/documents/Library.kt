package com.dalteza.fusionapplication.data.model.response.documents

import com.google.gson.annotations.SerializedName

/**
 * One section of the document library: its title and its documents by category name.
 */
data class Library(
    @SerializedName("title")
    val title: String,
    @SerializedName("documents")
    val documents: Map<String, List<Document>>?,
)
