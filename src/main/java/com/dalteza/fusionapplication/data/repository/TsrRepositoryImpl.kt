/*
 * Implements TsrRepository by turning each call into a flat string map and sending it as a POST
 * through HostApi.makeRequest. Each method puts a handler value in the map naming the operation,
 * and sends the building ID as targetid along with the caller's integration. All three calls pass
 * the INTEGRATION constant as makeRequest's first argument, so only the handler entry tells the
 * operations apart. A Gson TypeToken per method makes the reply parse as ServerResponseModel of
 * the matching response type. No state is kept between calls.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.tsr.TsrFormResponse
import com.dalteza.fusionapplication.data.model.response.tsr.TsrRequestsResponse
import com.dalteza.fusionapplication.data.model.response.tsr.TsrSubmissionResponse
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class TsrRepositoryImpl @Inject constructor(val api: HostApi) : TsrRepository {

    override suspend fun getFormVariables(
        buildingID: String,
        integration: String
    ): HostApi.Result<TsrFormResponse, out ErrorResponse> {

        // The INTEGRATION key here carries the caller's integration value, while the same constant
        // is also the literal first argument to makeRequest.
        val params = mapOf(
            HANDLER to GET_FORM_VARIABLES,
            TARGET_ID to buildingID,
            INTEGRATION to integration
        )

        // An anonymous TypeToken subclass keeps the generic argument at runtime, which a plain
        // class literal would lose through erasure.
        val token = object : TypeToken<ServerResponseModel<TsrFormResponse>>() {}.type

        return api.makeRequest(INTEGRATION, token, params, HostApi.RequestType.POST)
    }

    override suspend fun submitRequest(
        buildingID: String,
        integration: String,
        tenantHash: String,
        tenantId: String,
        categoryId: String,
        subCategoryId: String,
        description: String,
        jobType: String,
        isTenantRecharge: String,
        photo: String
    ): HostApi.Result<TsrSubmissionResponse, out ErrorResponse> {

        // Keys are the server-side field names, so for example tenantId is sent as
        // remote_tenancyid. mapOf keeps only the last value for a repeated key, so every constant
        // used here must stay distinct.
        val params = mapOf(
            HANDLER to SEND_TSR,
            TARGET_ID to buildingID,
            INTEGRATION to integration,
            TENANT_HASH to tenantHash,
            TENANT_ID to tenantId,
            CATEGORY_ID to categoryId,
            SUBCATEGORY_ID to subCategoryId,
            DESCRIPTION to description,
            JOB_TYPE to jobType,
            IS_TENANT_RECHARGE to isTenantRecharge,
            PHOTO to photo
        )

        val token = object : TypeToken<ServerResponseModel<TsrSubmissionResponse>>() {}.type
        return api.makeRequest(INTEGRATION, token, params, HostApi.RequestType.POST)
    }

    override suspend fun fetchTsrs(
        buildingID: String,
        integration: String
    ): HostApi.Result<TsrRequestsResponse, out ErrorResponse> {

        val params = mapOf(
            HANDLER to FETCH_TSRS,
            TARGET_ID to buildingID,
            INTEGRATION to integration
        )

        val token = object : TypeToken<ServerResponseModel<TsrRequestsResponse>>() {}.type
        return api.makeRequest(INTEGRATION, token, params, HostApi.RequestType.POST)
    }

    /**
     * These are the parameter keys and handler names shared by the three requests. Changing a
     * value changes what is sent.
     */
    companion object {
        const val HANDLER = "handler"
        const val INTEGRATION = "integration"

        const val GET_FORM_VARIABLES = "getFormVariables"
        const val TARGET_ID = "targetid"
        const val TENANT_HASH = "tenant_hash"
        const val TENANT_ID = "remote_tenancyid"
        const val CATEGORY_ID = "categoryid"
        const val SUBCATEGORY_ID = "subcategoryid"
        const val DESCRIPTION = "description"
        const val JOB_TYPE = "job_type"
        const val IS_TENANT_RECHARGE = "istenantrecharge"
        const val PHOTO = "photo"
        const val SEND_TSR = "sendTsr"

        const val FETCH_TSRS = "fetchTsrs"
    }
}
