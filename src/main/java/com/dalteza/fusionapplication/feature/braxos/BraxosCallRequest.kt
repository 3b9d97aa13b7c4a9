package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

/**
 * An elevator call from the nearest beacon to the chosen floor.
 */
data class BraxosCallRequest(
    @SerializedName("battery") val battery: String?,
    @SerializedName("hmac") val hmac: String?,
    @SerializedName("floorId") val floorId: String,
    @SerializedName("sourceFloorId") val sourceFloorId: String,
)
