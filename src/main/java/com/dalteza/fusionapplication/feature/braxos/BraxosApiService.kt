/*
 * Retrofit interface for the Braxos cloud. Each method suspends and returns the raw Response, so
 * callers must check the status and body themselves, because HTTP errors are not thrown.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The Braxos elevator cloud. BraxosApiInterceptor adds the stored access token to every call.
 */
interface BraxosApiService {

    /**
     * Bodies here are loose JsonObjects, so their field names are not checked when the code is
     * compiled.
     */
    @POST("auth/refresh")
    suspend fun refreshTokens(@Body tokens: JsonObject): Response<BraxosToken>

    @GET("profile")
    suspend fun getProfile(): Response<BraxosProfile>

    @PUT("profile")
    suspend fun updateProfile(@Body profile: BraxosProfile): Response<BraxosProfile>

    @POST("profile/verify")
    suspend fun verifyEmailCode(@Body code: JsonObject): Response<BraxosProfile>

    /**
     * A null battery or hmac leaves that query parameter out of the URL.
     */
    @GET("locations")
    suspend fun getLocations(
        @Query("battery") battery: String?,
        @Query("hmac") hmac: String?,
    ): Response<BraxosLocationsResponse>

    @POST("calls")
    suspend fun callCar(@Body request: JsonObject): Response<BraxosCallResponse>
}
