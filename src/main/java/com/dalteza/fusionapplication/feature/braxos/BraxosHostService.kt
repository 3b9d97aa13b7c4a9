package com.dalteza.fusionapplication.feature.braxos

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Braxos calls that go through the app's own backend; the handler travels in the JSON body.
 */
interface BraxosHostService {

    @POST("integration")
    suspend fun requestUserVerification(
        @Body payload: JsonObject,
    ): Response<ServerResponseModel<Any>>

    @POST("integration")
    suspend fun validateCode(
        @Body payload: JsonObject,
    ): Response<ServerResponseModel<BraxosHostValidateCodeResponse>>
}
