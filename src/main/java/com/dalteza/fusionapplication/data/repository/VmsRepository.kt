/*
 * Declares visitor-management operations in two styles. Settings and invitations are delivered
 * through a RequestListener callback. Creating a visit request and cancelling an invite are
 * suspend calls that return a HostApi.Result.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.vms.InvitationsResponse
import com.dalteza.fusionapplication.data.model.response.vms.RequestSuccessResponse
import com.dalteza.fusionapplication.data.model.response.vms.VisitorSettings
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView

interface VmsRepository {

    fun getVisitorSettings(listener: RequestListener<VisitorSettings>)

    /**
     * Arrival and validity each arrive as separate date and time strings, and floors as a list of
     * ints.
     */
    suspend fun submitRequest(
        visitType: String,
        arrivalDate: String, arrivalTime: String,
        validUntilDate: String, validUntilTime: String,
        visitors: List<VisitorDetailsView.VisitorDetails>, floors: List<Int>
    ): HostApi.Result<RequestSuccessResponse, out ErrorResponse>

    fun getInvitations(listener: RequestListener<InvitationsResponse>)

    suspend fun cancelInvite(id: Int): HostApi.Result<RequestSuccessResponse, out ErrorResponse>
}
