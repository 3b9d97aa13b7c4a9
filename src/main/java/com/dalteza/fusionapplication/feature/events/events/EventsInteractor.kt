/*
 * Fetches the event list for an optional category from the repository and passes the outcome to a
 * single listener, logging error messages on the way. The listener is a settable field that starts
 * null, so it must be assigned before a request for the result to be delivered. The fragment
 * assigns the presenter here.
 */
package com.dalteza.fusionapplication.feature.events.events

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.events.Events
import com.dalteza.fusionapplication.data.repository.EventsRepository
import timber.log.Timber

class EventsInteractor(
    private val eventsRepository: EventsRepository
) : BaseInteractor() {

    var onCallbackListener: OnCallbackListener? = null

    fun getEventList(category: String?) {
        eventsRepository.getEvents(category, null, object : RequestListener<Events> {
            override fun onError(errorResponse: ErrorResponse) {
                Timber.e(errorResponse.errorMessage)
                onCallbackListener?.onError(errorResponse.errorMessage)
            }

            override fun onSuccess(events: Events?) {
                onCallbackListener?.onEventListSuccess(events)
            }
        })
    }

    interface OnCallbackListener {
        fun onEventListSuccess(events: Events?)
        fun onError(message: String?)
    }
}
