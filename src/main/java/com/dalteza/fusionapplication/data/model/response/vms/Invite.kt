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
    @SerializedName("visit_type")
    val visitType: VisitType?,
    @SerializedName("arrival_date")
    val arrivalDate: String,
    @SerializedName("arrival_time")
    val arrivalTime: String,
    @SerializedName("entry_valid_until_date")
    val entryValidUntilDate: String,
    @SerializedName("entry_valid_until_time")
    val entryValidUntilTime: String,
    @SerializedName("floors")
    val floors: List<VmsFloor>,
    @SerializedName("visitors")
    val visitors: List<Visitor>,
    @SerializedName("is_cancellable")
    val cancellable: Boolean,
) : Parcelable {

    fun isCancellable(): Boolean = cancellable
}
