/*
 * Fetches building, role, theme, email-validation, walkthrough and client-building data with GET
 * requests, and urlWithPayloadAction puts each action and its parameters into the URL. Each call
 * except getWalkthrough asks for a raw JsonObject. An inner listener then turns a null body into a
 * parse error, hands the JSON text to an APIResponseParser method, and sends a status of "error"
 * to onError with code -1 and the server message. Results reach callers only through the
 * RequestListener they pass in; nothing is returned or stored on the class.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.ErrorType
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.AuthModel
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ClientModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughModel
import com.dalteza.fusionapplication.managers.APIResponseParser
import com.dalteza.fusionapplication.utility.extensions.createApiHeaders
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class BuildingRepository : BaseRepository() {

    /**
     * Reports a BuildingDataModel built by parseJSONData. It sends no payload map, only the
     * action, and passes no header map to initVitalParams.
     */
    fun getBuildingData(listener: RequestListener<BuildingDataModel>) {
        val url: String = urlWithPayloadAction(
            null, "getBuildingData", listener
        )
        // Asking for a plain JsonObject leaves the mapping to a model to APIResponseParser below;
        // only the outer JSON is decoded here.
        val responseType = object : TypeToken<JsonObject>() {}.type
        // Each call builds its own RequestClient instance before setting the method and URL.
        RequestClient().initVitalParams(Request.Method.GET, url).makePlainRequest(
            "getBuildingData",
            responseType,
            object : RequestListener<JsonObject> {
                override fun onError(errorResponse: ErrorResponse) {
                    listener.onError(errorResponse)
                }

                override fun onSuccess(data: JsonObject?) {
                    // A success with no body still counts as a failure. It is reported with the
                    // parse error code and the common invalid-response message, and the method
                    // returns before parsing.
                    if (data == null) {
                        listener.onError(
                            ErrorResponse(
                                ErrorType.ERROR_PARSE.numVal,
                                AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.value
                            )
                        )
                        return
                    }
                    // The object is turned back into text because the parser methods take a JSON
                    // string.
                    val responseData = APIResponseParser.parseJSONData(data.toString())
                    // Only the exact status "error" fails; any other value, including a null
                    // status, goes to onSuccess. Server-reported errors use code -1, which keeps
                    // them apart from the parse error code used for an empty body.
                    if (responseData.status == "error") {
                        listener.onError(
                            ErrorResponse(
                                -1,
                                responseData.message
                            )
                        )
                    } else {
                        listener.onSuccess(responseData)
                    }
                }
            }
        )
    }

    /**
     * Follows the same flow as getBuildingData, but sends an empty payload map and parses the body
     * into an AuthModel with parseAuthData.
     */
    fun getUserRoles(listener: RequestListener<AuthModel>) {
        val url: String = urlWithPayloadAction(
            emptyMap<String, Any>(), "getUserRoles", listener
        )
        val responseType = object : TypeToken<JsonObject>() {}.type
        RequestClient().initVitalParams(Request.Method.GET, url).makePlainRequest(
            "getUserRoles",
            responseType,
            object : RequestListener<JsonObject> {
                override fun onError(errorResponse: ErrorResponse) {
                    listener.onError(errorResponse)
                }

                override fun onSuccess(data: JsonObject?) {
                    if (data == null) {
                        listener.onError(
                            ErrorResponse(
                                ErrorType.ERROR_PARSE.numVal,
                                AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.value
                            )
                        )
                        return
                    }
                    val responseData = APIResponseParser.parseAuthData(data.toString())
                    if (responseData.status == "error") {
                        listener.onError(
                            ErrorResponse(
                                -1,
                                responseData.message
                            )
                        )
                    } else {
                        listener.onSuccess(responseData)
                    }
                }
            }
        )
    }

    /**
     * Looks up the theme for the app's client id. When key is given and not blank, it is used to
     * build the request headers.
     */
    fun getClientTheme(
        key: String? = null,
        listener: RequestListener<ThemeModelResponseData>
    ) {
        val apiAction = "getClientTheme"

        val url: String = urlWithPayloadAction(
            mapOf("clientid" to AppConsts.clientID), apiAction, listener
        )
        val responseType = object : TypeToken<JsonObject>() {}.type
        // A null, empty or whitespace-only key such as "  " falls back to the headers that
        // createApiHeaders builds without a key.
        val apiHeaders = if (key.isNullOrBlank()) {
            createApiHeaders()
        } else {
            createApiHeaders(key)
        }
        RequestClient().initVitalParams(Request.Method.GET, url, apiHeaders).makePlainRequest(
            apiAction,
            responseType,
            object : RequestListener<JsonObject> {
                override fun onError(errorResponse: ErrorResponse) {
                    listener.onError(errorResponse)
                }

                override fun onSuccess(data: JsonObject?) {
                    if (data == null) {
                        listener.onError(
                            ErrorResponse(
                                ErrorType.ERROR_PARSE.numVal,
                                AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.value
                            )
                        )
                        return
                    }
                    val responseData = APIResponseParser.parseThemeData(data.toString())
                    // Unlike the other parsers used here, this one can return null, and that case
                    // gives the same parse error as a missing body.
                    if (responseData != null) {
                        if (responseData.status == "error") {
                            listener.onError(
                                ErrorResponse(
                                    -1,
                                    responseData.message
                                )
                            )
                        } else {
                            // Only the inner data of the theme response is passed on, not the
                            // wrapper that holds status and message.
                            listener.onSuccess(
                                responseData.data
                            )
                        }
                    } else {
                        listener.onError(
                            ErrorResponse(
                                ErrorType.ERROR_PARSE.numVal,
                                AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.value
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Reads the email validation status into an AuthModel with parseAuthResponse, a different
     * parser from the one getUserRoles uses, although both yield AuthModel.
     */
    fun getEmailValidation(listener: RequestListener<AuthModel>) {
        val url: String = urlWithPayloadAction(
            emptyMap<String, Any>(), "getEmailValidationStatus", listener
        )
        val responseType = object : TypeToken<JsonObject>() {}.type
        RequestClient().initVitalParams(Request.Method.GET, url).makePlainRequest(
            "getEmailValidationStatus",
            responseType,
            object : RequestListener<JsonObject> {
                override fun onError(errorResponse: ErrorResponse) {
                    listener.onError(errorResponse)
                }

                override fun onSuccess(data: JsonObject?) {
                    if (data == null) {
                        listener.onError(
                            ErrorResponse(
                                ErrorType.ERROR_PARSE.numVal,
                                AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.value
                            )
                        )
                        return
                    }
                    val responseData = APIResponseParser.parseAuthResponse(data.toString())
                    if (responseData.status == "error") {
                        listener.onError(
                            ErrorResponse(
                                -1,
                                responseData.message
                            )
                        )
                    } else {
                        listener.onSuccess(responseData)
                    }
                }
            }
        )
    }

    /**
     * Unlike the other calls, the caller's listener goes straight to makeRequest with a
     * ServerResponseModel<WalkthroughModel> type. So this class makes no null-body or "error"
     * status check here.
     */
    fun getWalkthrough(key: String, listener: RequestListener<WalkthroughModel>) {
        val body = mapOf("clientid" to AppConsts.clientID)
        val url: String = urlWithPayloadAction(
            body, "getWalkthrough", listener
        )
        // The key is always used for the headers here, with no blank-key fallback as in
        // getClientTheme.
        val apiHeaders = createApiHeaders(key)
        val responseType =
            object : TypeToken<ServerResponseModel<WalkthroughModel>>() {}.type
        RequestClient().initVitalParams(Request.Method.GET, url, apiHeaders).makeRequest(
            "getWalkthrough", responseType, listener
        )
    }

    fun getClientBuildings(
        key: String,
        latitude: Double?,
        longitude: Double?,
        countryCode: String?,
        listener: RequestListener<ClientModel>
    ) {
        // The user key is sent both in the query payload and, further down, in the request
        // headers.
        val body = mutableMapOf<String, Any?>(
            "userkey" to key,
            "clientid" to AppConsts.clientID
        )

        // Coordinates are sent only as a pair: latitude 51.5 with a null longitude sends neither.
        if (latitude != null && longitude != null) {
            body["latitude"] = latitude
            body["longitude"] = longitude
        }

        // A null or blank country code is left out of the payload; only a code with visible
        // characters is added.
        if (countryCode?.isNotBlank() == true) {
            body["country"] = countryCode
        }

        val url: String = urlWithPayloadAction(
            body, "getClientBuildings", listener
        )
        val responseType = object : TypeToken<JsonObject>() {}.type
        // The headers are built from the same key that went into the payload as userkey.
        RequestClient().initVitalParams(
            Request.Method.GET, url, createApiHeaders(key)
        ).makePlainRequest(
            "getClientBuildings",
            responseType,
            object : RequestListener<JsonObject> {
                override fun onError(errorResponse: ErrorResponse) {
                    listener.onError(errorResponse)
                }

                override fun onSuccess(data: JsonObject?) {
                    if (data == null) {
                        listener.onError(
                            ErrorResponse(
                                ErrorType.ERROR_PARSE.numVal,
                                AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.value
                            )
                        )
                        return
                    }
                    // The client response is parsed by parseClientData and checked for an "error"
                    // status the same way as the other raw-JSON calls.
                    val responseData = APIResponseParser.parseClientData(data.toString())
                    if (responseData.status == "error") {
                        listener.onError(
                            ErrorResponse(
                                -1,
                                responseData.message
                            )
                        )
                    } else {
                        listener.onSuccess(responseData)
                    }
                }
            }
        )
    }

    companion object {

    }
}
