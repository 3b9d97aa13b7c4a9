/*
 * Issues the user-settings server actions for interest groups and floors, all through the callback
 * path. Each method builds a URL from the action name via BaseRepository, adds a body for POST,
 * picks the ServerResponseModel type and sends the request with a new RequestClient, and the
 * result goes to the caller's listener. The class holds no state and has no injected dependencies.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.VolleyManager
import com.dalteza.fusionapplication.data.model.response.settings.FloorsResponse
import com.dalteza.fusionapplication.data.model.response.settings.Groups
import com.google.gson.reflect.TypeToken

class SettingsRepository : BaseRepository() {
    fun getInterestGroups(listener: RequestListener<Groups>) {
        // Asks the shared VolleyManager to cancel pending requests under this action name before a
        // new fetch starts. The same string is passed as the first argument to makeRequest below.
        // The other methods here skip this step.
        VolleyManager.getSharedInstance().cancelPendingRequests("getInterestGroups")

        val url = urlWithPayloadAction(null, "getInterestGroups", listener)
        val dataType = object : TypeToken<ServerResponseModel<Groups>>() {}.type
        val requestClient = RequestClient().initVitalParams(Request.Method.GET, url)

        requestClient.makeRequest("getInterestGroups", dataType, listener)
    }

    fun updateInterestGroups(groupIds: List<String>, listener: RequestListener<Any>) {
        // The whole list of ids is sent under interest_group_ids in one POST to the
        // subscribeToInterestGroup action.
        val params = mapOf("interest_group_ids" to groupIds)
        val action = "subscribeToInterestGroup"
        val url = urlWithPayloadAction(null, action, listener)

        val body = createActionBody(params, action, listener)
        val dataType = object : TypeToken<ServerResponseModel<Any>>() {}.type
        val requestClient = RequestClient().initVitalParams(Request.Method.POST, url)

        requestClient.makePostRequest(action, dataType, body, listener)
    }

    fun getFloors(listener: RequestListener<FloorsResponse>) {
        val action = "getAppUserFloors"
        val url = urlWithPayloadAction(null, action, listener)

        val dataType = object : TypeToken<ServerResponseModel<FloorsResponse>>() {}.type
        val requestClient = RequestClient().initVitalParams(Request.Method.GET, url)

        requestClient.makeRequest(action, dataType, listener)
    }

    fun updateDefaultFloor(floorId: Int, listener: RequestListener<Any>) {
        // The default floor is saved through the generic updateUserSetting action by naming the
        // setting and its value. For example, floorId 3 sends setting=default_floor and value=3.
        val params = mapOf(
            "setting" to "default_floor",
            "value" to floorId
        )
        val action = "updateUserSetting"
        val url = urlWithPayloadAction(null, action, listener)

        val body = createActionBody(params, action, listener)
        val dataType = object : TypeToken<ServerResponseModel<Any>>() {}.type
        val requestClient = RequestClient().initVitalParams(Request.Method.POST, url)

        requestClient.makePostRequest(action, dataType, body, listener)
    }

    companion object
}
