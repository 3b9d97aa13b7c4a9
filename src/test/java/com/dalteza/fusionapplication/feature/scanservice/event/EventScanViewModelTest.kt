package com.dalteza.fusionapplication.feature.scanservice.event

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.events.BookEventResponse
import com.dalteza.fusionapplication.data.repository.EventsRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/**
 * SCN-02: the attendant unlocks an event with its date and code, then scans a guest's code; a
 * guest with a booking is checked in with their name, a guest without one is refused with the
 * server's message; a blank date or code is refused before any request.
 */
@RunWith(RobolectricTestRunner::class)
class EventScanViewModelTest {

    private fun viewModel(): EventScanViewModel {
        val building = SignedIn.start()
        // Made as EventScanFragment makes it, through its factory.
        return EventScanViewModelFactory(EventsRepository(), ResourceWrapper.getInstance(), building)
            .create(EventScanViewModel::class.java)
    }

    private fun bookTheBreakfast() {
        var booked: BookEventResponse? = null
        EventsRepository().bookEvent(mapOf("customer_name" to "Dana Demo", "customer_email" to "dana@northwind.test",
            "eventid" to "e2", "sessionid" to "e2s1", "capture_fields" to arrayListOf<Any>(), "payment_timing" to "pay_later"),
            object : RequestListener<BookEventResponse> {
                override fun onSuccess(data: BookEventResponse?) { booked = data }
                override fun onError(errorResponse: ErrorResponse) { throw AssertionError(errorResponse.errorMessage) }
            })
        SignedIn.await("booking") { booked }
    }

    @Test
    fun aBookedGuestIsCheckedInAndAGuestWithoutABookingIsRefused() {
        val viewModel = viewModel()
        viewModel.attemptUnlockEvent(LocalDate.now().toString(), "e2s1")
        assertEquals("Tenant breakfast", SignedIn.await("unlocked event") { viewModel.startScan.value })

        viewModel.registerUserForEvent("QR-u1-0")
        val refused = SignedIn.await("refusal") { viewModel.state.value as? Resource.Failure }.throwable as SendUserKeyError
        assertEquals("Dana has no booking for this event", refused.message)
        assertEquals("Tenant breakfast", refused.event.eventName)

        bookTheBreakfast()
        viewModel.registerUserForEvent("QR-u1-0")
        assertEquals("Dana Demo", SignedIn.await("check-in") { (viewModel.state.value as? Resource.Success)?.data }.fullName)
    }

    @Test
    fun aBlankDateOrCodeIsRefusedBeforeAnyRequest() {
        val viewModel = viewModel()
        viewModel.attemptUnlockEvent("", "")
        assertEquals(ResourceWrapper.getInstance().getString(R.string.toast_event_date), (viewModel.state.value as Resource.Failure).throwable?.message)
        viewModel.attemptUnlockEvent(LocalDate.now().toString(), " ")
        assertEquals(ResourceWrapper.getInstance().getString(R.string.toast_event_code), (viewModel.state.value as Resource.Failure).throwable?.message)
    }
}
