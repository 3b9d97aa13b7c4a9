package com.dalteza.fusionapplication.data.model.response.floorplans

import com.google.gson.annotations.SerializedName

/**
 * One floor plan of the tenant: its name, its image and its kind.
 */
data class FloorPlanResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("imageurl")
    val imageurl: String?,
    @SerializedName("type")
    val type: FloorPlanType?,
)
