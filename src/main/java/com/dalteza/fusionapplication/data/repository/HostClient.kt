/*
 * Retrofit endpoints in which the action name forms the relative path, for GET and POST calls that
 * both return the raw JSON response.
 */
package com.dalteza.fusionapplication.data.repository

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HostClient {

    @GET("{action}")
    suspend fun getApiCall(
        @Path("action") action: String,
        @Query("payload") payload: String?
    ): Response<JsonObject>?

    @POST("{action}")
    suspend fun postApiCall(@Path("action") action: String, @Body payload: JsonObject): Response<JsonObject>?
}
