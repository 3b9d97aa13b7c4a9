/*
 * Lists events and the user's bookings, books and cancels sessions, and sends attempt and user-key
 * requests. Each call uses a new RequestClient and reports back only through its RequestListener;
 * the class keeps no state. The GET calls pass their params to urlWithPayloadAction. The POST
 * calls build a URL with null params and carry their data in a body from createActionBody.
 * send_user_key differs from the rest: it uses makePlainRequest and parses SendUserKeyResponse
 * directly rather than inside ServerResponseModel.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.response.events.BookEventResponse
import com.dalteza.fusionapplication.data.model.response.events.EventAttemptResponse
import com.dalteza.fusionapplication.data.model.response.events.EventCancellationResponse
import com.dalteza.fusionapplication.data.model.response.events.Events
import com.dalteza.fusionapplication.data.model.response.events.MyEventsList
import com.dalteza.fusionapplication.data.model.response.events.SendUserKeyResponse
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class EventsRepository: BaseRepository() {
    companion object


    /**
     An event id takes precedence over a category; with neither, no params are sent.
     */
    fun getEvents(
        category: String?, eventId: String?, listener: RequestListener<Events>)
    {
        // For example, eventId "42" with category "music" sends only the item id key. An empty
        // eventId with "music" sends only the category key. Both null or empty give null params.
        val params: Map<String, String?>? = if (eventId.isNullOrEmpty()) {
            if (!category.isNullOrEmpty()) {
                mapOf(AppConsts.BUNDLE_ARGUMENT_KEYS.CATEGORY_KEY.key to category)
            } else {
                null
            }
        } else {
            mapOf(AppConsts.BUNDLE_ARGUMENT_KEYS.ITEM_ID_KEY.key to eventId)
        }
        // For GET, the chosen params go into the URL, since no body is sent.
        val url = this.urlWithPayloadAction(
            params,
            "getEvents",
            listener)
        val type = object : TypeToken<ServerResponseModel<Events>>() {}.type

        val helper = RequestClient()
        helper.initVitalParams(Request.Method.GET, url).makeRequest(
            "getEvents",
            type,
            listener)
    }

    fun getMyBookingEvents(listener: RequestListener<MyEventsList>)
    {
        // No filters are sent; the booking list is requested with null params.
        val params: Map<String, String?>? = null

        val url = this.urlWithPayloadAction(
            params,
            "getMyBooking",
            listener)

        val type = object : TypeToken<ServerResponseModel<MyEventsList>>() { }.type

        val helper = RequestClient()
        helper.initVitalParams(Request.Method.GET, url).makeRequest(
            "getMyBooking",
            type,
            listener)
    }

    /**
     * data is passed unchanged into the body, so the caller chooses every key and value, and null
     * values are allowed.
     */
    fun bookEvent(
        data: Map<String, Any?>,
        listener: RequestListener<BookEventResponse>
    ) {

        val url = this.urlWithPayloadAction(
            null,
            "bookEvents",
            listener
        )

        val postRequestBody: JsonElement = createActionBody(
            data,
            "bookEvents",
            listener
        )

        val type = object : TypeToken<ServerResponseModel<BookEventResponse>>() {}.type

        val helper = RequestClient()
        helper.initVitalParams(Request.Method.POST, url).makePostRequest(
            "bookEvents",
            type,
            postRequestBody,
            listener
        )
    }

    /**
     * All three ids are nullable; the map keeps each key even when its value is null.
     */
    fun cancelBooking(eventId: String?,
                      sessionId: String?,
                      sessionTime: String?,
                      listener: RequestListener<EventCancellationResponse>
    ) {

        val params = mapOf(
            "eventid" to eventId,
            "sessionid" to sessionId,
            "session_time" to sessionTime
        )

        // The URL gets no params; they appear only in the body below.
        val url = this.urlWithPayloadAction(
            null,
            "cancelEvents",
            listener
        )
        // Params go through the request body
        val postRequestBody: JsonElement = createActionBody(
            params,
            "cancelEvents",
            listener
        )

        val type = object : TypeToken<ServerResponseModel<EventCancellationResponse>>() {}.type

        val helper = RequestClient()
        helper.initVitalParams(Request.Method.POST, url).makePostRequest(
            "cancelEvents",
            type,
            postRequestBody,
            listener
        )
    }


    /**
     * The wire keys differ from the parameter names: code is sent as "hash" and buildingID as
     * "buildingid". All values go into the GET URL.
     */
    fun attempt(date: String, code: String, buildingID: String, listener: RequestListener<EventAttemptResponse>) {
        val params = mapOf(
            "date" to date,
            "hash" to code,
            "buildingid" to buildingID)

        val url = this.urlWithPayloadAction(
            params,
            "attempt",
            listener)
        val type = object : TypeToken<ServerResponseModel<EventAttemptResponse>>() {}.type

        val helper = RequestClient()
        helper.initVitalParams(Request.Method.GET, url).makeRequest(
            "attempt",
            type,
            listener)
    }

    /**
     * userKey and buildingID are required, while the other four are nullable but still keyed in
     * the map. Note that date is sent as "event_date".
     */
    fun sendUserKey(userKey: String, buildingID: String, eventTimeID: String?, eventID: String?,
                            tenantID: String?, date: String?, listener: RequestListener<SendUserKeyResponse>) {
        val params = mapOf(
            "userkey" to userKey,
            "eventtimeid" to eventTimeID,
            "buildingid" to buildingID,
            "eventid" to eventID,
            "tenantid" to tenantID,
            "event_date" to date
        )

        val url = this.urlWithPayloadAction(
            params,
            "send_user_key",
            listener)
        // The type is SendUserKeyResponse itself, not wrapped in ServerResponseModel as in the
        // other calls, and it is used with makePlainRequest rather than makeRequest.
        val type = object : TypeToken<SendUserKeyResponse>() {}.type

        val helper = RequestClient()
        helper.initVitalParams(
            Request.Method.GET,
            url
        ).makePlainRequest(
            "send_user_key",
            type,
            listener)
    }
}
