/*
 * Gson model that pairs an HTTP status code with an optional response body.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

data class BraxosErrorApi(
    @SerializedName("http_body") val body: String?,
    @SerializedName("http_status_code") val code: Int,
)
