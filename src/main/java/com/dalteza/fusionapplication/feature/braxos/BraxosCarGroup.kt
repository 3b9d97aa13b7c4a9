package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

/**
 * A group of cars with the floors they can be called from and sent to.
 */
data class BraxosCarGroup(
    @SerializedName("sourceFloors") val sourceFloors: List<BraxosFloor>,
    @SerializedName("destinationFloors") val destinationFloors: List<BraxosFloor>,
)
