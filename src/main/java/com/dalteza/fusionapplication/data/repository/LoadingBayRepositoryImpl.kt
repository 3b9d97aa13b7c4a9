/*
 * Implements LoadingBayRepository on top of the injected HostApi. Each method pairs an action name
 * with a Gson TypeToken of ServerResponseModel for its response type. Where the call needs data,
 * it also passes a payload map, and bookings and cancellations go through
 * HostApi.RequestType.POST. The HostApi.Result is returned unchanged, so its success or error
 * handling belongs to the caller.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.loadingbay.BayRequestResponse
import com.dalteza.fusionapplication.data.model.response.loadingbay.BookingResponse
import com.dalteza.fusionapplication.data.model.response.loadingbay.CancellationResponse
import com.dalteza.fusionapplication.data.model.response.loadingbay.LoadingBayResponse
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class LoadingBayRepositoryImpl @Inject constructor(
    private val api: HostApi
) : LoadingBayRepository {
    override suspend fun getLoadingBays(): HostApi.Result<List<LoadingBayResponse>, ErrorResponse> {
        // Gson is given ArrayList as the concrete type, and it still matches the List declared in
        // the return type.
        val type = object : TypeToken<ServerResponseModel<ArrayList<LoadingBayResponse>>>() {}.type
        // Only the action and type are passed, so the payload and requestType take HostApi's
        // defaults.
        return api.makeRequest(action = "getLoadingBays", type = type)
    }

    override suspend fun bookLoadingBay(
        id: Int,
        buildingId: Int,
        floor: String,
        shop: String,
        date: String,
        company: String,
        vehicle: String,
        registration: String,
        time: String,
        comments: String
    ): HostApi.Result<BookingResponse, ErrorResponse> {
        // The map is mutable so that comments can be added afterwards. Its keys are the server's
        // field names, so id is sent as loading_bay_id and shop as suite.
        val payload = mutableMapOf(
            "loading_bay_id" to id,
            "building_id" to buildingId,
            "floor" to floor,
            "suite" to shop,
            "access_date" to date,
            "delivery_company_name" to company,
            "vehicle_type" to vehicle,
            "registration_number" to registration,
            "start_time" to time
        )
        // Empty or whitespace-only comments, such as "  ", leave the comments key out of the
        // payload entirely.
        if (comments.isNotBlank()) {
            payload["comments"] = comments
        }
        val type = object : TypeToken<ServerResponseModel<BookingResponse>>() {}.type
        return api.makeRequest(action = "bookLoadingBay", type = type, payload = payload, requestType = HostApi.RequestType.POST)
    }

    override suspend fun getMyRequests(): HostApi.Result<BayRequestResponse, ErrorResponse> {
        val type = object : TypeToken<ServerResponseModel<BayRequestResponse>>() {}.type
        return api.makeRequest(action = "getMyLoadingBayRequests", type = type)
    }

    override suspend fun cancelRequest(requestId: Int): HostApi.Result<CancellationResponse, ErrorResponse> {
        val type = object : TypeToken<ServerResponseModel<CancellationResponse>>() {}.type
        // The only payload field is request_id, for example mapOf("request_id" to 42) when
        // cancelling request 42.
        val payload = mapOf("request_id" to requestId)
        return api.makeRequest(action = "cancelLoadingBayRequest", type = type, payload = payload, requestType = HostApi.RequestType.POST)
    }

    companion object
}
