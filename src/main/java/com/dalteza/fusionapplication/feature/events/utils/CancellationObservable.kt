/*
 * Holds the latest event cancellation response in LiveData owned by a ViewModel, so every observer
 * that shares this ViewModel receives it. setData assigns value directly, so it must run on the
 * main thread, and null is delivered as is.
 */
package com.dalteza.fusionapplication.feature.events.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.data.model.response.events.EventCancellationResponse

class CancellationObservable : ViewModel() {
    val cancelledEvent: MutableLiveData<EventCancellationResponse> = MutableLiveData()

    fun setData(cancelBooking: EventCancellationResponse?) {
        cancelledEvent.value = cancelBooking
    }
}
