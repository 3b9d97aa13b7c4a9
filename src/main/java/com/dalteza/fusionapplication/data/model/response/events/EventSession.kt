package com.dalteza.fusionapplication.data.model.response.events

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * One session of an event. Times are the server's date-time strings in the session's timeZone;
 * userBooked is "1" when the user holds a booking. soldOut, userBooked and bookingId change in
 * place when a booking is cancelled.
 */
@Parcelize
data class EventSession(
    @SerializedName("sessionId") val sessionId: String? = null,
    @SerializedName("sessionTime") val sessionTime: String? = null,
    @SerializedName("endTime") val endTime: String? = null,
    @SerializedName("startEndTime") val startEndTime: String? = null,
    @SerializedName("nextSession") val nextSession: String? = null,
    @SerializedName("nextSessionDate") val nextSessionDate: String? = null,
    @SerializedName("timeZone") val timeZone: String? = null,
    @SerializedName("shortTimeZone") val shortTimeZone: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("soldOut") var soldOut: Boolean = false,
    @SerializedName("userBooked") var userBooked: String? = null,
    @SerializedName("bookingId") var bookingId: String? = null,
    @SerializedName("allowBooking") val allowBooking: Boolean? = null,
    @SerializedName("allowCancel") val allowCancel: Boolean? = null,
    @SerializedName("hasCancelled") val hasCancelled: Boolean? = null,
    @SerializedName("registrationOpens") val registrationOpens: String? = null,
    @SerializedName("meetingLink") val meetingLink: String? = null,
    @SerializedName("paymentStatus") val paymentStatus: String? = null,
    @SerializedName("paymentStatusText") val paymentStatusText: String? = null,
) : Serializable, Parcelable
