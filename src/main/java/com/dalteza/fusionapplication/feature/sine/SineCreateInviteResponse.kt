/*
 * Gson body of SineApiService.sendInvite: a success count and one outcome per visitor, on top of
 * SineResponse.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

class SineCreateInviteResponse(
    @SerializedName("successfulInvites") val successfulInvites: Int? = null,
    @SerializedName("invitees") val invitees: List<SineCreateInvitee>? = null,
) : SineResponse()
