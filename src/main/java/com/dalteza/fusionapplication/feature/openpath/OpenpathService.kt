/*
 * Declares the Retrofit call that posts an integration payload and returns the raw mobile token
 * response.
 */
package com.dalteza.fusionapplication.feature.openpath

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OpenpathService {

    /**
     * A non-2xx status does not throw, so callers must inspect the body.
     */
    @POST("integration")
    suspend fun getMobileToken(
        @Body payload: JsonObject,
    ): Response<ServerResponseModel<OpenpathMobileTokenResponse>>
}
