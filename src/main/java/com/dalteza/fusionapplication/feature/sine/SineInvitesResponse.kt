/*
 * Invites reply, holding the invite list plus SineResponse's optional title and detail.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

class SineInvitesResponse(
    @SerializedName("invites") val invites: List<SineInvite>? = null,
) : SineResponse()
