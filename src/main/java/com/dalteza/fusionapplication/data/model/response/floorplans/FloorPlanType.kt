package com.dalteza.fusionapplication.data.model.response.floorplans

import com.google.gson.annotations.SerializedName

/**
 * The kind of a floor plan; the floor plans screen shows the DEFAULT ones. Any other kind reads
 * as null.
 */
enum class FloorPlanType {
    @SerializedName("default")
    DEFAULT,
}
