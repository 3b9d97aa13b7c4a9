/*
 * Models one location that Gson decodes from JSON, with the location's car groups held as a nested
 * list.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

data class BraxosLocation(
    @SerializedName("buildingId") val buildingId: String,
    @SerializedName("name") val name: String,
    @SerializedName("dailyMaxCalls") val dailyMaxCalls: String,
    @SerializedName("carGroups") val carGroups: List<BraxosCarGroup>
)
