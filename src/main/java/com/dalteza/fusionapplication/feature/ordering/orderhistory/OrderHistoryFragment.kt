/*
 * Shows the user's order history for one category, and lets them open a receipt or cancel an order
 * from it. onCreate builds the presenter, interactor and repository chain, and reads the category
 * argument. The fragment attaches itself as the presenter's Display in onViewCreated and onResume,
 * and detaches in onDestroyView. Every load goes through getOrderHistory, which checks the network
 * first. Pull-to-refresh, a confirmed cancellation and the receipt dialog's listener all trigger
 * that same reload, so the list is always rebuilt from the server rather than edited locally.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.response.ordering.OrderHistoryModel
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.ordering.orderhistory.model.OrderHistoryAdapterItem
import com.dalteza.fusionapplication.feature.ordering.receipt.OrderReceiptDialogFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.extensions.goToFirstTab
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class OrderHistoryFragment : CbreFragment(R.layout.fragment_content), OrderHistoryPresenter.Display {

    private val binding: FragmentContentBinding by viewBinding(FragmentContentBinding::bind)
    /**
     * Category filter passed to every load; stays null when the fragment was created without the
     * argument.
     */
    private var category: String? = null
    private lateinit var presenter: OrderHistoryPresenter

    companion object {
        @JvmStatic
        fun newInstance(category: String?): OrderHistoryFragment {
            return OrderHistoryFragment().apply {
                // The "Category" key must match the one read back in onCreate.
                arguments = bundleOf("Category" to category)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built in onCreate so it exists before onViewCreated uses it; the
        // currency symbol is read once here, from the building data at creation time.
        presenter =
            OrderHistoryPresenter(
                OrderHistoryInteractor(OrderingRepository()),
                cbreConfig.getBuildingData().currencySymbol,
                resourceWrapper
            )
        category = arguments?.getString("Category")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before the first load so that the presenter's showLoading call
        // reaches this fragment.
        presenter.view = this
        getOrderHistory()
        // Pull-to-refresh reloads with the same category.
        binding.contentView.onRefresh {
            getOrderHistory()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching turns the presenter's view?. calls into no-ops, so responses that arrive after
        // the view is gone never touch the released binding.
        presenter.view = null
    }

    override fun onResume() {
        super.onResume()
        // Reattached here as well, because onDestroyView clears the view while the presenter lives
        // on.
        presenter.view = this
        AnalyticsUtil.trackScreens(
            activity,
            ScreenName.F_B_MENU_VENDOR_LIST.key,
            EventCategory.FOOD_AND_BEV.key,
            null
        )
    }

    private fun getOrderHistory() {
        // Offline, the presenter is never called, so no loading state is shown and nothing is
        // requested.
        Utility.ifNetworkConnected(activity) { presenter.getOrderHistory(category) }
    }

    override fun presentOrderHistoryItems(data: List<OrderHistoryAdapterItem>) {
        binding.contentView.setItemDecorator(SpaceItemDecoration())
        binding.contentView.withItems(data)
    }

    override fun presentEmptyState() {
        binding.contentView.setEmptyState(
            EmptyStateView.EmptyState(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_order_history_empty_state
                ),
                getStringFromResourceWrapper(R.string.empty_state_title_order_history),
                getStringFromResourceWrapper(R.string.empty_state_subtitle_order_history),
                getStringFromResourceWrapper(R.string.empty_state_cta_order_history)
            )
        )
        // The empty-state CTA sends the user to the first tab of the host activity.
        binding.contentView.emptyStateListener {
            requireActivity().goToFirstTab()
        }
    }

    override fun presentCancelModal(orderId: String) {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.CANCEL_ORDER).apply {
            listener = object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    // The network check runs again at confirmation time; orderId may be an empty
                    // string when the order had no id.
                    Utility.ifNetworkConnected(this@OrderHistoryFragment.activity) { presenter.cancelOrder(orderId) }
                }
            }
            show(this@OrderHistoryFragment.parentFragmentManager, null)
        }
    }

    override fun presentOrderCancelled(data: String) {
        // The cancelled id is ignored; the whole list is reloaded, which shows the order's new
        // state.
        getOrderHistory()
    }

    override fun presentOrderReceipt(orderHistoryModel: OrderHistoryModel) {
        OrderReceiptDialogFragment.newInstance(orderHistoryModel)
            .apply {
                // Whenever the receipt dialog fires its listener, the history is refetched.
                setListener {
                    getOrderHistory()
                }
            }
            .show(parentFragmentManager, "order_receipt")
    }

    override fun showLoading() {
        binding.contentView.showLoading()
    }
}
