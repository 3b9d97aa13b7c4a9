/*
 * As a @Parcelize class, the whole invitee record can travel in a Bundle or Intent; id and tenancy
 * are read-only aliases of inviteeId and tenant.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One invitee of an invite, with the invite's details, as listed and shown in detail.
 */
@Parcelize
data class SineInvitationVisitorModel(
    val siteId: String,
    val tenant: String,
    val building: String,
    val address: String,
    val visitorType: String?,
    val startTime: String,
    val endTime: String,
    val message: String?,
    val subject: String?,
    val notes: String?,
    val inviteeId: String,
    val firstName: String?,
    val lastName: String?,
    val phone: String,
    val email: String,
    val company: String,
    val createDateTime: String,
    val status: SineInvitationVisitorStatus,
) : Parcelable {
    /**
     * Returns inviteeId, so id names the invitee, not siteId.
     */
    val id: String
        get() = inviteeId

    /**
     * Alias for tenant, matching the tenancy property of SineInvitationVenueData.
     */
    val tenancy: String
        get() = tenant
}
