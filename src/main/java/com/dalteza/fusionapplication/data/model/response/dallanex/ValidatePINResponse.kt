package com.dalteza.fusionapplication.data.model.response.dallanex

import com.google.gson.annotations.SerializedName

/**
 * Whether the PIN the user typed is the one the server sent.
 */
data class ValidatePINResponse(
    @SerializedName("valid")
    val valid: Boolean
)
