package com.dalteza.fusionapplication.feature.events.details

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.model.response.events.EventDetails
import com.dalteza.fusionapplication.data.model.response.events.EventSession
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * EVT-02: an event's details are fetched by id and the footer offers its cost and booking; the
 * session status follows the booking, cancellation and payment states in a fixed order.
 */
@RunWith(RobolectricTestRunner::class)
class EventDetailsPresenterTest {

    private var shown: EventDetails? = null
    private var footer: List<Any?>? = null
    private var failed = false

    private fun presenter(): EventDetailsPresenter {
        val building = SignedIn.start()
        // Joined as EventDetailsFragment joins it.
        val interactor = EventDetailsInteractor(EventsRepository(), AdhocOrderRepository(), building)
        val presenter = EventDetailsPresenter(interactor, ResourceWrapper.getInstance(), ContextWrapper.getInstance(), ThemeModel(), building)
        interactor.onCallbackListener = presenter
        presenter.display = object : EventDetailsPresenter.Display {
            override fun presentEventList(items: List<AdapterItem<*>>, eventDetails: EventDetails?) { shown = eventDetails }
            override fun showErrorMsg() { failed = true }
            override fun navigateBack() {}
            override fun handleFooterButtonClicking(sessionPosition: Int, sessionTime: String?, eventTitle: String?) {}
            override fun addBookingToCalendar(eventTitle: String?, eventLocation: String?, eventDescription: String, startTime: Long, endTime: Long) {}
            override fun updateFooterButton(cost: String, showBookingBtn: Boolean, sessionStatus: EventSessionStatus, allowCancel: Boolean?, allowBooking: Boolean?) {
                footer = listOf(cost, showBookingBtn, sessionStatus, allowBooking)
            }
            override fun displayEventCancelDetailScreen(eventName: String?, sessionTime: String?) {}
            override fun presentCheckoutScreen(adHocOrderCostItem: AdHocOrderCostItem, payLoadData: Map<String, Any?>) {}
            override fun presentMeetingLinkTapped(meetingLink: String) {}
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun isLoadingInProgress() = false
            override fun showError(errorMsg: String?) {}
            override fun showError(errorMsg: Int) {}
        }
        return presenter
    }

    @Test
    fun theEventIsFetchedByIdAndOffersBookingAtItsCost() {
        val presenter = presenter()
        presenter.getEventById("e2")
        assertEquals("Tenant breakfast", SignedIn.await("details") { shown }.title)
        assertEquals(listOf("£12.00", true, EventSessionStatus.NORMAL, true), footer)

        presenter.getEventById("nope")
        SignedIn.await("error") { failed.takeIf { it } }
    }

    @Test
    fun theSessionStatusFollowsPaymentCancellationBookingAndStock() {
        val presenter = presenter()
        fun status(json: String) = presenter.findOutEventSessionStatus(Gson().fromJson(json, EventSession::class.java))
        assertEquals(EventSessionStatus.CANCELLING, status("""{"paymentStatus":"PENDING_REFUND","userBooked":"1","bookingId":"b1","hasCancelled":false}"""))
        assertEquals(EventSessionStatus.CANCELLED, status("""{"paymentStatus":"refunded","hasCancelled":true}"""))
        assertEquals(EventSessionStatus.BOOKED, status("""{"userBooked":"1","bookingId":"b1","hasCancelled":false,"soldOut":true}"""))
        assertEquals(EventSessionStatus.SOLD_OUT, status("""{"userBooked":"0","soldOut":true}"""))
        assertEquals(EventSessionStatus.CLOSED, status("""{"soldOut":false,"allowBooking":false}"""))
        assertEquals(EventSessionStatus.NORMAL, status("""{"soldOut":false}"""))
    }
}
