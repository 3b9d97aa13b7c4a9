/*
 * Turns repository requests for the event details screen into callbacks on one OnCallbackListener.
 * Each public method gives the repository an anonymous RequestListener that maps its success or
 * error to the matching callback. The field is read only when a result arrives, so whichever
 * listener is set then receives it, and nothing is delivered while it is null.
 */
package com.dalteza.fusionapplication.feature.events.details

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.request.adhocorder.AdHocOrderCostRequest
import com.dalteza.fusionapplication.data.model.response.adhocorder.AdHocOrderCostResponse
import com.dalteza.fusionapplication.data.model.response.events.EventCancellationResponse
import com.dalteza.fusionapplication.data.model.response.events.EventDetails
import com.dalteza.fusionapplication.data.model.response.events.Events
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import timber.log.Timber

class EventDetailsInteractor(
    private val eventsRepository: EventsRepository,
    private val adhocOrderRepository: AdhocOrderRepository,
    private val buildingDataModel: BuildingDataModel
) : BaseInteractor() {
    /**
     * onError is shared by the event lookup and the cancellation, and it receives null when the
     * lookup finds no events.
     */
    interface OnCallbackListener {
        fun onEventListSuccess(event: EventDetails)
        fun onAdHocOrderCostSuccess(adHocOrderCostItem: AdHocOrderCostItem)
        fun onAdHocOrderCostFailure()
        fun onError(message: String?)
        fun onCancellationSuccess(cancellation: EventCancellationResponse?)
    }

    /**
     * Because this is nullable and every call is a safe call, results that arrive while it is null
     * are dropped rather than raising an error.
     */
    var onCallbackListener: OnCallbackListener? = null

    fun getEventById(eventId: String) {
        eventsRepository.getEvents(null,
            eventId,
            object : RequestListener<Events> {
                override fun onError(errorResponse: ErrorResponse) {
                    Timber.e(errorResponse.errorMessage)
                    onCallbackListener?.onError(errorResponse.errorMessage)
                }

                override fun onSuccess(data: Events?) {
                    // Only the first event is reported. A null response or an empty list such as
                    // eventList = [] goes to onError(null), because there is no server message to
                    // pass on.
                    if (!data?.eventList.isNullOrEmpty()) onCallbackListener?.onEventListSuccess(data?.eventList!!.first())
                    else onCallbackListener?.onError(null)
                }
            })
    }

    fun adHocOrderCost(adHocOrderCostRequest: AdHocOrderCostRequest) {
        // Errors here are not logged and pass no message to the listener, unlike the other two
        // requests.
        adhocOrderRepository.adHocOrderCost(adHocOrderCostRequest, object : RequestListener<AdHocOrderCostResponse> {
            override fun onError(errorResponse: ErrorResponse) {
                onCallbackListener?.onAdHocOrderCostFailure()
            }

            override fun onSuccess(data: AdHocOrderCostResponse?) {
                // A successful call with a null body counts as a failure. Otherwise the response
                // is mapped with the building's displayTax setting into an AdHocOrderCostItem.
                data?.let {
                    onCallbackListener?.onAdHocOrderCostSuccess(
                        it.mapDataToAdHocOrderCost(
                            buildingDataModel.displayTax
                        )
                    )
                } ?: onCallbackListener?.onAdHocOrderCostFailure()
            }
        })
    }

    fun cancelEventBooking(eventId: String?, sessionId: String?, sessionTime: String?) {
        eventsRepository.cancelBooking(eventId,
            sessionId,
            sessionTime,
            object : RequestListener<EventCancellationResponse> {
                override fun onError(errorResponse: ErrorResponse) {
                    Timber.e(errorResponse.errorMessage)
                    onCallbackListener?.onError(errorResponse.errorMessage)
                }

                override fun onSuccess(data: EventCancellationResponse?) {
                    // The response is passed on unchanged, including null, so the listener has to
                    // handle a missing body.
                    onCallbackListener?.onCancellationSuccess(data)
                }
            })
    }
}
