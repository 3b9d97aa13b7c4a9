/*
 * Shows one past order's receipt as a dialog and lets the user cancel the order or order it again.
 * The order arrives serialized in the arguments that newInstance sets, and onCreate builds an
 * OrderReceiptPresenter around an OrderReceiptInteractor for it. initViews asks the presenter to
 * load the receipt rows and wires up the footer buttons. The presenter answers through the Display
 * callbacks implemented here, which fill the list, open modal dialogs, record analytics or dismiss
 * the dialog. The presenter's view is attached while the fragment is resumed and cleared on pause.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.data.model.response.ordering.OrderHistoryModel
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.databinding.FragmentOrderReceiptBinding
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.utils.FoodAndBevUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class OrderReceiptDialogFragment : CbreDialogFragment(), OrderReceiptPresenter.Display {

    private val binding by viewBinding(FragmentOrderReceiptBinding::bind)
    private lateinit var presenter: OrderReceiptPresenter

    /**
     * Notified after a cancel succeeds, just before the dialog closes. setListener lets callers
     * pass a plain lambda, which it wraps in the CancelListener fun interface.
     */
    var listener: CancelListener? = null
    fun setListener(listener: () -> Unit) { this.listener = CancelListener(listener) }
    private var orderHistoryModel: OrderHistoryModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the argument is absent, no presenter is built and the dialog asks to dismiss
        // itself.
        orderHistoryModel = arguments?.getSerializable(ARG_ORDER_HISTORY_DATA) as OrderHistoryModel?
        orderHistoryModel?.let {
            presenter = OrderReceiptPresenter(
                OrderReceiptInteractor(it, OrderingRepository()),
                resourceWrapper
            )
        } ?: dismiss()

        // setStyle has to run here, before the DialogFragment creates its dialog, for the no-title
        // OrderReceiptDialog theme to take effect.
        setStyle(
            androidx.fragment.app.DialogFragment.STYLE_NO_TITLE,
            R.style.OrderReceiptDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding delegate binds to this inflated view, so the layout must be the one
        // FragmentOrderReceiptBinding was generated from.
        return inflater.inflate(R.layout.fragment_order_receipt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Reattaches the display each time the fragment resumes; onPause clears it again.
        presenter.view = this
    }

    override fun onPause() {
        super.onPause()
        presenter.view = null
    }

    private fun initViews() {
        // Returns early when no order was passed, because onCreate has already requested dismissal
        // in that case.
        val orderHistorySelected = orderHistoryModel ?: return

        // Uses an empty currency symbol when the building data or its symbol is null.
        val currency = cbreConfig.getBuildingData()?.currencySymbol.orEmpty()

        // Attached here because onViewCreated runs before onResume, so the presenter can present
        // the loaded rows straight away.
        presenter.view = this
        presenter.loadReceiptDetails(orderHistorySelected, currency)
        val binding = binding
        // A cancellable order gets a destructive Cancel primary button with Order again as the
        // secondary button. Otherwise the only button reorders. Either reorder path runs only when
        // Utility.ifNetworkConnected lets its block through.
        if (orderHistorySelected.isCancellable) {
            binding.footerButton.text =
                getStringFromResourceWrapper(R.string.cancel_order_cta)
            binding.footerButton.buttonView.applyStyle(ButtonStyle.DESTRUCTIVE)

            binding.footerButton.setSecondaryButton(
                getStringFromResourceWrapper(
                    R.string.order_again
                )
            ) {
                Utility.ifNetworkConnected(context) {
                    presenter.onReorderButtonClicked()
                }
            }
            binding.footerButton.setOnClickListener {
                // Cancelling first asks for confirmation in a modal. Only its CTA, with a network
                // connection and a non-null orderId, reaches presenter.cancelOrder, and success
                // comes back through presentOrderCancelled.
                CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.CANCEL_ORDER).apply {
                    listener = object : CbreModalDialog.ModalListener {
                        override fun onCtaClicked() {
                            Utility.ifNetworkConnected(this@OrderReceiptDialogFragment.activity) {
                                orderHistorySelected.orderId?.let { orderId ->
                                    presenter.cancelOrder(orderId)
                                }
                            }
                        }
                    }
                }.show(parentFragmentManager, null)
            }

        } else {
            binding.footerButton.text = getStringFromResourceWrapper(R.string.order_again)
            binding.footerButton.setOnClickListener {
                Utility.ifNetworkConnected(context) {
                    presenter.onReorderButtonClicked()
                }
            }
        }
    }

    override fun presentReceiptDetails(receiptDetails: ArrayList<AdapterItem<*>>) {
        binding.orderDetailsList.withItems(receiptDetails)
        // The scroll is posted so that it runs after the list has taken the new items, leaving the
        // receipt shown from its top row.
        binding.orderDetailsList.post {
            binding.orderDetailsList.scrollToPosition(0)
        }
    }

    override fun presentInitialScrollPosition() {
        binding.orderDetailsList.scrollToPosition(0)
    }

    override fun presentOrderAgain() {
        // The bundle carries a true flag under the key OrderHistory for OrderSummaryFragment. The
        // receipt is dismissed before the summary is displayed on the host activity.
        val bundle = bundleOf("OrderHistory" to true)
        dismiss()
        OrderSummaryFragment.newInstance(bundle).display(requireActivity())
    }

    override fun presentOrderAgainOrderChanged() {
        // Shown in ORDER_CHANGES mode; accepting its CTA continues with the same flow as
        // presentOrderAgain.
        CbreModalDialog.newInstance(
            CbreModalDialog.DisplayMode.ORDER_CHANGES,
            object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    presentOrderAgain()
                }
            }
        ).show(parentFragmentManager, "price_change")
    }

    override fun presentErrorMessage(errorMsg: String?) {
        showError(errorMsg)
    }

    override fun presentNoAvailableProducts() {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.NO_AVAILABLE_PRODUCTS, null)
            .show(parentFragmentManager, "no_products")
    }

    override fun presentOrderCancelled(orderId: String) {
        // The listener is told first and then the dialog closes; orderId is not used here.
        listener?.onCancel()
        dismiss()
    }

    override fun presentCloseReceipt() {
        dismiss()
    }

    override fun presentVendorUnavailable(vendorName: String?, openingTime: Map<String, OpenCloseTime>) {
        // Formats the vendor's opening hours with the building's date formats, which may be null.
        val dateDisplayText = FoodAndBevUtil.getDateDisplayText(
            requireContext(),
            openingTime,
            cbreConfig.getBuildingData()?.dateFormats
        )
        // Vendor name and reopening time are shown in bold
        val subtitle = if (vendorName.isNullOrEmpty()) null else {
            // With a null or empty vendor name, the modal gets no subtitle. Otherwise the first
            // bold span starts at 0 and covers vendorName.length characters, so the string
            // resource must begin with the vendor name; for the vendor Cafe that is characters 0
            // to 3. The second span starts where dateDisplayText first occurs in the formatted
            // text.
            getStringFromResourceWrapper(
                R.string.ordering_vendor_unavailable_subtitle,
                vendorName,
                dateDisplayText
            ).let {
                it.bold(0, vendorName.length)
                    .bold(it.indexOf(dateDisplayText), dateDisplayText.length)
            }
        }
        // Built from an explicit title, optional subtitle, cart warning icon and Close label.
        CbreModalDialog.newInstance(
            getStringFromResourceWrapper(R.string.ordering_vendor_unavailable_title),
            subtitle,
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_cart_warning
            ), getStringFromResourceWrapper(R.string.common_close), null
        ).show(parentFragmentManager, "vendor_unavailable")
    }

    override fun trackOrderAgainEvent(vendorID: String) {
        // Logs RE_ORDER_VIEWED under FOOD_AND_BEV and passes the vendor ID twice: as a direct
        // argument and as the VENDOR_ID parameter.
        AnalyticsUtil.trackEvent(
            requireContext(),
            EventName.RE_ORDER_VIEWED,
            EventCategory.FOOD_AND_BEV,
            vendorID,
            mapOf(
                EventParameter.VENDOR_ID to vendorID
            )
        )
    }

    companion object {
        /**
         * presentOrderAgain reuses the same key string, but with a Boolean value, for the
         * OrderSummaryFragment bundle.
         */
        private const val ARG_ORDER_HISTORY_DATA = "OrderHistory"

        @JvmStatic
        fun newInstance(orderHistoryModel: OrderHistoryModel): OrderReceiptDialogFragment {
            val fragment = OrderReceiptDialogFragment()
            // The model is stored as a Serializable through bundleOf and read back with
            // getSerializable in onCreate.
            fragment.arguments = bundleOf(ARG_ORDER_HISTORY_DATA to orderHistoryModel)
            return fragment
        }
    }

    fun interface CancelListener {
        fun onCancel()
    }
}
