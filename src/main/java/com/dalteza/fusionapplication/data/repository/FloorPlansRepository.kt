/*
 * Fetches the tenant's floor plans with a single GET action and no payload, and hands the parsed
 * list to the listener.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.response.floorplans.FloorPlanResponse
import com.google.gson.reflect.TypeToken

class FloorPlansRepository : BaseRepository() {
    fun getFloorPlans(listener: RequestListener<List<FloorPlanResponse>>) {
        val url = urlWithPayloadAction(null, "getTenantFloorPlans", listener)
        // The TypeToken keeps the list's element type so that Gson parses each entry as
        // FloorPlanResponse.
        val type = object : TypeToken<ServerResponseModel<List<FloorPlanResponse>>>() {}.type
        RequestClient().initVitalParams(Request.Method.GET, url)
            .makeRequest("getTenantFloorPlans", type, listener)
    }

    companion object
}
