/*
 * A bottom sheet where the user picks a tip for the current order and sends it. onCreate builds
 * the view model and observes its price. onViewCreated adds a "none" toggle button and one button
 * per vendor tip option, then clicks the default button. Each click stores the tip id, asks the
 * view model for a new price and restyles the buttons. handleState enables submit only once a
 * price has loaded. Submit passes the tip id and total cost to the listener, so setListener must
 * be called before the user can tap it.
 */
package com.dalteza.fusionapplication.feature.ordering.tipping

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.customview.CustomMaterialButton
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.databinding.BottomSheetOrderingTippingBinding
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.FontWeight
import com.dalteza.fusionapplication.utility.PresentationMapper
import com.dalteza.fusionapplication.utility.extensions.toPercentage
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class OrderTippingBottomSheet : Hilt_OrderTippingBottomSheet(R.layout.bottom_sheet_ordering_tipping) {

    /**
     * Hilt fills this before onCreate runs, where it is needed to build the payment repository.
     */
    @Inject
    lateinit var hostApi: HostApi

    override val rootView: CoordinatorLayout
        get() = binding.root

    /**
     * If setListener was never called, tapping submit throws because this is still uninitialized.
     */
    lateinit var listener: TippingCompleteListener
    fun setListener(listener: (tipId: Int, totalCost: Float) -> Unit) { this.listener = TippingCompleteListener(listener) }

    /**
     * 0 is the id given to the "none" button.
     */
    private var selectedTip: Int = 0

    lateinit var viewModel: OrderTippingViewModel
    /**
     * Kept in the order the buttons were added: index 0 is "none", then the tip options in vendor
     * order.
     */
    private val buttons = ArrayList<CustomMaterialButton>()
    private val binding by viewBinding(BottomSheetOrderingTippingBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModelFactory = OrderTippingViewModelFactory(
            OrderingRepository(),
            PaymentRepositoryImpl(hostApi),
            SharedPrefWrapper(requireContext()),
            resourceWrapper
        )

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(OrderTippingViewModel::class.java)

        // Each price state from the view model updates the submit button through handleState.
        viewModel.price.observe(this, this::handleState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding delegate binds lazily to this inflated view.
        return inflater.inflate(R.layout.bottom_sheet_ordering_tipping, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run before the buttons are created, because the default click below already
        // calls viewModel.getPrice.
        viewModel.init()
        addButton(getStringFromResourceWrapper(R.string.ordering_tip_none), 0)
        // Example with options [10%, 15% default, 20%]: indexOfFirst gives 1, so buttons[2] is
        // clicked. If no option is marked default, the result is -1 and buttons[0] ("none") is
        // clicked. The elvis fallback runs only when the vendor, its details or the tip options
        // are null.
        Order.currentVendor?.details?.tipOptions?.forEach {
            addButton(it.amount.toPercentage(), it.id)
        }
        // Index 0 is the "none" button, so tip options are offset by one
        Order.currentVendor?.details?.tipOptions?.indexOfFirst { it.isDefault }
            ?.let { buttons[it + 1].performClick() } ?: buttons.first().performClick()

        // Sends the tip chosen last and the view model's current total, then closes the sheet.
        binding.submitOrderBtn.setOnClickListener {
            listener.onComplete(selectedTip, viewModel.totalCost)
            dismiss()
        }
    }

    /**
     * Width 0 with weight 1 makes all buttons share the row equally.
     */
    private fun addButton(label: String, id: Int) {
        CustomMaterialButton(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0F
            )
            minHeight = resources.getDimension(R.dimen.button_height_large).toInt()
            // getDimension returns pixels, so the size is set in px to avoid scaling it a second
            // time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.button_text)
            )
            text = label
            // Each button keeps its own id, so a click selects that tip, asks for a new price and
            // highlights this button.
            setOnClickListener {
                selectedTip = id
                viewModel.getPrice(selectedTip)
                updateButtons(this)
            }
            binding.buttonGroup.addView(this)
            buttons.add(this)
        }
    }

    /**
     * The clicked button is drawn filled in semi-bold and every other button outlined in regular
     * weight, so only one ever looks selected.
     */
    private fun updateButtons(button: View) {
        buttons.forEach {
            it.applyStyle(if (it == button) ButtonStyle.TOGGLE_FILLED else ButtonStyle.TOGGLE_OUTLINE)
            val fontWeight = if (it == button) FontWeight.SEMI_BOLD else FontWeight.REGULAR
            it.setTypeface(
                PresentationMapper.getTypeFace(
                    requireContext(),
                    AppUtil.getFontFamily(requireContext(), themeModel),
                    fontWeight
                )
            )
        }
    }

    /**
     * Submit stays disabled for every state except Success, so the user cannot send while a price
     * is loading or after it fails. On success the price text goes into the button label.
     */
    private fun handleState(state: Resource<String>) {
        binding.submitOrderBtn.isEnabled = state is Resource.Success
        if (state is Resource.Success) {
            binding.submitOrderBtn.text = getStringFromResourceWrapper(
                R.string.ordering_send_order_with_tip,
                state.data
            )
        } else if (state is Resource.Failure) {
            // Failures are only logged, and the button stays disabled.
            Timber.e(state.throwable)
        }
    }

    companion object {
        fun newInstance() = OrderTippingBottomSheet()
    }

    /**
     * Declared as a fun interface so that setListener can wrap a plain lambda.
     */
    fun interface TippingCompleteListener {
        fun onComplete(
            tipId: Int,
            totalCost: Float
        )
    }

}
