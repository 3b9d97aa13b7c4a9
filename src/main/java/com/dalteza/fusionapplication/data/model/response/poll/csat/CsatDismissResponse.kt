package com.dalteza.fusionapplication.data.model.response.poll.csat

import com.google.gson.annotations.SerializedName

/**
 * The dismissCsat reply; the app reads nothing from it.
 */
data class CsatDismissResponse(
    @SerializedName("id")
    val id: String?
)
