package com.dalteza.fusionapplication.data.model.response.settings

import com.google.gson.annotations.SerializedName

/**
 * The getAppUserFloors reply: the floors and the id of the user's default one, if any.
 */
data class FloorsResponse(
    @SerializedName("floors")
    val floors: List<Floor>?,
    @SerializedName("defaultFloorId")
    val defaultFloorId: String?
)
