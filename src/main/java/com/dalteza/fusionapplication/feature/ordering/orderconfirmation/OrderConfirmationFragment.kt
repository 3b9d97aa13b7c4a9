/*
 * Shows the order-placed confirmation screen on top of the ConfirmationFragment host and lets the
 * user cancel the order from it. onCreate logs the screen view and starts observing the view
 * model's state. It then reads the order number and history flag that newInstance stored in the
 * arguments, clears the cart through Order.clearAll, and builds a ConfirmationScreenModel from
 * string resources. The dismiss action opens a cancel-order modal. Confirming it calls
 * viewModel.cancelOrder, and the Resource states that call emits come back through handleState,
 * which drives the loading, error and back-navigation calls.
 */
package com.dalteza.fusionapplication.feature.ordering.orderconfirmation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName

/**
### Purpose:
Displays the confirmation screen of the order

### Special Note:
The display data is passed along as argument from the Caller Fragment to load associated information
and uses [com.dalteza.fusionapplication.common.ConfirmationFragment] as HOST

These are the argument and value type requires:

   KEY                   -> TYPE                 // Description
    OrderNumber          -> String               // associated order number
    OrderHistory         -> Boolean              // whether opened from the order history
**/

class OrderConfirmationFragment : ConfirmationFragment() {

    /**
     * The viewModels delegate creates the view model on first access through the factory and keeps
     * it for this fragment, so it survives configuration changes.
     */
    private val viewModel: OrderConfirmationViewModel by viewModels {
        OrderConfirmationViewModelFactory(OrderingRepository())
    }

    /**
     * This is set in onCreate. onDismissPress reads it, so reading it before onCreate has run
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var orderNumber: String
    private var isFromOrderHistory = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsUtil.trackScreens(
            activity,
            ScreenName.F_B_ORDER_PLACED.key,
            EventCategory.FOOD_AND_BEV.key,
            null
        )

        // The fragment is the lifecycle owner here, so states arrive only while it is at least
        // started, and the observer is removed when it is destroyed.
        viewModel.state.observe(this, ::handleState)

        // requireArguments throws if the fragment was built without arguments. A missing key gives
        // an empty order number instead of null.
        orderNumber = requireArguments().getString("OrderNumber", "")
        // A missing key reads as false, the same as not coming from the order history.
        isFromOrderHistory = requireArguments().getBoolean("OrderHistory")

        //Clearing Cart items
        Order.clearAll()

        val title = getStringFromResourceWrapper(R.string.order_summery)
        val summaryText = getStringFromResourceWrapper(R.string.your_order_has_been_received)
        // The order number is formatted into the resource string, so the string needs a matching
        // placeholder.
        val orderNumberText = getStringFromResourceWrapper(R.string.ordering_processing_order, orderNumber)
        val footerText = getStringFromResourceWrapper(R.string.order_successfully_received)
        val negativeCtaText = getStringFromResourceWrapper(R.string.ordering_view_order_details)
        val disMissText = getStringFromResourceWrapper(R.string.cancel_order)

        setModel(
            ConfirmationScreenModel(
                image = R.drawable.ic_food_n_bev_success,
                title = title,
                subTitle = summaryText,
                orderNumber = orderNumberText,
                orderNumberColorId = R.color.order_pending,
                message = footerText,
                actionText = negativeCtaText,
                negativeActionText = disMissText
            )
        )
    }

    /**
     * Loading shows the progress indicator. Success and Failure both hide it first. Success then
     * calls handleBackPress with true, while Failure shows the throwable's message, which can be
     * null.
     */
    private fun handleState(state: Resource<String>) {
        when (state) {
            is Resource.Success -> {
                hideLoading()
                handleBackPress(true)
            }

            is Resource.Failure -> {
                hideLoading()
                showError(state.throwable?.message)
            }

            is Resource.Loading -> showLoading()
        }
    }

    override fun onDismissPress() {
        val modal = CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.CANCEL_ORDER)
        modal.listener = object : CbreModalDialog.ModalListener {
            override fun onCtaClicked() {
                // The cancel request runs only inside the block given to
                // Utility.ifNetworkConnected.
                Utility.ifNetworkConnected(activity) {
                    viewModel.cancelOrder(orderNumber)
                }
            }

            // Dismissing the modal does not cancel the order; it calls handleBackPress with true.
            override fun onDismissClicked() {
                handleBackPress(true)
            }
        }

        modal.show(parentFragmentManager, null)
    }

    override fun onBackPress() {
        // Unlike the modal paths, back press passes the stored history flag.
        handleBackPress(isFromOrderHistory)
    }

    companion object {
        /**
         * These keys must match the ones onCreate reads, or it falls back to the defaults.
         */
        fun newInstance(orderNumber: String, isFromOrderHistory: Boolean) = OrderConfirmationFragment().apply {
            arguments = bundleOf("OrderNumber" to orderNumber, "OrderHistory" to isFromOrderHistory)
        }
    }
}
