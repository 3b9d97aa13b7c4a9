/*
 * Shows the current food-and-beverage cart as an order summary list, and hands every decision to
 * an OrderSummaryPresenter while acting as its Display. onCreate builds the interactor and
 * presenter, and onViewCreated attaches the view, reads the arguments and starts loading the
 * summary. After that, the presenter calls the present* methods, which open selection dialogs,
 * bottom sheets and modals, or navigate to other screens. The shared Order object supplies the
 * vendor and cart, and this screen writes the cart back into it before leaving. The presenter's
 * view reference is set in onViewCreated and onResume and cleared in onPause.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.IFragmentListener
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.Selection
import com.dalteza.fusionapplication.common.SelectionDialogFragment
import com.dalteza.fusionapplication.common.SelectionListener
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.response.ordering.OrderDeliveryLocationModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderDeliveryTimesModel
import com.dalteza.fusionapplication.data.model.response.ordering.Product
import com.dalteza.fusionapplication.data.policy.Policy
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.databinding.FragmentOrderSummaryBinding
import com.dalteza.fusionapplication.feature.legal.ActivityTerms
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.orderconfirmation.OrderConfirmationFragment
import com.dalteza.fusionapplication.feature.ordering.productoptions.ProductOptionsFragment
import com.dalteza.fusionapplication.feature.ordering.tipping.OrderTippingBottomSheet
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.utils.mapPaymentTypes
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects the fields when the fragment attaches, so hostApi is ready by the time onCreate
 * builds the payment repository.
 */
@AndroidEntryPoint
class OrderSummaryFragment :
    Hilt_OrderSummaryFragment(R.layout.fragment_order_summary),
    IFragmentListener,
    OrderSummaryPresenter.Display {

    /**
     * Used only to build the PaymentRepositoryImpl that the interactor receives in onCreate.
     */
    @Inject
    lateinit var hostApi: HostApi

    private val binding by viewBinding(FragmentOrderSummaryBinding::bind)
    /**
     * Holds the fragment arguments, and presentEditProduct adds product keys to it before passing
     * it on to ProductOptionsFragment. It stays null when no arguments were given, and then
     * editing a product opens nothing.
     */
    private var bundle: Bundle? = null
    private var orderType = "now"
    private var isEditDaily = false
    private lateinit var orderSummaryPresenter: OrderSummaryPresenter
    private var thisVendorPolicy: Policy? = null
    /**
     * Ensures delivery locations are requested only once per fragment instance, even if the view
     * is created again. It is set to true even when there is no vendor ID.
     */
    private var fetchedLocations = false
    /**
     * Read from the building configuration and passed to the presenter when the summary loads.
     */
    private var defaultPromoCode: String? = null
    /**
     * Taken from the "OrderHistory" argument. It adds the re-order flag to purchase analytics and
     * is passed to the confirmation screen.
     */
    private var isFromOrderHistory = false

    private val buttonRunnable = Runnable {
        // show the sticky button only while the whole list fits on screen or while editing
        if (view == null) return@Runnable
        val layoutManager =
            (binding.orderSummaryRecyclerView.layoutManager as LinearLayoutManager?) ?: return@Runnable

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        // True only when item 0 is the first visible item and the last item is completely visible.
        // For example, with 6 items and positions 0 to 5 fully on screen, canExit is true; if the
        // list scrolls, the button hides unless the presenter is editing.
        val canExit = first == 0 && last == layoutManager.itemCount - 1
        binding.btnPlaceOrder.visibility =
            if (canExit || orderSummaryPresenter.isEditing) View.VISIBLE else View.GONE

        // post tells presenter whether to display the button
        binding.orderSummaryRecyclerView.post {
            orderSummaryPresenter.displayPlaceOrderButton(!canExit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repositories are created new with each fragment, and sharedPrefWrapper,
        // resourceWrapper and cbreConfig come from the base class.
        var orderSummaryInteractor = OrderSummaryInteractor(
            OrderingRepository(),
            PaymentRepositoryImpl(hostApi)
        )
        orderSummaryPresenter = OrderSummaryPresenter(
            orderSummaryInteractor,
            sharedPrefWrapper,
            resourceWrapper,
            cbreConfig.buildingData
        )
        // Must follow the presenter's construction, because the interactor reports its results
        // back to the presenter through this listener.
        orderSummaryInteractor.onCallbackListener = orderSummaryPresenter

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before loadOrderSummary runs in initializeControls, so the presenter's display
        // callbacks have a target.
        orderSummaryPresenter.view = this
        initializeData()
        AnalyticsUtil.trackScreens(
            activity,
            ScreenName.F_B_ORDER_SUMMARY.key,
            EventCategory.FOOD_AND_BEV.key,
            null
        )
        initializeControls()

        if (!fetchedLocations) {
            Order.currentVendor?.details?.vendorID?.let {
                orderSummaryPresenter.getVendorDeliveryLocations(it)
            }
            fetchedLocations = true
        }
    }

    private fun initializeData() {
        if (arguments != null) {
            bundle = arguments
            // A missing "OrderHistory" key yields false.
            isFromOrderHistory = bundle?.getBoolean("OrderHistory")!!
        }
        defaultPromoCode = cbreConfig.buildingData.defaultPromoCode
    }

    private fun initializeControls() {
        cbreToolbar.hideLogo()
        cbreToolbar.setOnBackClickListener { handleBackPress() }

        // Order Type
        if (orderType.equals("editDaily", true)) {
            isEditDaily = true
            orderType = "daily"
        }


        // Place Order
        binding.btnPlaceOrder.setOnClickListener {
            // A tap starts the presenter's validation rather than placing the order directly.
            orderSummaryPresenter.verifyData()
        }

        val policies = PolicyProvider.getInstance().policies
        // Without a vendor ID, the policy stays null for both the summary and the terms screen.
        Order.currentVendor?.details?.vendorID?.let {
            thisVendorPolicy = policies.findGeneralOrVendorPolicy(it)
        }

        val currencySymbol: String =
            cbreConfig.buildingData.currencySymbol
        orderSummaryPresenter.loadOrderSummary(
            thisVendorPolicy,
            currencySymbol,
            defaultPromoCode,
            isFromOrderHistory
        )
    }

    override fun showTipping() {
        // The order is placed only from the tip sheet's callback, with the chosen tip type and
        // amount.
        OrderTippingBottomSheet.newInstance()
            .apply { setListener { tipType, tipAmount -> orderSummaryPresenter.placeOrder(tipType,tipAmount) } }
            .show(parentFragmentManager, null)
    }

    override fun presentSelectPayment() {
        val paymentTypes = Order.currentVendor?.details?.paymentTypes
        // The mapping extension is called on a possibly null list, since the vendor or its details
        // may be absent.
        val mappedPaymentTypes = paymentTypes.mapPaymentTypes()
        val paymentLabel = Order.currentVendor?.details?.paymentLabel
        SelectPaymentMethodBottomSheet.newInstance(
            mappedPaymentTypes,
            paymentLabel
        )
            .apply { setListener { orderSummaryPresenter.setPaymentMethod(it) } }
            .show(parentFragmentManager, null)
    }

    private fun prepareOrderDetailTracker() {
        val order: List<CartProduct> = Order.cartItems
        // Sold-out cart items are skipped, and each remaining item sends one purchase event. The
        // cart is read at the moment the order succeeds.
        val availableProducts = order.filter { !it.isSoldOut }.toList()
        availableProducts.forEach { product ->
            configureEventTrack(product.name, product.id)
        }
    }

    private fun showOrderConfirmation(orderNumber: String) {
        OrderConfirmationFragment.newInstance(orderNumber, this.isFromOrderHistory)
            .display(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // Reattaches the view after onPause cleared it.
        orderSummaryPresenter.view = this
        if (activity is MainActivity) {
            (activity as MainActivity).setBottomNavigationVisibility(View.GONE)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaches the view so the presenter does not drive a paused screen.
        orderSummaryPresenter.view = null
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as MainActivity).setListener(this)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as MainActivity).setListener(null)
    }

    /**************************************************************************************************
     * Tracking
     **************************************************************************************************/

    /**
     * Tracks a purchase event for the given product
     *
     * @param productName    Product name (string)
     * @param productId Product ID (string)
     */
    private fun configureEventTrack(productName: String, productId: String) {
        val bundle = Bundle()
        bundle.apply {
            putString(EventParameter.PRODUCT_NAME.key, productName)
            putString(EventParameter.PRODUCT_ID.key, productId)
            if (isFromOrderHistory) {
                // The re-order flag is added only for orders started from order history.
                putString(EventParameter.RE_ORDER.key, "Yes")
            }
        }
        AnalyticsUtil.trackEvents(context, EventName.ECOMMERCE_PURCHASE.key, EventCategory.FOOD_AND_BEV.key, productId, bundle)
    }

    /**
     * Action for back arrow on toolbar
     */
    private fun handleBackPress() {
        orderSummaryPresenter.handleBackPress()
    }

    override fun onEvent(eventType: Int) {
        // Event type 1 is handled like the toolbar back arrow and goes through the presenter.
        if (eventType == 1) {
            handleBackPress()
        }
    }

    /**************************************************************************************************
     * View [OrderSummaryPresenter.Display]
     **************************************************************************************************/

    override fun presentOrderSummaryItems(adapterItems: List<AdapterItem<*>>, scrollPosition: Int) {
        // Presenter results may arrive after the view is gone, and the binding is unusable then.
        if (view == null) return

        val list = binding.orderSummaryRecyclerView
        list.withItems(adapterItems)
        // A negative scrollPosition means no scroll is requested.
        if (list.adapter != null && scrollPosition >= 0) {
            list.smoothScrollToPosition(scrollPosition)
        }

        // setup a check to display sticky or not
        list.removeCallbacks(buttonRunnable)
        list.post(buttonRunnable)
    }

    override fun presentTrackProductRemoved(id: String) {
        sendRemoveCartToAnalytics(id)
    }

    override fun presentTerms() {
        startActivity(
            ActivityTerms.createIntent(
                requireContext(),
                thisVendorPolicy,
                ActivityTerms.Mode.READ
            )
        )
    }

    override fun presentDeliveryLocationSelector(location: OrderDeliveryLocationModel, deliveryLocations: ArrayList<String>, deliveryCosts: ArrayList<Float?>) {
        val currencySymbol = cbreConfig.buildingData.currencySymbol
        val selections = ArrayList<Selection>()
        val strBuilder = StringBuilder()
        // deliveryLocations and deliveryCosts are read by the same index, so the costs list must
        // be at least as long. Only non-null, non-zero costs get a price label; for example, costs
        // [null, 0, 2.5] give labels null, null and the formatted 2.5.
        deliveryLocations.forEachIndexed { index, title ->
            val cost = deliveryCosts[index]
            val mappedPrice = if (cost != null && cost != 0F) {
                strBuilder
                    .append(cost.formatPriceChange(currencySymbol))
                    .toString()
            } else null
            selections.add(Selection(title, mappedPrice))
            // Clears the builder so each label holds only its own price.
            strBuilder.setLength(0)
        }

        val listener = object : SelectionListener {
            override fun onSelection(position: Int) {
                orderSummaryPresenter.updateDeliveryLocation(
                    deliveryLocations[position],
                    deliveryCosts[position]
                )
            }
        }

        // indexOf gives -1 when the current location's name is not in the list.
        val selectedPosition = deliveryLocations.indexOf(location.name)
        SelectionDialogFragment.newInstance(selections, selectedPosition, listener)
            .show(parentFragmentManager, "location")
    }

    override fun presentDeliveryTimeSelector(time: OrderDeliveryTimesModel, timesArray: ArrayList<String>) {
        // Delivery times have no price, so every entry's second value is null.
        val selections = ArrayList<Selection>(timesArray.size)
        timesArray.forEach {
            selections.add(Selection(it, null))
        }

        val listener = object : SelectionListener {
            override fun onSelection(position: Int) {
                orderSummaryPresenter.updateDeliveryTime(timesArray[position])
            }
        }

        // Gives -1 when the current time's title is not among the options.
        val selectedPosition = timesArray.indexOf(time.title)
        SelectionDialogFragment.newInstance(
            selections,
            selectedPosition,
            listener
        )
            .show(parentFragmentManager, "time")
    }

    override fun presentPlaceOrderButton(text: String, isEnabled: Boolean) {
        binding.btnPlaceOrder.text = text
        // Both the label and the enabled state come from the presenter.
        binding.btnPlaceOrder.setFakeDisabled(!isEnabled)
    }

    override fun presentEditProduct(product: Product, uniqueProductId: String, count: Int, sizeIndex: Int, incompleteCategoryId: String?) {
        // store items
        val products = orderSummaryPresenter.buildCartProducts()
        // Saving the cart first lets the options screen start from the summary's current state.
        Order.cartItems = products

        // prepare bundle
        bundle?.let {
            it.remove("Product")
            it.putSerializable("Product", product)
            it.putInt("Product_Count", count)
            it.putString("Product_Guid", uniqueProductId)
            it.putInt("Product_Size", sizeIndex)
            it.putString("Product_Incomplete", incompleteCategoryId)

            ProductOptionsFragment
                .newInstance(it)
                .display(requireActivity())
        }
    }

    override fun presentEmptyCart(removedIds: List<String>) {
        CbreModalDialog.newInstance(
            CbreModalDialog.DisplayMode.EMPTY_CART,
            object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    // Removal analytics are sent only when the user confirms emptying the cart,
                    // before the global order is cleared and the screen closes.
                    removedIds.forEach {
                        sendRemoveCartToAnalytics(it)
                    }
                    Order.clearAll()
                    onBackPressed()
                }

                override fun onDismissed() {}
                override fun onDismissClicked() {}
            }
        ).show(parentFragmentManager, "empty_cart")
    }

    override fun presentEditCartModal() {
        CbreModalDialog.newInstance(
            CbreModalDialog.DisplayMode.EDIT_CART,
            object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    // Confirming the edit-cart modal simply leaves the screen.
                    onBackPressed()
                }
            }
        ).show(parentFragmentManager, "edit_cart")
    }

    override fun presentExitScreen() {
        // store items
        val products = orderSummaryPresenter.buildCartProducts()
        // The built cart is stored before going back, so the previous screen sees the summary's
        // edits.
        Order.cartItems = products
        onBackPressed()
    }

    override fun presentOrderSuccess(orderResponse: String) {
        // Purchase events are sent before the confirmation screen opens, while the cart is still
        // available.
        prepareOrderDetailTracker()
        showOrderConfirmation(orderResponse)
    }

    override fun presentOrderErrorMessage(errorMessage: String) {
        val message = getStringFromResourceWrapper(R.string.ordering_problem_with_order)
        // The server's error text is the dialog title, and the body is the generic problem
        // message.
        val title = SpannableString.valueOf(errorMessage)
        val close = getStringFromResourceWrapper(R.string.common_close)
        CbreModalDialog.newInstance(message, title, null, close).show(parentFragmentManager, "order_error")
    }

    override fun presentOutOfStockProduct() {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.SOLD_OUT_PRODUCTS)
            .show(parentFragmentManager, "sold_out")
    }

    override fun presentGenericError() {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.ORDER_ERROR)
            .show(parentFragmentManager, "order_error")
    }

    fun sendRemoveCartToAnalytics(productId: String) {
        // No event is sent when the fragment is detached.
        val currentContext = context ?: return
        val bundle = bundleOf(
            EventParameter.PRODUCT_ID.key to productId
        )
        AnalyticsUtil.trackEvents(
            currentContext,
            EventName.FOOD_AND_BEV_REMOVE_FROM_CART.key,
            EventCategory.FOOD_AND_BEV.key,
            productId,
            bundle
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) = OrderSummaryFragment().apply {
            arguments = bundle
        }
    }
}
