/*
 * Shows a bottom sheet where the user picks a payment method from options passed as fragment
 * arguments. newInstance packs the options, an optional on-arrival label and a preselected method;
 * onViewCreated hands them to the view model, whose state drives the list, spinner and footer
 * through handleState. Adding a card opens AddCardSheet on top and makes the new card the
 * selection before reloading cards. The footer's main button reports the current selection to the
 * listener, then dismisses.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.BottomSheetSelectPaymentMethodBinding
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SelectPaymentMethodBottomSheet : Hilt_SelectPaymentMethodBottomSheet() {

    private val binding by viewBinding(BottomSheetSelectPaymentMethodBinding::bind)

    private val viewModel: SelectPaymentMethodViewModel by viewModels()

    var listener: SelectPaymentMethodListener? = null
    /**
     * Wraps a plain lambda in the fun interface, replacing any earlier listener.
     */
    fun setListener(listener: (PaymentMethod) -> Unit) { this.listener = SelectPaymentMethodListener(listener) }

    override val rootView: CoordinatorLayout
        get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, so list updates and add-card requests from the
        // view model reach handleState and addCard.
        viewModel.state.observe(this, ::handleState)
        viewModel.addCard.observe(this) {
            addCard()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_select_payment_method, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast turns a missing or mistyped method argument into null.
        viewModel.setSelectedMethod(arguments?.get("payment_method") as? PaymentMethod)
        viewModel.setOnArrivalLabel(arguments?.getString("on_arrival_label"))
        // This cast has no null fallback, so the sheet relies on newInstance always supplying
        // payment_options.
        viewModel.paymentTypes = arguments?.get("payment_options") as List<PaymentType>
        binding.addPaymentOption.setOnClickListener { addCard() }
        binding.footerButton.setOnClickListener {
            // With no selection nothing is reported but the sheet still closes; handleSuccess
            // keeps this button disabled in that case.
            viewModel.getSelectedMethod()?.let { listener?.onMethodSelected(it) }
            dismiss()
        }
        binding.footerButton.setSecondaryButton(getStringFromResourceWrapper(R.string.cancel)) {
            dismiss()
        }
    }

    private fun addCard() {
        AddCardSheet.newInstance().also { sheet ->
            sheet.setListener { id, last4, brand ->
                behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
                // The id, last4 and brand returned by AddCardSheet become the selection, then the
                // card list is fetched again.
                viewModel.setSelectedMethod(PaymentMethod.CardMethod(id, last4, brand))
                viewModel.loadCards()
            }
            // Drops to half height while AddCardSheet shows; its callback restores full height.
            behaviour?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            sheet.show(parentFragmentManager, null)
        }
    }

    private fun handleState(state: Resource<List<AdapterItem<*>>>) {
        when (state) {
            is Resource.Loading -> handleSuccess(state.partialData, true)
            is Resource.Success -> handleSuccess(state.data, false)
            is Resource.Failure -> handleFailure(state.throwable)
        }
    }

    private fun handleFailure(throwable: Throwable?) {
        // Failure only hides the spinner and logs; the list already shown stays.
        binding.progress.visibility = View.GONE
        Timber.e(throwable)
    }

    private fun handleSuccess(data: List<AdapterItem<*>>?, isLoading: Boolean) {
        binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        // Re-checked on every state, so the button enables on the first emission after a
        // selection.
        binding.footerButton.isEnabled = viewModel.getSelectedMethod() != null
        if (data != null) {
            // Shown only when the list holds at least one CardAdapterItem; a list without any
            // hides it.
            binding.addPaymentOption.visibility =
                if (data.any { it is CardAdapterItem }) View.VISIBLE else View.GONE
            binding.paymentOptionsList.withItems(data)
        }
    }

    fun interface SelectPaymentMethodListener {

        fun onMethodSelected(method: PaymentMethod)
    }

    companion object {

        @JvmStatic
        fun newInstance(
            paymentOptions: List<PaymentType>,
            onArrivalLabel: String? = null,
            selectedMethod: PaymentMethod? = null
        ): SelectPaymentMethodBottomSheet {
            return SelectPaymentMethodBottomSheet().apply {
                // Keys must match those read in onViewCreated; a null label or method is read back
                // as null.
                arguments = bundleOf(
                    "payment_options" to paymentOptions,
                    "on_arrival_label" to onArrivalLabel,
                    "payment_method" to selectedMethod
                )
            }
        }
    }
}
