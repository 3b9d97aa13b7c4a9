package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

/**
 * The outcome for one visitor of a sent invite; the id is the one the visitor was sent with.
 */
data class SineCreateInvitee(
    @SerializedName("id") val id: String,
    @SerializedName("status") val status: SineCreateInviteeStatus?,
)
