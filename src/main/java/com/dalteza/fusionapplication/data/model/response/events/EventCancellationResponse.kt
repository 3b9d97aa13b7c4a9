package com.dalteza.fusionapplication.data.model.response.events

import com.google.gson.annotations.SerializedName

/**
 * The cancelEvents reply: which event and session the cancelled booking was for.
 */
data class EventCancellationResponse(
    @SerializedName("eventid") val eventID: String? = null,
    @SerializedName("sessionid") val sessionId: String? = null,
)
