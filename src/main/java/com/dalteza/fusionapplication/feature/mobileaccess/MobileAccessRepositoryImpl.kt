/*
 * Sends each mobile-access request by building a parameter map and passing it to
 * HostApi.makeRequest as a POST to a named endpoint. Responses are parsed as
 * ServerResponseModel<Any>, so no typed payload is extracted here.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class MobileAccessRepositoryImpl @Inject constructor(
    val api: HostApi
) : BaseRepository(), MobileAccessRepository {
    override suspend fun submitHelpRequest(
        message: String,
        errorCode: String?,
        errorMessage: String?,
        integrationName: String?
    ): HostApi.Result<*, ErrorResponse> {
        // id_array is always sent as an empty map, because nothing is added to it before the
        // request.
        val idArray = mutableMapOf<Int, Int?>()
        // Null error fields go into the map as null values, and HostApi decides how to encode
        // them.
        val params = mapOf(
            "comment" to message,
            "error_code" to errorCode,
            "error_message" to errorMessage,
            "integration_name" to integrationName,
            "id_array" to idArray
        )
        // The anonymous TypeToken subclass keeps the generic type ServerResponseModel<Any>
        // available to Gson at runtime.
        return api.makeRequest<Any>(
            "requestBuildingAccessHelp",
            object : TypeToken<ServerResponseModel<Any>>() {}.type,
            params,
            HostApi.RequestType.POST
        )
    }

    /**
     * The JWT is passed through unchanged as the only parameter.
     */
    override suspend fun openGallagherDoor(jwt: String): HostApi.Result<*, ErrorResponse> =
        api.makeRequest<Any>(
            "gallagherSpacesOpenDoor",
            object : TypeToken<ServerResponseModel<Any>>() {}.type,
            mapOf("jwt" to jwt),
            HostApi.RequestType.POST
        )

    companion object
}
