/*
 * Result of creating an invitee; Gson maps the JSON strings "invited" and "failed" onto these
 * constants.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

enum class SineCreateInviteeStatus {
    @SerializedName("invited")
    invited,
    @SerializedName("failed")
    failed
}
