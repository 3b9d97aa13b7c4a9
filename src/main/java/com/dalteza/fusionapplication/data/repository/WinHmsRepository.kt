/*
 * Fetches the WinHMS ledger for one building through the callback-based request path. It builds
 * the integration parameters and wraps them with createActionBody. It then POSTs them through a
 * new RequestClient, which hands the parsed ledger or error to the listener.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.response.winHms.WinHmsLedgerResponse
import com.google.gson.reflect.TypeToken

class WinHmsRepository : BaseRepository() {

    fun getLedger(listener: RequestListener<WinHmsLedgerResponse>, buildingId: String) {
        // Inside apply, this is the parameter map, so createActionBody receives it. The map
        // returned by apply is not used afterwards.
        hashMapOf(
            "integration" to "WinHMS",
            "targetid" to buildingId,
            "handler" to "getLedger"
        ).apply {
            // Both the URL and the request body use the action name integration, matching the name
            // passed to makePostRequest.
            val actionUrl = urlWithPayloadAction(null, "integration", listener)
            val mainRequest = createActionBody(this, "integration", listener)
            val type = object : TypeToken<ServerResponseModel<WinHmsLedgerResponse>>() {}.type
            RequestClient()
                .initVitalParams(Request.Method.POST, actionUrl)
                .makePostRequest("integration", type, mainRequest, listener)
        }
    }

    companion object
}
