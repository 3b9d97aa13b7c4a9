package com.dalteza.fusionapplication.data.model.response.events

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One of the user's event bookings, with the booked session's details.
 */
@Parcelize
data class MyEvent(
    @SerializedName("booking_id") val bookingId: String? = null,
    @SerializedName("eventid") val eventId: String? = null,
    @SerializedName("sessionid") val sessionId: String? = null,
    @SerializedName("Label") val label: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("description_long") val longDescription: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("display_image_tag") val displayImageTag: Boolean = false,
    @SerializedName("location") val location: String? = null,
    @SerializedName("cost") val cost: String? = null,
    @SerializedName("is_free_event") val isFreeEvent: Boolean? = null,
    @SerializedName("allow_cancellation") val allowCancellation: Boolean? = null,
    @SerializedName("is_cancelled") val isCancelled: Boolean? = null,
    @SerializedName("session_start_time") val sessionStartTime: String? = null,
    @SerializedName("session_end_time") val sessionEndTime: String? = null,
    @SerializedName("start_end_time") val startEndTime: String? = null,
    @SerializedName("next_session_date") val nextSessionDate: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("time_zone") val timeZone: String? = null,
    @SerializedName("short_time_zone") val shortTimeZone: String? = null,
    @SerializedName("user_booked_iso_date_time") val userBookedIsoDateTime: String? = null,
    @SerializedName("meeting_link") val meetingLink: String? = null,
    @SerializedName("payment_status") val paymentStatus: String? = null,
    @SerializedName("payment_status_text") val paymentStatusText: String? = null,
    @SerializedName("external_links") val externalLinks: ExternalLinks? = null,
) : Parcelable
