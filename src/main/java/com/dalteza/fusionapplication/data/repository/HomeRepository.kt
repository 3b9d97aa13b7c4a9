/*
 * Requests the home screen data with the getHomeV3 GET action and passes the parsed HomeModel to
 * the listener.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.home.model.HomeModel
import com.google.gson.reflect.TypeToken

class HomeRepository : BaseRepository() {
    fun getHome(listener: RequestListener<HomeModel>) {
        // An empty map is passed as the payload here, whereas FloorPlansRepository passes null.
        val url = urlWithPayloadAction(mapOf<String, Any>(), "getHomeV3", listener)
        val type = object : TypeToken<ServerResponseModel<HomeModel>>() {}.type
        RequestClient().initVitalParams(Request.Method.GET, url).makeRequest("getHomeV3", type, listener)
    }

    companion object
}
