package com.dalteza.fusionapplication.data.model.response.events

import com.google.gson.annotations.SerializedName

/**
 * The getMyBooking reply.
 */
data class MyEventsList(
    @SerializedName("bookings") val myBookingsList: List<MyEvent>? = null,
)
