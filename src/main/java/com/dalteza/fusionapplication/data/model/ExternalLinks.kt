package com.dalteza.fusionapplication.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * The external_links block of a content item: the label of the button that opens the list, and
 * the links themselves.
 */
@Parcelize
data class ExternalLinks(
    @SerializedName("label")
    val label: String?,
    @SerializedName("links")
    val links: List<ExternalLinksFieldsModel>?
) : Parcelable, Serializable
