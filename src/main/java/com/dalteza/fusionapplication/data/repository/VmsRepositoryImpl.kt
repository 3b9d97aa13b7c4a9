/*
 * Implements VmsRepository using two request paths side by side. The listener-based reads build a
 * URL with urlWithPayloadAction from BaseRepository and send a GET through a new RequestClient.
 * They deliver the result to the listener instead of returning it. The suspend writes pass a
 * parameter map to the injected HostApi as a POST and return its Result. Every call names the
 * reply type through a Gson TypeToken of ServerResponseModel.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.vms.InvitationsResponse
import com.dalteza.fusionapplication.data.model.response.vms.RequestSuccessResponse
import com.dalteza.fusionapplication.data.model.response.vms.VisitorSettings
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class VmsRepositoryImpl @Inject constructor(private val api: HostApi) : BaseRepository(), VmsRepository {

    override fun getVisitorSettings(listener: RequestListener<VisitorSettings>) {
        val token = object : TypeToken<ServerResponseModel<VisitorSettings>>() {}.type

        // No payload is passed, only the action name. The same literal is repeated in makeRequest
        // below, so a rename must touch both.
        val url = urlWithPayloadAction(
            null,
            "acxGetVisitorSettings", listener
        )
        // A fresh RequestClient is built for each call, and initVitalParams is applied before
        // makeRequest in the chain.
        RequestClient().initVitalParams(Request.Method.GET, url).makeRequest("acxGetVisitorSettings", token, listener)
    }

    override suspend fun submitRequest(
        visitType: String,
        arrivalDate: String, arrivalTime: String,
        validUntilDate: String, validUntilTime: String,
        visitors: List<VisitorDetailsView.VisitorDetails>, floors: List<Int>
    ): HostApi.Result<RequestSuccessResponse, out ErrorResponse> {

        // Each visitor becomes a map of name, email and company_name. Null values are kept, and an
        // empty visitors list gives an empty list.
        val visitorList = mutableListOf<Map<String, String?>>()
        visitors.forEach { visitor ->
            visitorList += mapOf(
                "name" to visitor.name,
                "email" to visitor.emailAddress,
                "company_name" to visitor.companyName
            )
        }

        // Unlike the flat string maps elsewhere, this map holds nested values: floors as a
        // List<Int> and visitors as a list of maps.
        val params = mutableMapOf<String, Any?>(
            "visit_type" to visitType,
            "arrival_date" to arrivalDate,
            "arrival_time" to arrivalTime,
            "entry_valid_until_date" to validUntilDate,
            "entry_valid_until_time" to validUntilTime,
            "floors" to floors,
            "visitors" to visitorList
        )

        val token = object : TypeToken<ServerResponseModel<RequestSuccessResponse>>() {}.type
        return api.makeRequest("acxCreateVisitor", token, params, HostApi.RequestType.POST)
    }

    override fun getInvitations(listener: RequestListener<InvitationsResponse>) {
        val token = object : TypeToken<ServerResponseModel<InvitationsResponse>>() {}.type

        val url = urlWithPayloadAction(
            null,
            "acxGetInvites", listener
        )
        RequestClient().initVitalParams(Request.Method.GET, url).makeRequest("acxGetInvites", token, listener)
    }

    override suspend fun cancelInvite(id: Int): HostApi.Result<RequestSuccessResponse, out ErrorResponse> {
        // The invite id is sent as an Int under the key id.
        val params = mapOf("id" to id)
        val token = object : TypeToken<ServerResponseModel<RequestSuccessResponse>>() {}.type
        return api.makeRequest("acxCancelInvite", token, params, HostApi.RequestType.POST)
    }

    companion object
}
