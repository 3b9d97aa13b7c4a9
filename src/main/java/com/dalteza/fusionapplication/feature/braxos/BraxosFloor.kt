/*
 * Gson model of one floor. Data-class equality over every field lets BraxosElevatorItem.update
 * find a kept selection again with indexOf.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

data class BraxosFloor(
    @SerializedName("direction") val direction: Int,
    @SerializedName("dstCount") val dstCount: Int,
    @SerializedName("floorId") val floorId: String,
    @SerializedName("floorMarking") val floorMarking: String,
    @SerializedName("pos") val pos: Int,
    @SerializedName("srcCount") val srcCount: Int,
    @SerializedName("isAutoLift") val isAutoLift: Boolean?,
    @SerializedName("isLobby") val isLobby: Boolean,
)
