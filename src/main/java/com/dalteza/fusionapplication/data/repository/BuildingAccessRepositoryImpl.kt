/*
 * Loads mobile-access QR codes by sending the getMobileAccess action through HostApi. HostApi is
 * told to decode the body as a server envelope that wraps QrAccessCodesResponse.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.mobileaccess.QrAccessCodesResponse
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class BuildingAccessRepositoryImpl @Inject constructor(
    val api: HostApi,
) : BuildingAccessRepository {

    override suspend fun fetchQrCodes(isRefresh: Boolean): HostApi.Result<QrAccessCodesResponse, ErrorResponse> {
        val params = mutableMapOf<String, Any>()
        // refresh is sent only when asked for, as the value 1; otherwise the payload is empty.
        if (isRefresh) {
            params["refresh"] = 1
        }
        // The anonymous TypeToken subclass keeps the generic argument, which a plain class literal
        // would erase.
        val type = object :
            TypeToken<ServerResponseModel<QrAccessCodesResponse>>() {}.type
        return api.makeRequest(
            action = "getMobileAccess",
            type = type,
            payload = params
        )
    }

}
