/*
 * Declares the contract for TSR operations on a building and integration. It covers loading the
 * form variables, submitting a new request and fetching existing requests. Each method is a
 * suspend call that returns a HostApi.Result holding either the typed response or an
 * ErrorResponse.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.tsr.TsrFormResponse
import com.dalteza.fusionapplication.data.model.response.tsr.TsrRequestsResponse
import com.dalteza.fusionapplication.data.model.response.tsr.TsrSubmissionResponse

interface TsrRepository {
    suspend fun getFormVariables(buildingID: String, integration: String): HostApi.Result<TsrFormResponse, out ErrorResponse>

    /**
     * Every submission field is passed as a String, including the recharge flag and the photo.
     */
    suspend fun submitRequest(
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
    ): HostApi.Result<TsrSubmissionResponse, out ErrorResponse>

    suspend fun fetchTsrs(buildingID: String, integration: String): HostApi.Result<TsrRequestsResponse, out ErrorResponse>
}
