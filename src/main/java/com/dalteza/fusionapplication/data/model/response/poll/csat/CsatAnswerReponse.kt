package com.dalteza.fusionapplication.data.model.response.poll.csat

import com.google.gson.annotations.SerializedName

/**
 * The putCsatPollAnswer reply: the thanks to show.
 */
data class CsatAnswerReponse(
    @SerializedName("thankYouMessage")
    val thankYouMessage: String?
)
