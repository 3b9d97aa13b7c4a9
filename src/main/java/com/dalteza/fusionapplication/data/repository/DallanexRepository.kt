/*
 * Builds Volley requests for the Dallanex PIN calls and for switching the user's Dallanex setting
 * off. Each method fills a nullable-string map, gets a URL from urlWithPayloadAction and, for
 * POSTs, a body from createActionBody. It then gives a fresh RequestClient the HTTP method, URL,
 * action name and a Gson type, so the reply is parsed as ServerResponseModel of the expected
 * result and handed to the listener. The GET puts its map into the URL, while each POST passes
 * null there and sends the map as the body.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.request.dallanex.ValidatePINRequest
import com.dalteza.fusionapplication.data.model.response.dallanex.GetPinResponse
import com.dalteza.fusionapplication.data.model.response.dallanex.ValidatePINResponse
import com.google.gson.reflect.TypeToken

class DallanexRepository : BaseRepository() {

    fun getPin(listener: RequestListener<GetPinResponse>) {
        val payload = hashMapOf<String?, String?>()
        payload["purpose"] = "dallanex"
        val url = urlWithPayloadAction(payload, "getPin", listener)
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which erasure
        // would otherwise drop, so Gson can build a GetPinResponse inside ServerResponseModel.
        val type = object : TypeToken<ServerResponseModel<GetPinResponse>>() {}.type
        RequestClient().initVitalParams(Request.Method.GET, url).makeRequest("getPin", type, listener)
    }

    fun validatePin(pinRequest: ValidatePINRequest, listener: RequestListener<ValidatePINResponse>) {
        val payload = hashMapOf<String?, String?>()
        payload["purpose"] = "dallanex"
        payload["pin"] = pinRequest.pin
        // The URL gets no payload here, so the PIN travels only in the request body built on the
        // next line.
        val url = urlWithPayloadAction(null, "validatePin", listener)
        val content = createActionBody(payload, "validatePin", listener)
        val type = object : TypeToken<ServerResponseModel<ValidatePINResponse>>() {}.type
        // Request.Method.POST pairs with makePostRequest, as in every POST here, and the action name must match
        // the URL and body.
        RequestClient().initVitalParams(Request.Method.POST, url).makePostRequest("validatePin", type, content, listener)
    }

    fun disableDallanexUserAccess(listener: RequestListener<Any>) {
        val payload = hashMapOf<String?, String?>()
        payload["setting"] = "dallanex"
        // The setting value is the string "false" because the map holds only strings.
        payload["value"] = "false"
        val url = urlWithPayloadAction(null, "updateUserSetting", listener)
        val content = createActionBody(payload, "updateUserSetting", listener)
        val type = object : TypeToken<ServerResponseModel<Any>>() {}.type
        RequestClient().initVitalParams(Request.Method.POST, url)
            .makePostRequest("updateUserSetting", type, content, listener)
    }

    companion object
}
