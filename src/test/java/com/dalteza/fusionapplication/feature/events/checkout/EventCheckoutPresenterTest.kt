package com.dalteza.fusionapplication.feature.events.checkout

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.data.repository.PolicyRepository
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * EVT-03 and EVT-04: a free session is booked at once; a paid one is booked with the saved card,
 * the card provider's challenge is handed to the screen and, once passed, the payment is
 * finalised; a stale price is refused with the server's code and message.
 */
@RunWith(RobolectricTestRunner::class)
class EventCheckoutPresenterTest {

    private var booked: String? = null
    private var challenge: List<String>? = null
    private var card: PaymentMethod.CardMethod? = null
    private var paymentError: Pair<Int?, String?>? = null

    private val display = object : EventCheckoutPresenter.Display {
        override fun onShowPaymentError(errorCode: Int?, msg: String?) { paymentError = errorCode to msg }
        override fun eventBookedSuccessfully(referenceId: String?) { booked = referenceId }
        override fun onTnCsAccepted() {}
        override fun presentCard(card: PaymentMethod.CardMethod) { this@EventCheckoutPresenterTest.card = card }
        override fun presentPaymentChallenge(secret: String, key: String, accountId: String, bookingId: String) {
            challenge = listOf(secret, key, accountId, bookingId)
        }
        override fun presentUnknownPaymentProvider() {}
        override fun updatePrices(adHocOrderCostItem: AdHocOrderCostItem) {}
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun isLoadingInProgress() = false
        override fun showError(errorMsg: String?) {}
        override fun showError(errorMsg: Int) {}
    }

    private fun presenter(): EventCheckoutPresenter {
        val building = SignedIn.start()
        // Joined as EventcheckoutFragment joins it.
        val interactor = EventCheckoutInteractor(PaymentRepositoryImpl(SignedIn.hostApi()), PolicyRepository(), EventsRepository(),
            AdhocOrderRepository(), building)
        val presenter = EventCheckoutPresenter(interactor, SharedPrefWrapper(SignedIn.app), ResourceWrapper.getInstance())
        interactor.onCallbackListener = presenter
        presenter.display = display
        return presenter
    }

    private fun payload(eventId: String, sessionId: String, vararg more: Pair<String, Any?>) = mapOf(
        "customer_name" to "Dana Demo", "customer_email" to "dana@northwind.test", "session_time" to "08:00",
        "sessionid" to sessionId, "eventid" to eventId, "capture_fields" to arrayListOf<Any>()) + more

    @Test
    fun aFreeSessionIsBookedAtOnce() {
        val presenter = presenter()
        presenter.bookEvent(payload("e1", "e1s1"))
        assertTrue(SignedIn.await("booking") { booked }.isNotBlank())
    }

    @Test
    fun aPaidSessionIsChallengedByTheCardProviderAndThenFinalised() {
        val presenter = presenter()
        SharedPrefWrapper(SignedIn.app).setCardId("102")
        presenter.getCards()
        assertEquals("102", SignedIn.await("card") { card }.id)

        presenter.bookEvent(payload("e2", "e2s1", "cost" to 12.0, "payment_timing" to "pay_now", "card_id" to "102"))
        val (secret, key, account, bookingId) = SignedIn.await("challenge") { challenge }
        assertEquals(listOf("pi_${bookingId}_secret_local", "pk_test_local", "acct_local"), listOf(secret, key, account))
        assertEquals(null, booked)

        // The provider's challenge runs outside the app; then the app finalises the payment.
        presenter.confirmPayment(bookingId)
        assertEquals(bookingId, SignedIn.await("finalised") { booked })
    }

    @Test
    fun aStalePriceIsRefusedWithTheServersCode() {
        val presenter = presenter()
        presenter.bookEvent(payload("e2", "e2s1", "cost" to 15.0, "payment_timing" to "pay_later"))
        assertEquals(1140 to "The price has changed to 12.00. Please check and try again.", SignedIn.await("refusal") { paymentError })
        assertEquals(null, booked)
    }
}
