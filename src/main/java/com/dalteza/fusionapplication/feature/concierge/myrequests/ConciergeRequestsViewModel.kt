/*
 * Loads the user's concierge requests and exposes them as a LiveData state of ready-to-show list
 * rows, plus one-shot events for opening a request's QR code or its details. getRequests first
 * posts Loading, then the repository callback replaces it with either Success holding the mapped
 * rows or Failure. Each row holds closures that capture its own request, so a tap in the list
 * sends that request, or its qrcode, through a SingleLiveEvent that the screen observes.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import java.util.concurrent.atomic.AtomicBoolean

import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeRequest
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeRequestsResponse
import com.dalteza.fusionapplication.data.repository.ConciergeRepository
import com.dalteza.fusionapplication.feature.concierge.myrequests.model.ConciergeRequestAdapterItem

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/**
 * Hilt supplies the dependencies; resources and dateFormats are used only while mapping each
 * request to its row's colour, date and id text.
 */
@HiltViewModel
class ConciergeRequestsViewModel @Inject constructor(
    val repository: ConciergeRepository,
    val resources: ResourceProvider,
    val dateFormats: DateFormats
) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<ConciergeRequestAdapterItem>>>()
    /**
     * Each target delivers a value once, so a new observer, such as after a configuration change,
     * does not open the QR or details screen again.
     */
    private val _viewQr = SingleLiveEvent<String>()
    private val _viewDetails = SingleLiveEvent<ConciergeRequest>()

    val state: LiveData<Resource<List<ConciergeRequestAdapterItem>>> = _state
    val viewQr: LiveData<String> = _viewQr
    val viewDetails: LiveData<ConciergeRequest> = _viewDetails

    /**
     * Call this on the main thread: it and both callbacks write with value, which LiveData allows
     * only on the main thread.
     */
    fun getRequests() {
        _state.value = Resource.Loading()
        repository.getRequests(
            object : RequestListener<ConciergeRequestsResponse?> {

                override fun onError(errorResponse: ErrorResponse) {
                    // Wraps the server message in a Throwable so the Failure carries it as that
                    // throwable's message.
                    _state.value = Resource.Failure(throwable = Throwable(errorResponse.errorMessage))
                }

                override fun onSuccess(data: ConciergeRequestsResponse?) {
                    // A null response, null requests or an empty list all lead to Failure with no
                    // throwable; for example, requests = [] gives Failure(). Unlike onError, there
                    // is no message to show.
                    _state.value = if (!data?.requests.isNullOrEmpty()) {
                        Resource.Success(
                            data = data?.requests.orEmpty().map { mapToAdapterItem(it) }
                        )
                    } else {
                        Resource.Failure()
                    }
                }
            }
        )
    }

    /**
     * Does all the formatting here so the row's bind only assigns values; the two lambdas capture
     * this request, so each tap goes back to the matching event.
     */
    private fun mapToAdapterItem(request: ConciergeRequest): ConciergeRequestAdapterItem {
        return ConciergeRequestAdapterItem(
            itemId = request.id.toString(),
            imageUrl = request.service.imageUrl,
            name = request.service.name,
            status = request.currentStateLabel,
            statusColour = request.getStatusColour(resources),
            requestDate = request.getFormattedDate(resources, dateFormats),
            requestId = request.getFormattedId(resources),
            showQR = request.shouldShowQR(),
            onViewDetails = { _viewDetails.send(request) },
            onViewQR = { _viewQr.send(request.qrcode) }
        )
    }
}

/**
 * One pending flag is shared by all observers: send raises it, and the first wrapped observer to
 * see the change clears it and delivers the value. Later deliveries of the same stored value, such
 * as to an observer that subscribes again, are dropped.
 */
private class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    fun send(item: T) {
        pending.set(true)
        value = item
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> {
            // compareAndSet checks and clears the flag in one atomic step, so each send is passed
            // on at most once.
            if (pending.compareAndSet(true, false)) observer.onChanged(it)
        })
    }
}
