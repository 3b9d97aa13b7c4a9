/*
 * Loads the user's loading bay requests from the repository, turns each one into a display item
 * and sends cancellations back to the repository. The screen gets its data through LiveData:
 * fetchMyRequests fills state and cancelRequest fills cancelled. Each display item carries
 * callbacks that push its original request into cancelRequest or selectedRequest, so the screen
 * observes those to react to taps. A successful cancellation does not reload state here.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.loadingbay.BayRequest
import com.dalteza.fusionapplication.data.repository.LoadingBayRepository
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.model.BayRequestAdapterItem
import com.dalteza.fusionapplication.utility.DateTimeUtil

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class MyBayRequestsViewModel @Inject constructor(val repository: LoadingBayRepository,
                                                 val resourceWrapper: ResourceProvider,
                                                 val dateFormats: DateFormats) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<BayRequestAdapterItem>>>()
    val state: LiveData<Resource<List<BayRequestAdapterItem>>>
        get() = _state

    /**
     * Set only by an item's onCancel callback, so observers learn which request was tapped.
     * Setting it does not start the cancellation; that needs a separate call to cancelRequest.
     */
    private val _cancelRequest = MutableLiveData<BayRequest>()
    val cancelRequest: LiveData<BayRequest>
        get() = _cancelRequest

    private val _selectedRequest = MutableLiveData<BayRequest>()
    val selectedRequest: LiveData<BayRequest>
        get() = _selectedRequest

    /**
     * Emits Loading, then either the same request object that was passed in or a Failure. This
     * lets the screen tell which request was cancelled.
     */
    private val _cancelled = MutableLiveData<Resource<BayRequest>>()
    val cancelled: LiveData<Resource<BayRequest>>
        get() = _cancelled

    fun fetchMyRequests() {
        // Loading is set synchronously before the coroutine starts, so observers see it before any
        // result arrives.
        _state.value = Resource.Loading()
        viewModelScope.launch {
            // Both repository result types map to a Resource, which replaces the Loading value.
            _state.value = when (val result = repository.getMyRequests()) {
                is HostApi.Result.Success -> {
                    val requests = result.value.requests
                    // An empty list is reported as a failure so the screen can show its empty state
                    if (requests.isEmpty()) {
                        Resource.Failure(Throwable("No Data"))
                    } else {
                        Resource.Success(requests.map { mapToUi(it) })
                    }
                }
                is HostApi.Result.Failure -> Resource.Failure(Throwable(result.reason.errorMessage))
            }
        }
    }

    fun cancelRequest(request: BayRequest) {
        _cancelled.value = Resource.Loading()
        viewModelScope.launch {
            _cancelled.value = when (val result = repository.cancelRequest(request.id)) {
                is HostApi.Result.Success -> Resource.Success(request)
                is HostApi.Result.Failure -> Resource.Failure(Throwable(result.reason.errorMessage))
            }
        }
    }

    /**
     * Builds one display item from an API request. The numeric id is used both as the item id
     * string and inside the formatted booking id text.
     */
    private fun mapToUi(response: BayRequest) = with(response) {
        BayRequestAdapterItem(
            itemId = id.toString(),
            imageUrl = loadingBay.image,
            name = loadingBay.name,
            address = loadingBay.address,
            requestStatus = status,
            bookingId = resourceWrapper.getString(R.string.loading_bay_booking_id, id),
            bookingDate = DateTimeUtil.convertBetweenDateFormats(accessDate,
                    "yyyy-MM-dd",
                    Locale.US,
                    DateTimeUtil.getLongDateFormat(dateFormats),
                    Locale.getDefault()),
            bookingTime = resourceWrapper.getString(R.string.loading_bay_arrival_from,
                    DateTimeUtil.convertBetweenDateFormats(startTime,
                            "HH:mm:ss",
                            Locale.US,
                            DateTimeUtil.getTimeFormat(dateFormats),
                            Locale.getDefault())),
            isCancellationAllowed = isCancellable,
            cancellationWithin = timeRemainingToCancel,
            onCancel = {
                _cancelRequest.value = response
            },
            onViewDetails = {
                _selectedRequest.value = response
            }
        )
    }
}
