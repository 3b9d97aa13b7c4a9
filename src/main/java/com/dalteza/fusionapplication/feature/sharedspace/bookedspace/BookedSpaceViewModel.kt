/*
 * Backs a booked-space screen with three read-only LiveData streams, one each for cancellation,
 * refreshed details and unlock. Each stream is fed by a private mutable holder that only this
 * class writes. Cancel and unlock publish Loading before calling the repository, then Success or
 * Failure from its listener. Refresh publishes no Loading state. Error messages reach observers
 * wrapped in a Throwable inside Failure.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookedspace

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.request.sharedspace.CancelSpaceRequest
import com.dalteza.fusionapplication.data.model.response.sharedspace.BookedSpacesResponse
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpaceItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BookedSpaceViewModel @Inject constructor(val repository: SharedSpacesRepository) : ViewModel() {

    private val _cancelSpace = MutableLiveData<Resource<Unit>>()
    val cancelSpace: LiveData<Resource<Unit>>
        get() = _cancelSpace

    private val _spaceDetails = MutableLiveData<Resource<BookedSpaceItem>>()
    val spaceDetails: LiveData<Resource<BookedSpaceItem>>
        get() = _spaceDetails

    private val _unlock = MutableLiveData<Resource<Unit>>()
    val unlock: LiveData<Resource<Unit>>
        get() = _unlock

    fun cancelSpaceBooking(bookingId: String) {
        // Assigning value is only allowed on the main thread, so this call and the listener
        // callbacks below must run there.
        _cancelSpace.value = Resource.Loading()
        repository.cancelSpace(CancelSpaceRequest(bookingId), object : RequestListener<Any> {
            override fun onError(errorResponse: ErrorResponse) {
                _cancelSpace.value = Resource.Failure(Throwable(errorResponse.errorMessage))
            }

            // The response body is ignored; any success becomes Success(Unit).
            override fun onSuccess(data: Any?) {
                _cancelSpace.value = Resource.Success(Unit)
            }

        })
    }

    /**
     * Fetches every booked space and keeps only the entry whose bookId matches, rather than
     * requesting one booking.
     */
    fun refreshDetails(bookId: String) {
        repository.getBookedSpaces(object : RequestListener<BookedSpacesResponse> {
            override fun onError(errorResponse: ErrorResponse) {
                _spaceDetails.value = Resource.Failure(Throwable(errorResponse.errorMessage))
            }

            override fun onSuccess(data: BookedSpacesResponse?) {
                // When the data is null or no entry matches, nothing is published, so observers
                // keep the previous value and see neither success nor failure.
                data?.mapToBookedSpaceItemList()?.find{ it.bookId == bookId }?.let {
                    _spaceDetails.value = Resource.Success(it)
                }
            }
        })
    }

    fun unlockSpace(bookId: String) {
        _unlock.value = Resource.Loading()
        repository.unlockSpace(bookId, object : RequestListener<Any> {
            override fun onError(errorResponse: ErrorResponse) {
                _unlock.value = Resource.Failure(Throwable(errorResponse.errorMessage))
            }

            override fun onSuccess(data: Any?) {
                _unlock.value = Resource.Success(Unit)
            }

        })
    }
}
