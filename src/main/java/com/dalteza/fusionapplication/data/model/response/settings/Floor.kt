package com.dalteza.fusionapplication.data.model.response.settings

import com.google.gson.annotations.SerializedName

/**
 * A floor the user can pick as their default.
 */
data class Floor(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
