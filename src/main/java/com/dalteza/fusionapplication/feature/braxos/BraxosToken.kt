/*
 * Gson-mapped token pair with an API error, plus checks that treat a missing, empty or expired JWT
 * as invalid.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.auth0.android.jwt.JWT
import com.google.gson.annotations.SerializedName

/**
 * Braxos data models
 *
 */

data class BraxosToken(
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("error_api")
    val error: BraxosErrorApi?
) {
    /**
     * Null is mapped to empty, so a missing refresh token is invalid.
     */
    val isRefreshTokenInvalid: Boolean
        get() = isTokenInvalid(refreshToken ?: "")

    val isAccessTokenInvalid: Boolean
        get() = isTokenInvalid(accessToken ?: "")

    // An empty token counts as invalid without being parsed.
    private fun isTokenInvalid(jwt: String): Boolean = jwt.isEmpty() || JWT(jwt).isExpired(0)
}
