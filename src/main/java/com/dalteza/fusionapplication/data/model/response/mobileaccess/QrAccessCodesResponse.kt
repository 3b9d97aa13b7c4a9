package com.dalteza.fusionapplication.data.model.response.mobileaccess

import com.google.gson.annotations.SerializedName

/**
 * The getMobileAccess reply.
 */
data class QrAccessCodesResponse(
    @SerializedName("codes")
    val codes: List<Code>,
)
