/*
 * Builds the query parameters for the news endpoint and passes them to HostApi.makeRequest, along
 * with a Gson type for ServerResponseModel<NewsResponse>.
 */
package com.dalteza.fusionapplication.feature.news.data

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

class NewsRepository @Inject constructor(
    private val api: HostApi,
) {

    /**
     * A list of articles
     */
    suspend fun getNews(
        category: String?,
        newsIdToQuery: String?
    ): HostApi.Result<NewsResponse, ErrorResponse> {

        val params = mutableMapOf<String, String>()

        // Null or blank arguments are left out, so getNews(null, null) sends an empty map.
        if (!newsIdToQuery.isNullOrBlank()) params["itemid"] = newsIdToQuery
        if (!category.isNullOrBlank()) params["category"] = category

        // The anonymous TypeToken subclass keeps the generic type that erasure would otherwise
        // lose.
        val type = object : TypeToken<ServerResponseModel<NewsResponse>>() {}.type
        return api.makeRequest("news", type, params)
    }

}
