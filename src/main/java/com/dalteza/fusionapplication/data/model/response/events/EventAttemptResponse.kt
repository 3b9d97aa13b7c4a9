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
    @SerializedName("eventid") val eventid: String? = null,
    @SerializedName("eventtimeid") val eventtimeid: String? = null,
    @SerializedName("tenantid") val tenantid: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("event_name") val eventName: String? = null,
) : Parcelable
