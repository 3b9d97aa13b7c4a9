package com.dalteza.fusionapplication.data.model.response.integration

import com.google.gson.annotations.SerializedName

/**
 * The Gallagher door of a booked space: whether the user may open it now.
 */
data class GallagherSpaces(
    @SerializedName("can_open_door")
    val canOpenDoor: Boolean = false,
) : Integration()
