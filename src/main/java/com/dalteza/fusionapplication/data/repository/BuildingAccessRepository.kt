/*
 * Defines loading mobile-access QR codes as a suspending call that returns either the decoded
 * response or an ErrorResponse.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.mobileaccess.QrAccessCodesResponse

interface BuildingAccessRepository {
    suspend fun fetchQrCodes(isRefresh: Boolean): HostApi.Result<QrAccessCodesResponse, ErrorResponse>
}
