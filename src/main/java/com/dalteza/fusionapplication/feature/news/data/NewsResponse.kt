package com.dalteza.fusionapplication.feature.news.data

import com.google.gson.annotations.SerializedName

/**
 * A response that comes back for a list of articles.
 */
data class NewsResponse(
    @SerializedName("articles") val articles: List<Article>?
)
