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
    @SerializedName("bookingId") val bookingId: String? = null,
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
    @SerializedName("isFreeEvent") val isFreeEvent: Boolean? = null,
    @SerializedName("allowCancellation") val allowCancellation: Boolean? = null,
    @SerializedName("isCancelled") val isCancelled: Boolean? = null,
    @SerializedName("session_time") val sessionStartTime: String? = null,
    @SerializedName("end_time") val sessionEndTime: String? = null,
    @SerializedName("startEndTime") val startEndTime: String? = null,
    @SerializedName("nextSessionDate") val nextSessionDate: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("timeZone") val timeZone: String? = null,
    @SerializedName("shortTimeZone") val shortTimeZone: String? = null,
    @SerializedName("userBookedIsoDateTime") val userBookedIsoDateTime: String? = null,
    @SerializedName("meetingLink") val meetingLink: String? = null,
    @SerializedName("paymentStatus") val paymentStatus: String? = null,
    @SerializedName("paymentStatusText") val paymentStatusText: String? = null,
    @SerializedName("external_links") val externalLinks: ExternalLinks? = null,
) : Parcelable
