package com.dalteza.fusionapplication.data.model.response.vms

import com.google.gson.annotations.SerializedName

/**
 * The reply to creating or cancelling an invitation: the invitation's id.
 */
data class RequestSuccessResponse(
    @SerializedName("id")
    val id: String,
)
