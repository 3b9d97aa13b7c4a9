package com.dalteza.fusionapplication.data.model.response.events

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The event found for a scanned event code: what send_user_key needs to register a guest at it,
 * and its name to show.
 */
@Parcelize
data class EventAttemptResponse(
    @SerializedName("eventID") val eventid: String? = null,
    @SerializedName("sessionId") val eventtimeid: String? = null,
    @SerializedName("tenantid") val tenantid: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("eventName") val eventName: String? = null,
) : Parcelable
