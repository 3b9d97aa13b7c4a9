package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

/**
 * A Braxos handler of the backend's integration route; code is sent only by validateCode.
 */
data class BraxosHostRequest(
    @SerializedName("integration")
    val integration: String,
    @SerializedName("handler")
    val handler: String,
    @SerializedName("targetid")
    val targetId: String,
    @SerializedName("code")
    val code: String? = null,
)
