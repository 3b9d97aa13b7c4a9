/*
 * Fetches taxi stand data through the server's generic integration action, sending the same three
 * params (integration name, AppConsts.clientID as targetid, and handler) on both paths.
 * getTaxiStands passes them to the injected HostApi as a POST and returns a Result holding a list.
 * getMarkers builds the URL and body itself, sends a Volley POST and parses the payload as a
 * CBREList.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.CBREList
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.taxi.TaxiDataModel
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class TaxiRepositoryImpl @Inject constructor(val api: HostApi) : BaseRepository(), TaxiRepository {

    override suspend fun getTaxiStands(): HostApi.Result<List<TaxiDataModel>, ErrorResponse> {
        val params = mapOf(
            "integration" to "MotherApp",
            "targetid" to AppConsts.clientID,
            "handler" to "fetchMotherAppv2"
        )
        val type = object : TypeToken<ServerResponseModel<List<TaxiDataModel>>>() {}.type

        return api.makeRequest("integration", type, params, HostApi.RequestType.POST)
    }

    override fun getMarkers(listener: RequestListener<CBREList<TaxiDataModel>>) {
        // These are the same params as in getTaxiStands, held here as a mutable HashMap of
        // strings. The two copies are separate, so a change to one must be repeated in the other.
        val params = HashMap<String, String>()
        params["integration"] = "MotherApp"
        params["targetid"] = AppConsts.clientID
        params["handler"] = "fetchMotherAppv2"
        val url = urlWithPayloadAction(null, "integration", listener)
        val body = createActionBody(params, "integration", listener)

        val dataType = object : TypeToken<ServerResponseModel<CBREList<TaxiDataModel>>>() {}.type

        val requestClient = RequestClient().initVitalParams(Request.Method.POST, url)

        requestClient.makePostRequest("integration", dataType, body, listener)
    }

    companion object
}
