/*
 * Wraps a locations reply in which the "data" list and the "error_api" error are both nullable.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

data class BraxosLocationsResponse(
    @SerializedName("data") val data: List<BraxosLocation>?,
    @SerializedName("error_api") val error: BraxosErrorApi?
)
