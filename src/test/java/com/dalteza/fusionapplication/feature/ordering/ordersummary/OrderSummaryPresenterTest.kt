package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.ordering.OrderDeliveryLocationModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderDeliveryTimesModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderHistoryModel
import com.dalteza.fusionapplication.data.model.response.ordering.Product
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.PromoCodeAdapterItem
import com.dalteza.fusionapplication.feature.ordering.tipping.OrderTippingViewModel
import com.dalteza.fusionapplication.feature.payment.checkout.model.CostSummaryAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.data.model.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * ORD-05: the cart is priced by the server, the tip sheet prices the tip, and the order is
 * placed; a stale total and a sold-out cart are refused and the cart is priced again.
 */
@RunWith(RobolectricTestRunner::class)
class OrderSummaryPresenterTest {

    private val seen = mutableListOf<String>()
    private var button: Pair<String, Boolean>? = null
    private var orderId: String? = null
    private var summary: CostSummaryAdapterItem? = null
    private var promo: PromoCodeAdapterItem? = null
    private lateinit var presenter: OrderSummaryPresenter

    private val display = object : OrderSummaryPresenter.Display {
        override fun presentOrderSummaryItems(adapterItems: List<AdapterItem<*>>, scrollPosition: Int) {
            summary = adapterItems.filterIsInstance<CostSummaryAdapterItem>().firstOrNull()
            promo = adapterItems.filterIsInstance<PromoCodeAdapterItem>().firstOrNull()
        }
        override fun presentPlaceOrderButton(text: String, isEnabled: Boolean) { button = text to isEnabled }
        override fun presentEditCartModal() {}
        override fun presentExitScreen() {}
        override fun presentGenericError() { seen += "generic error" }
        override fun presentOutOfStockProduct() { seen += "out of stock" }
        override fun presentOrderErrorMessage(errorMessage: String) { seen += errorMessage }
        override fun presentTrackProductRemoved(id: String) {}
        override fun presentSelectPayment() { seen += "select payment" }
        override fun presentTerms() {}
        override fun presentEmptyCart(removedIds: List<String>) {}
        override fun presentEditProduct(product: Product, uniqueProductId: String, count: Int, sizeIndex: Int, incompleteCategoryId: String?) {}
        override fun presentDeliveryLocationSelector(location: OrderDeliveryLocationModel, deliveryLocations: ArrayList<String>, deliveryCosts: ArrayList<Float?>) {}
        override fun presentDeliveryTimeSelector(time: OrderDeliveryTimesModel, timesArray: ArrayList<String>) {}
        override fun presentOrderSuccess(orderResponse: String) { orderId = orderResponse }
        override fun showTipping() { seen += "tipping" }
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun isLoadingInProgress() = false
        override fun showError(errorMsg: String?) { seen += "error" }
        override fun showError(errorMsg: Int) { seen += "error" }
    }

    @Before
    fun openTheSummary() {
        val building = SignedIn.start()
        Order.clearAll()
        var vendor: Vendor? = null
        OrderingRepository().getVendorById("1", object : RequestListener<Vendor> {
            override fun onSuccess(data: Vendor?) { vendor = data }
            override fun onError(errorResponse: ErrorResponse) { throw AssertionError(errorResponse.errorMessage) }
        })
        Order.currentVendor = SignedIn.await("vendor") { vendor }
        Order.selectedPaymentMethod = PaymentMethod.PayOnArrivalMethod
        // Joined as OrderSummaryFragment joins it.
        val interactor = OrderSummaryInteractor(OrderingRepository(), PaymentRepositoryImpl(SignedIn.hostApi()))
        presenter = OrderSummaryPresenter(interactor, SharedPrefWrapper(SignedIn.app), ResourceWrapper.getInstance(), building)
        interactor.onCallbackListener = presenter
        presenter.view = display
    }

    private fun pastries(count: Int) {
        Order.cartItems.add(CartProduct("u1", "22", "Pastry of the day", "Coffee", 0, 0, "regular", "Regular", 2.5f, 2.5f, 2.5f, count))
        presenter.loadOrderSummary(null, "£", null, false)
        presenter.getVendorDeliveryLocations("1")
    }

    @Test
    fun theCartIsPricedTippedAndPlaced() {
        pastries(1)
        SignedIn.await("priced cart") { button?.takeIf { it.second } }
        presenter.verifyData()
        assertTrue(seen.contains("tipping"))

        // The tip sheet prices the 10% tip before the order goes out with it.
        val tipping = OrderTippingViewModel(OrderingRepository(), PaymentRepositoryImpl(SignedIn.hostApi()),
            SharedPrefWrapper(SignedIn.app), ResourceWrapper.getInstance())
        tipping.getPrice(1)
        SignedIn.await("tip price") { tipping.price.value as? Resource.Success }
        assertEquals(2.75f, tipping.totalCost, 0.001f)

        presenter.placeOrder(1, tipping.totalCost)
        val id = SignedIn.await("order") { orderId }
        val history = history()
        assertEquals(id, history.single().orderId)
        assertEquals(2.75f, history.single().costTotalDiscounted, 0.001f)
    }

    private fun history(): List<OrderHistoryModel> {
        var orders: List<OrderHistoryModel>? = null
        OrderingRepository().getOrderHistory(null, object : RequestListener<ArrayList<OrderHistoryModel>> {
            override fun onSuccess(data: ArrayList<OrderHistoryModel>?) { orders = data ?: arrayListOf() }
            override fun onError(errorResponse: ErrorResponse) { throw AssertionError(errorResponse.errorMessage) }
        })
        return SignedIn.await("history") { orders }
    }

    @Test
    fun aStaleTotalIsRefusedWithTheNewTotalAndNothingIsOrdered() {
        pastries(1)
        SignedIn.await("priced cart") { button?.takeIf { it.second } }
        presenter.placeOrder(0, 9.99f)
        SignedIn.await("value error") { seen.firstOrNull { it.startsWith("The order total is now 2.50") } }
        assertEquals(null, orderId)
        assertTrue(history().isEmpty())
    }

    @Test
    fun aCartBeyondTheStockCannotBePlaced() {
        // Three pastries with two in stock: the server prices the cart but will not take it.
        pastries(3)
        SignedIn.await("server price, last summary $summary") { summary?.message }
        assertEquals("Some items are sold out", summary!!.message)
        assertFalse(button!!.second)
        presenter.verifyData()
        assertFalse(seen.contains("tipping"))

        // Sent anyway, the sold-out refusal makes the summary price the cart again.
        button = null
        presenter.placeOrder(0, 7.5f)
        SignedIn.await("new price after the refusal") { button }
        assertEquals(null, orderId)
        assertTrue(history().isEmpty())
    }

    @Test
    fun aPromoCodeIsCheckedByTheServerAndLowersTheTotal() {
        pastries(1)
        SignedIn.await("priced cart") { button?.takeIf { it.second } }
        promo!!.onAddClicked("WELCOME10")
        val applied = SignedIn.await("promo applied") { promo?.takeIf { it.wasSuccessful != null } }
        assertEquals(true, applied.wasSuccessful)
        assertEquals(0.25f, applied.discountAmount!!, 0.001f)
        assertTrue(summary!!.totalCost!!.endsWith("2.25"))

        promo!!.onAddClicked("NOPE")
        val refused = SignedIn.await("promo refused") { promo?.takeIf { it.wasSuccessful == false } }
        assertEquals("This promo code is not valid", refused.errorMessage)
    }
}
