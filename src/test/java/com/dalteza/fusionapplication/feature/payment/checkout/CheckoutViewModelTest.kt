package com.dalteza.fusionapplication.feature.payment.checkout

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.request.adhocorder.AdHocOrderCostRequest
import com.dalteza.fusionapplication.data.model.response.adhocorder.AdHocOrderCostResponse
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.NoPaymentMethod
import com.dalteza.fusionapplication.feature.payment.checkout.model.PaymentDetailsAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener.PaymentStateResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/**
 * PAY-04: a paid space is checked out with the saved card; the card provider's challenge is
 * handed to the screen and, once passed, the payment is finalised and the booking confirmed; a
 * paid checkout without any payment method is stopped before the booking.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutViewModelTest {

    private val tomorrow = LocalDate.now().plusDays(1).toString()

    private fun info(options: List<PaymentType>) = CheckoutInfo.SpacesCheckoutInfo("Spaces", "Board room", tomorrow, "10:00",
        "Level 2", false, "£", options, "1", 4, null, null)

    /** The hour's price, as the booking screen asks for it before the checkout opens. */
    private fun price(building: BuildingDataModel): AdHocOrderCostItem {
        var cost: AdHocOrderCostItem? = null
        AdhocOrderRepository().adHocOrderCost(AdHocOrderCostRequest().apply {
            orderType = AdHocOrderCostRequest.SPACES_REQUEST; spaceId = "1"; spacesDate = tomorrow; spacesStartTime = "10:00"; spacesDuration = 60
        }, object : RequestListener<AdHocOrderCostResponse> {
            override fun onSuccess(data: AdHocOrderCostResponse?) { cost = data!!.mapDataToAdHocOrderCost(building.displayTax) }
            override fun onError(errorResponse: ErrorResponse) { throw AssertionError(errorResponse.errorMessage) }
        })
        return SignedIn.await("price") { cost }
    }

    private fun viewModel(building: BuildingDataModel) = CheckoutViewModel(SharedSpacesRepository(), PaymentRepositoryImpl(SignedIn.hostApi()),
        SharedPrefWrapper(SignedIn.app), ResourceProviderImpl(SignedIn.app), building.dateFormats)

    @Test
    fun aPaidSpaceIsChallengedFinalisedAndConfirmed() {
        val building = SignedIn.start()
        SharedPrefWrapper(SignedIn.app).setCardId("102")
        val cost = price(building)
        assertEquals(50.0, cost.totalCost, 0.001)
        val info = info(listOf(PaymentType.CARD, PaymentType.LATER))
        val viewModel = viewModel(building)

        viewModel.buildCheckout(info, cost)
        SignedIn.await("saved card chosen") {
            (viewModel.state.value as? Resource.Success)?.data?.filterIsInstance<PaymentDetailsAdapterItem>()?.singleOrNull()?.paymentMethod
        }
        viewModel.submitOrder(info, cost)
        val challenge = SignedIn.await("challenge") {
            (viewModel.checkout.value as? Resource.Failure)?.let { throw AssertionError(it.throwable?.message) }
            viewModel.payment.value
        } as PaymentStateResult.PaymentChallenge
        assertEquals("pk_test_local", challenge.publicKey)

        // The provider's challenge runs outside the app; then the app finalises the payment.
        viewModel.paymentCompleted(info)
        assertTrue(SignedIn.await("confirmation") { viewModel.checkout.value as? Resource.Success } .data.title!!.isNotEmpty())
    }

    @Test
    fun aPaidCheckoutWithoutAPaymentMethodIsStopped() {
        val building = SignedIn.start()
        val cost = price(building)
        val info = info(listOf(PaymentType.LATER))
        val viewModel = viewModel(building)
        viewModel.buildCheckout(info, cost)
        viewModel.submitOrder(info, cost)
        assertTrue((viewModel.checkout.value as Resource.Failure).throwable is NoPaymentMethod)
    }
}
