/*
 * Sends a named action to the server through Retrofit's HostClient and folds the JSON reply into a
 * HostApi.Result. GET sends the payload as one JSON string parameter, and POST sends it as a JSON
 * object body. The reply is parsed with the caller's Type into a ServerResponseModel, whose
 * status, code and message fields decide Success or Failure. Exceptions other than cancellation
 * also become Failure.
 */
package com.dalteza.fusionapplication.data

import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.repository.HostClient
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import retrofit2.Retrofit

class HostApiImpl(private val gson: Gson, private val retrofit: Retrofit) : HostApi {

    override suspend fun <T> makeRequest(action: String, type: Type,
                                         payload: Map<String, Any?>?,
                                         requestType: HostApi.RequestType): HostApi.Result<T, ErrorResponse> {
        try {
            val apiInstance = retrofit.create(HostClient::class.java)
            val jsonResp = when (requestType) {
                HostApi.RequestType.GET -> {
                    var param: String? = null
                    // A null or empty payload sends a null parameter instead of an empty JSON
                    // object.
                    if (payload?.isNotEmpty() == true) {
                        param = gson.toJson(payload)
                    }
                    apiInstance.getApiCall(action, param)
                }
                HostApi.RequestType.POST -> apiInstance.postApiCall(action, createPostBody(payload))
            }
            val elementJson = jsonResp?.body()
            // A null Response or a null body counts as a parse failure and raises no exception.
            if (elementJson == null) {
                return HostApi.Result.Failure(
                        ErrorResponse(ErrorType.ERROR_PARSE.numVal, AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.value))
            }
            val response: ServerResponseModel<T> = gson.fromJson(elementJson.toString(), type)

            // The cases are checked in order. An error with a positive code and a message keeps
            // that code. An error with only a message gets -1. A success status, compared
            // case-insensitively, yields the data. Anything else becomes a failure built from
            // whatever code and message are present.
            return when {
                response.status == AppConsts.COMMON_API_RESPONSE.STATUS_ERROR.value && response.statusCode > 0 && response.errorMessage.isValid() ->
                    HostApi.Result.Failure(
                            ErrorResponse(response.statusCode, response.errorMessage))
                response.status == AppConsts.COMMON_API_RESPONSE.STATUS_ERROR.value && response.message.isValid() ->
                    HostApi.Result.Failure(
                            ErrorResponse(-1, response.message))
                response.status.isValid() && response.status.equals(AppConsts.COMMON_API_RESPONSE.STATUS_SUCCESS.value, true) ->
                    HostApi.Result.Success(response.data, response.message ?: "")
                else -> HostApi.Result.Failure(
                        ErrorResponse(response.statusCode, response.errorMessage ?: response.message))
            }

        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation keeps propagating and is not turned into a
            // Failure.
            throw e
        } catch (e: Exception) {
            // Every other exception, including network and JSON errors, is reported as ERROR_PARSE.
            return HostApi.Result.Failure(ErrorResponse(ErrorType.ERROR_PARSE.numVal, e.localizedMessage))
        }
    }

    /**
     * A null map becomes an empty JSON object, and asJsonObject throws IllegalStateException if
     * the tree is not an object.
     */
    @Throws(IllegalStateException::class)
    private fun createPostBody(map: Map<String, Any?>?): JsonObject {
        return gson.toJsonTree(map ?: mapOf<String, Any?>()).asJsonObject
    }
}
