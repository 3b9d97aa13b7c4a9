/*
 * Holds a floor plan's name and the URL of its image.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model

data class FloorPlan(
    val name: String,
    val imageUrl: String
)
