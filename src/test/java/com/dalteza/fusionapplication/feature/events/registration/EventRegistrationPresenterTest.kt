package com.dalteza.fusionapplication.feature.events.registration

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * EVT-03, the cost preview of a registration: the session's price goes to the checkout with the
 * registration's own payload; a price the server cannot give shows the generic error.
 */
@RunWith(RobolectricTestRunner::class)
class EventRegistrationPresenterTest {

    private var checkout: Pair<AdHocOrderCostItem, Map<String, Any?>>? = null
    private var error: Int? = null

    private fun presenter(): EventRegistrationPresenter {
        val building = SignedIn.start()
        // Joined as EventRegistrationFragment joins it.
        val interactor = EventRegistrationInteractor(AdhocOrderRepository(), building)
        val presenter = EventRegistrationPresenter(interactor)
        interactor.setOnCallbackListener(presenter)
        presenter.display = object : EventRegistrationPresenter.Display {
            override fun presentCheckoutScreen(adHocOrderCostItem: AdHocOrderCostItem, payLoadData: Map<String, Any?>) {
                checkout = adHocOrderCostItem to payLoadData
            }
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun isLoadingInProgress() = false
            override fun showError(errorMsg: String?) {}
            override fun showError(errorMsg: Int) { error = errorMsg }
        }
        return presenter
    }

    private fun payload(eventId: String) = mapOf("customer_name" to "Dana Demo", "customer_email" to "dana@northwind.test",
        "session_time" to "08:30", "sessionid" to "e2s1", "eventid" to eventId, "capture_fields" to arrayListOf<Any>())

    @Test
    fun theSessionsPriceGoesToTheCheckoutWithTheRegistration() {
        val presenter = presenter()
        val registration = payload("e2")
        presenter.validateAdHocOrderCost(registration)
        val (cost, sent) = SignedIn.await("price") { checkout }
        assertEquals(12.0, cost.totalCost, 0.001)
        assertEquals(true, cost.payNow && cost.payLater)
        assertSame(registration, sent)
    }

    @Test
    fun aPriceTheServerCannotGiveShowsTheGenericError() {
        presenter().validateAdHocOrderCost(payload("nope"))
        assertEquals(R.string.generic_error_message, SignedIn.await("error") { error })
    }
}
