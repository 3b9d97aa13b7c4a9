package com.dalteza.fusionapplication.feature.ordering.orderhistory

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.ordering.OrderHistoryModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderPlaced
import com.dalteza.fusionapplication.data.model.response.ordering.OrderStatus
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.orderhistory.model.OrderHistoryAdapterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * ORD-06: a placed order shows in the history with its size as the first add-on; it can be
 * cancelled once, and a second cancel reports the server's refusal.
 */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryPresenterTest {

    private var items: List<OrderHistoryAdapterItem>? = null
    private var receipt: OrderHistoryModel? = null
    private var cancelAsked: String? = null
    private var cancelled: String? = null
    private var error: String? = null

    private val display = object : OrderHistoryPresenter.Display {
        override fun presentOrderHistoryItems(data: List<OrderHistoryAdapterItem>) { items = data }
        override fun presentEmptyState() { items = emptyList() }
        override fun presentCancelModal(orderId: String) { cancelAsked = orderId }
        override fun presentOrderCancelled(data: String) { cancelled = data }
        override fun presentOrderReceipt(orderHistoryModel: OrderHistoryModel) { receipt = orderHistoryModel }
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun isLoadingInProgress() = false
        override fun showError(errorMsg: String?) { error = errorMsg }
        override fun showError(errorMsg: Int) {}
    }

    private fun placeAnOrder(): String {
        var placed: OrderPlaced? = null
        val flatWhite = CartProduct("u1", "21", "Flat white", "Coffee", 0, 0, "large", "Large", 3.2f, 3.8f, 3.8f, 1)
        OrderingRepository().placeOrder("", "1", 3.8f, listOf(flatWhite), null, null, null, null, null, 0,
            PaymentType.PAY_ON_ARRIVAL, object : RequestListener<OrderPlaced> {
                override fun onSuccess(data: OrderPlaced?) { placed = data }
                override fun onError(errorResponse: ErrorResponse) { throw AssertionError(errorResponse.errorMessage) }
            })
        return SignedIn.await("placed order") { placed?.orderId }
    }

    @Test
    fun aPlacedOrderIsListedAndCanBeCancelledOnce() {
        SignedIn.start()
        val orderId = placeAnOrder()
        // Joined as OrderHistoryFragment joins it.
        val presenter = OrderHistoryPresenter(OrderHistoryInteractor(OrderingRepository()), "£", ResourceWrapper.getInstance())
        presenter.view = display

        presenter.getOrderHistory(null)
        val order = SignedIn.await("history") { items }.single()
        assertEquals(orderId, order.orderId)
        assertEquals(OrderStatus.RECEIVED, order.orderState)
        order.onViewReceiptClicked()
        assertEquals("Large", receipt!!.orderItems!![0].addons!![0].optionName)

        order.onCancelClicked()
        assertEquals(orderId, cancelAsked)
        presenter.cancelOrder(orderId)
        assertEquals(orderId, SignedIn.await("cancel") { cancelled })

        items = null
        presenter.getOrderHistory(null)
        assertEquals(OrderStatus.CANCELLED, SignedIn.await("history") { items }.single().orderState)

        presenter.cancelOrder(orderId)
        assertEquals("This order can no longer be cancelled", SignedIn.await("refusal") { error })
    }
}
