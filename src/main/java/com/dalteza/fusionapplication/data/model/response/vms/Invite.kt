package com.dalteza.fusionapplication.data.model.response.vms

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A visitor invitation: when the visitors may come and until when, to which floors, and its
 * status. Dates and times are shown as the server writes them.
 */
@Parcelize
data class Invite(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: InvitationStatus?,
    @SerializedName("visitType")
    val visitType: VisitType?,
    @SerializedName("arrivalDate")
    val arrivalDate: String,
    @SerializedName("arrivalTime")
    val arrivalTime: String,
    @SerializedName("entryValidUntilDate")
    val entryValidUntilDate: String,
    @SerializedName("entryValidUntilTime")
    val entryValidUntilTime: String,
    @SerializedName("floors")
    val floors: List<VmsFloor>,
    @SerializedName("visitors")
    val visitors: List<Visitor>,
    @SerializedName("isCancellable")
    val cancellable: Boolean,
) : Parcelable {

    fun isCancellable(): Boolean = cancellable
}
