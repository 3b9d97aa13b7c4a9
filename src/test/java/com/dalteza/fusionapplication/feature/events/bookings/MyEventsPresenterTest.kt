package com.dalteza.fusionapplication.feature.events.bookings

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.events.BookEventResponse
import com.dalteza.fusionapplication.data.model.response.events.EventCancellationResponse
import com.dalteza.fusionapplication.data.model.response.events.MyEvent
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.feature.events.bookings.model.MyEventAdapterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * EVT-05 and EVT-06: the user's booking is listed; cancelling a paid booking opens the
 * cancellation details; cancelling a session the user never booked shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class MyEventsPresenterTest {

    private var bookings: List<MyEventAdapterItem>? = null
    private var cancelShown: Pair<String?, String?>? = null
    private var cancelled: EventCancellationResponse? = null
    private var error: String? = null

    private val display = object : MyEventsPresenter.Display {
        override fun presentMyBookingDetail(booking: MyEvent) {}
        override fun presentMyBookingsList(myEvents: List<MyEventAdapterItem>) { bookings = myEvents }
        override fun showCancellationDialog(eventTitle: String?, eventId: String?, sessionId: String?, sessionTime: String?) {}
        override fun displayEventCancelDetailScreen(eventName: String?, sessionTime: String?) { cancelShown = eventName to sessionTime }
        override fun notifyCancellationCompleted(cancelBooking: EventCancellationResponse?) { cancelled = cancelBooking }
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun isLoadingInProgress() = false
        override fun showError(errorMsg: String?) { error = errorMsg }
        override fun showError(errorMsg: Int) {}
    }

    private fun presenter(): MyEventsPresenter {
        val building = SignedIn.start()
        // Joined as MyEventsFragment joins it.
        val interactor = MyEventsInteractor(EventsRepository())
        val presenter = MyEventsPresenter(interactor, building)
        interactor.setOnCallbackListener(presenter)
        presenter.display = display
        return presenter
    }

    @Test
    fun aBookingIsListedAndItsCancellationShowsTheDetails() {
        val presenter = presenter()
        var booking: BookEventResponse? = null
        EventsRepository().bookEvent(mapOf("customer_name" to "Dana Demo", "customer_email" to "dana@northwind.test",
            "eventid" to "e2", "sessionid" to "e2s1", "capture_fields" to arrayListOf<Any>(), "payment_timing" to "pay_later"),
            object : RequestListener<BookEventResponse> {
                override fun onSuccess(data: BookEventResponse?) { booking = data }
                override fun onError(errorResponse: ErrorResponse) { throw AssertionError(errorResponse.errorMessage) }
            })
        val bookingId = SignedIn.await("booking") { booking }.bookingId

        presenter.getMyEventBookings()
        val item = SignedIn.await("my bookings") { bookings }.single()
        assertEquals(listOf(bookingId, "e2", "e2s1", "Tenant breakfast"), listOf(item.bookingId, item.eventId, item.sessionId, item.title))

        presenter.cancelBooking(item.eventId, item.sessionId, item.sessionStartTime)
        assertEquals("e2", SignedIn.await("cancellation") { cancelled }.eventID)
        assertEquals("Tenant breakfast", cancelShown?.first)
    }

    @Test
    fun cancellingASessionNeverBookedShowsTheServersMessage() {
        presenter().cancelBooking("e1", "e1s1", null)
        assertEquals("You have no booking for this session", SignedIn.await("error") { error })
        assertEquals(null, cancelled)
    }
}
