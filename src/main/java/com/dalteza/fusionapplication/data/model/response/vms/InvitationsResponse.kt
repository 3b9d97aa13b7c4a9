package com.dalteza.fusionapplication.data.model.response.vms

import com.google.gson.annotations.SerializedName

/**
 * The acxGetInvites reply.
 */
data class InvitationsResponse(
    @SerializedName("invitations")
    val invites: List<Invite>?,
)
