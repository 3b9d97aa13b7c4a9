/*
 * Declares two suspend server calls for mobile access: a help request with optional error details,
 * and a door open by JWT.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.ErrorResponse

interface MobileAccessRepository {
    suspend fun submitHelpRequest(
        message: String,
        errorCode: String?,
        errorMessage: String?,
        integrationName: String?
    ): HostApi.Result<*, ErrorResponse>

    suspend fun openGallagherDoor(jwt: String): HostApi.Result<*, ErrorResponse>
}
