/*
 * Runs the two booking requests, listing and cancelling, on EventsRepository and passes each
 * RequestListener result on to a matching callback interface. One presenter, given through
 * setOnCallbackListener, serves as both listeners. It must be registered before any response
 * arrives, because both fields are lateinit. Success data is passed on as-is and may be null. An
 * error is reduced to its errorMessage text.
 */
package com.dalteza.fusionapplication.feature.events.bookings

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.events.EventCancellationResponse
import com.dalteza.fusionapplication.data.model.response.events.MyEventsList
import com.dalteza.fusionapplication.data.repository.EventsRepository

class MyEventsInteractor(private val repository: EventsRepository) : BaseInteractor() {

    interface OnMyBookingsListCallbackListener {
        fun onSuccessGettingMyBookings(myEventsList: MyEventsList?)
        fun onErrorGettingMyBookings(message: String?)
    }

    interface OnCancelBookingCallbackListner {
        fun onSuccessCancelBooking(cancelBooking: EventCancellationResponse?)
        fun onErrorCancelBooking(message: String?)
    }

    /**
     * Both listeners are set together in setOnCallbackListener, and each request's callback reads
     * one of them when the repository replies.
     */
    private lateinit var onMyBookingsListCallbackListener: OnMyBookingsListCallbackListener
    private lateinit var onCancelBookingCallbackListener: OnCancelBookingCallbackListner

    /**
     * The parameter is typed as MyEventsPresenter, and both assignments compile. The presenter
     * therefore implements both callback interfaces.
     */
    fun setOnCallbackListener(presenter: MyEventsPresenter) {
        onMyBookingsListCallbackListener = presenter
        onCancelBookingCallbackListener = presenter
    }

    fun getBookingEventList() {
        repository.getMyBookingEvents(object : RequestListener<MyEventsList> {
            override fun onSuccess(data: MyEventsList?) {
                onMyBookingsListCallbackListener.onSuccessGettingMyBookings(data)
            }

            override fun onError(errorResponse: ErrorResponse) {
                // Only errorResponse.errorMessage reaches the presenter, not the rest of the
                // ErrorResponse.
                onMyBookingsListCallbackListener.onErrorGettingMyBookings(errorResponse.errorMessage)
            }
        })
    }

    fun cancelBooking(eventId: String?, sessionId: String?, sessionTime: String?) {
        // The three identifiers are forwarded to the repository unchanged, nulls included, with no
        // check made here.
        repository.cancelBooking(
            eventId,
            sessionId,
            sessionTime,
            object : RequestListener<EventCancellationResponse> {
                override fun onSuccess(data: EventCancellationResponse?) {
                    // The cancellation response goes to the cancel listener, which is kept apart
                    // from the list listener even though both refer to the same presenter.
                    onCancelBookingCallbackListener.onSuccessCancelBooking(data)
                }

                override fun onError(errorResponse: ErrorResponse) {
                    onCancelBookingCallbackListener.onErrorCancelBooking(errorResponse.errorMessage)
                }
            })
    }
}
