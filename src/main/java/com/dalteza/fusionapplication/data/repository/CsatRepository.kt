/*
 * Sends two CSAT poll actions to the server: one submits a rating with an optional comment, and
 * the other dismisses the poll. Both methods follow the same steps. They put their values in a
 * map, build a URL with no query params, and wrap the map in an action body. They then capture the
 * Gson response type and post through a new RequestClient. The result or error reaches the caller
 * only through the RequestListener.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.response.poll.csat.CsatAnswerReponse
import com.dalteza.fusionapplication.data.model.response.poll.csat.CsatDismissResponse
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class CsatRepository : BaseRepository() {

    companion object

    /**
     * The action string "putCsatPollAnswer" appears in three calls below (URL, body and request),
     * so a rename must touch all three.
     */
    fun submitCsatRating(
        id: String,
        rating: String,
        comment: String?,
        listener: RequestListener<CsatAnswerReponse>
    ) {
        // comment is nullable, so the map is typed Map<String, String?>, and the "comment" key is
        // present even when its value is null.
        val params = mapOf(
            "id" to id,
            "rating" to rating,
            "comment" to comment
        )

        // Null params mean the URL carries no query values; id, rating and comment travel only in
        // the POST body built next.
        val url = this.urlWithPayloadAction(
            null,
            "putCsatPollAnswer",
            listener
        )
        val postRequestBody: JsonElement = createActionBody(params, "putCsatPollAnswer", listener)
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // parse into ServerResponseModel<CsatAnswerReponse>; a plain class literal would lose it.
        val type = object : TypeToken<ServerResponseModel<CsatAnswerReponse>>() {}.type

        // initVitalParams sets the method and URL and must come before makePostRequest, which is
        // chained on its result.
        val helper = RequestClient()
        helper.initVitalParams(Request.Method.POST, url).makePostRequest(
            "putCsatPollAnswer",
            type,
            postRequestBody,
            listener
        )
    }

    /**
     * Same flow as submitCsatRating, with only the id in the body, under the "dismissCsat" action.
     */
    fun dismissCsat(
        id: String,
        listener: RequestListener<CsatDismissResponse>
    ) {
        val params = mapOf(
            "id" to id
        )

        val url = this.urlWithPayloadAction(
            null,
            "dismissCsat",
            listener
        )
        val postRequestBody: JsonElement = createActionBody(params, "dismissCsat", listener)
        val type = object : TypeToken<ServerResponseModel<CsatDismissResponse>>() {}.type

        val helper = RequestClient()
        helper.initVitalParams(Request.Method.POST, url).makePostRequest(
            "dismissCsat",
            type,
            postRequestBody,
            listener
        )
    }
}
