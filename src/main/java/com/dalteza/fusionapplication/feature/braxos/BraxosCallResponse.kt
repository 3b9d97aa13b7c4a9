package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

/**
 * Reply to an elevator call: the car sent, or the error.
 */
data class BraxosCallResponse(
    @SerializedName("car") val car: String?,
    @SerializedName("error_api") val error: BraxosErrorApi?
)
