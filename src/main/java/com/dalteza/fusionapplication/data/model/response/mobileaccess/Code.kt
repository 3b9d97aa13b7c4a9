package com.dalteza.fusionapplication.data.model.response.mobileaccess

import com.google.gson.annotations.SerializedName

/**
 * An access code to show as QR. A blank code means access is denied, and accessRequestType then
 * tells why.
 */
data class Code(
    @SerializedName("code")
    val code: String,
    @SerializedName("accessRequestType")
    val accessRequestType: String?,
)
