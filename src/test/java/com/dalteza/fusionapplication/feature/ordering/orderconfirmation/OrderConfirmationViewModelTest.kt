package com.dalteza.fusionapplication.feature.ordering.orderconfirmation

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.ordering.OrderPlaced
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * ORD-05, cancelling from the confirmation screen: the order just placed is cancelled; an order
 * the server does not know ends in a failure with its message.
 */
@RunWith(RobolectricTestRunner::class)
class OrderConfirmationViewModelTest {

    @Test
    fun theOrderJustPlacedIsCancelledAndAnUnknownOneIsRefused() {
        SignedIn.start()
        var placed: OrderPlaced? = null
        OrderingRepository().placeOrder("", "1", 2.5f,
            listOf(CartProduct("u1", "22", "Pastry of the day", "Coffee", 0, 0, "regular", "Regular", 2.5f, 2.5f, 2.5f, 1)),
            null, null, null, null, null, 0, PaymentType.PAY_ON_ARRIVAL, object : RequestListener<OrderPlaced> {
                override fun onSuccess(data: OrderPlaced?) { placed = data }
                override fun onError(errorResponse: ErrorResponse) { throw AssertionError(errorResponse.errorMessage) }
            })
        val orderId = SignedIn.await("order") { placed?.orderId }
        // Made as OrderConfirmationFragment makes it, through its factory.
        val viewModel = OrderConfirmationViewModelFactory(OrderingRepository()).create(OrderConfirmationViewModel::class.java)

        viewModel.cancelOrder(orderId)
        assertEquals(orderId, SignedIn.await("cancelled") { (viewModel.state.value as? Resource.Success)?.data })

        viewModel.cancelOrder("424242")
        assertEquals("Order not found", SignedIn.await("refusal") { viewModel.state.value as? Resource.Failure }.throwable?.message)
    }
}
