package com.dalteza.fusionapplication.data.model.response.events

import com.google.gson.annotations.SerializedName

/**
 * The getEvents reply.
 */
data class Events(
    @SerializedName("eventList") val eventList: List<EventDetails>? = null,
)
