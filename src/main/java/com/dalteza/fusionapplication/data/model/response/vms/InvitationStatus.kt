package com.dalteza.fusionapplication.data.model.response.vms

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.google.gson.annotations.SerializedName

/**
 * Where an invitation stands. A value not listed reads as null, and the screens then hide the
 * status.
 */
enum class InvitationStatus {
    @SerializedName("active")
    ACTIVE,

    @SerializedName("cancelled")
    CANCELLED,

    @SerializedName("expired")
    EXPIRED,
}

/**
 * The status as shown to the user; empty when there is none.
 */
fun InvitationStatus?.getLabel(resources: ResourceProvider): String = when (this) {
    InvitationStatus.ACTIVE -> resources.getString(R.string.vms_status_active)
    InvitationStatus.CANCELLED -> resources.getString(R.string.vms_status_cancelled)
    InvitationStatus.EXPIRED -> resources.getString(R.string.vms_status_expired)
    null -> ""
}
