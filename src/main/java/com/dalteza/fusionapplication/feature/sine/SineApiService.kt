package com.dalteza.fusionapplication.feature.sine

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The Sine visitor API, on the host's own domain under /api/ (see ApplicationModule).
 */
interface SineApiService {
    @GET("sites")
    suspend fun getSites(): Response<SineSitesResponse>

    @GET("invites")
    suspend fun getInvites(): Response<SineInvitesResponse>

    @POST("invites")
    suspend fun sendInvite(@Body invite: SineInvite): Response<SineCreateInviteResponse>

    @DELETE("invites/{id}")
    suspend fun deleteInvite(@Path("id") inviteId: String): Response<SineResponse>
}
