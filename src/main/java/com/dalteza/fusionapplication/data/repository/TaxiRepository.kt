/*
 * Declares the taxi-stand lookup in both repository styles: a suspend call returning a HostApi
 * Result of stands, and a callback call delivering a CBREList of the same model.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.CBREList
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.taxi.TaxiDataModel

interface TaxiRepository {
    suspend fun getTaxiStands(): HostApi.Result<List<TaxiDataModel>, ErrorResponse>
    fun getMarkers(listener: RequestListener<CBREList<TaxiDataModel>>)
}
