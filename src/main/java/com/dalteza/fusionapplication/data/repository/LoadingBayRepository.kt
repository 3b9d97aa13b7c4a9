/*
 * Contract for loading bay bookings: list the bays, book one, list the caller's requests and
 * cancel one. Each call suspends and returns a HostApi.Result typed with the parsed response and
 * ErrorResponse.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.loadingbay.BayRequestResponse
import com.dalteza.fusionapplication.data.model.response.loadingbay.BookingResponse
import com.dalteza.fusionapplication.data.model.response.loadingbay.CancellationResponse
import com.dalteza.fusionapplication.data.model.response.loadingbay.LoadingBayResponse

interface LoadingBayRepository {

    suspend fun getLoadingBays(): HostApi.Result<List<LoadingBayResponse>, ErrorResponse>

    /**
     * The two ids are integers and all other booking fields are plain strings. The implementation
     * sends shop as the suite field and includes comments only when they are not blank.
     */
    suspend fun bookLoadingBay(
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
    ): HostApi.Result<BookingResponse, ErrorResponse>

    suspend fun getMyRequests(): HostApi.Result<BayRequestResponse, ErrorResponse>

    suspend fun cancelRequest(requestId: Int): HostApi.Result<CancellationResponse, ErrorResponse>
}
