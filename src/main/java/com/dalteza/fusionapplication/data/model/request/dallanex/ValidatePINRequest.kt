/*
 * Carries a single PIN string as a validation request body.
 */
package com.dalteza.fusionapplication.data.model.request.dallanex

data class ValidatePINRequest(
    val pin: String,
)
