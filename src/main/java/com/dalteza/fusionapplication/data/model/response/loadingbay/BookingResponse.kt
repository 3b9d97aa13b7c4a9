/*
 * Response model that holds only a booking id string.
 */
package com.dalteza.fusionapplication.data.model.response.loadingbay

data class BookingResponse(
    val id: String
)
