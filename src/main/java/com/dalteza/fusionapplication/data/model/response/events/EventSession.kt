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
    @SerializedName("sessionid") val sessionId: String? = null,
    @SerializedName("session_time") val sessionTime: String? = null,
    @SerializedName("end_time") val endTime: String? = null,
    @SerializedName("start_end_time") val startEndTime: String? = null,
    @SerializedName("next_session") val nextSession: String? = null,
    @SerializedName("next_session_date") val nextSessionDate: String? = null,
    @SerializedName("time_zone") val timeZone: String? = null,
    @SerializedName("short_time_zone") val shortTimeZone: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("sold_out") var soldOut: Boolean = false,
    @SerializedName("user_booked") var userBooked: String? = null,
    @SerializedName("booking_id") var bookingId: String? = null,
    @SerializedName("allow_booking") val allowBooking: Boolean? = null,
    @SerializedName("allow_cancel") val allowCancel: Boolean? = null,
    @SerializedName("has_cancelled") val hasCancelled: Boolean? = null,
    @SerializedName("registration_opens") val registrationOpens: String? = null,
    @SerializedName("meeting_link") val meetingLink: String? = null,
    @SerializedName("payment_status") val paymentStatus: String? = null,
    @SerializedName("payment_status_text") val paymentStatusText: String? = null,
) : Serializable, Parcelable
