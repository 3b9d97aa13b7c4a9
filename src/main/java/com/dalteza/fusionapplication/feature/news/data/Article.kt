package com.dalteza.fusionapplication.feature.news.data

import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.data.model.response.LinkResponse
import com.google.gson.annotations.SerializedName

/**
 * A single news article.
 */
data class Article(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("body") val body: String,
    @SerializedName("readmore_label") val readmoreLabel: String,
    @SerializedName("more_info_label") val moreInfoLabel: String?,
    @SerializedName("category") val category: String,
    @SerializedName("external_links") val externalLinks: ExternalLinks,
    @SerializedName("link") val link: LinkResponse?,
    @SerializedName("image") val image: String,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("video_url") val videoUrl: String?,
)
