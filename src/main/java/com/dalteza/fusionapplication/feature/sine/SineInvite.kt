package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

/**
 * One invite: sent with the visitors to invite, read back with its invitees, its status and when
 * it was made (those two are null when sending).
 */
class SineInvite(
    @SerializedName("siteId") val siteId: String,
    @SerializedName("visitorType") val visitorType: String?,
    @SerializedName("createDateTime") val createDateTime: String?,
    startDate: String,
    endDate: String,
    @SerializedName("subject") val subject: String?,
    @SerializedName("message") val message: String?,
    otherNotes: String?,
    @SerializedName("status") val status: SineInvitationVisitorStatus?,
    visitors: List<SineInvitationVisitorData>,
) {
    @SerializedName("startTime") val startTime: String = startDate
    @SerializedName("endTime") val endTime: String = endDate
    @SerializedName("notes") val notes: String? = otherNotes
    @SerializedName("invitees") val invitees: List<SineInvitationVisitorData> = visitors
}
