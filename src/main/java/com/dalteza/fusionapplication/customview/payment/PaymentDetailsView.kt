/*
 * Presents the chosen payment method as an icon, a label and an optional note, and lets the user
 * change it through a bottom-sheet selector. initialise must run first: it stores the allowed
 * payment types, auto-selects a lone on-arrival or pay-later option, and wires the tap that opens
 * the selector. The selector writes its choice back through the paymentMethod setter. That setter
 * rejects types not in the allowed list, redraws the row, refreshes the header action and then
 * notifies listener. Setting paymentMethod before initialise throws, because the setter reads the
 * lateinit option list.
 */
package com.dalteza.fusionapplication.customview.payment

import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.getFragmentManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.ListSectionHeaderView
import com.dalteza.fusionapplication.databinding.ViewPaymentDetailsBinding
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.utility.AppUtil

class PaymentDetailsView : FrameLayout {
    constructor(context: Context) : super(context) {
        binding = ViewPaymentDetailsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewPaymentDetailsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewPaymentDetailsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: ViewPaymentDetailsBinding
    /**
     * Assigned only by initialise, and read by the paymentMethod setter and the selector.
     */
    private lateinit var paymentOptions: List<PaymentType>
    private var onArrivalLabel: String? = null
    private var onArrivalNote: String? = null

    /**
     * Called after every accepted paymentMethod change, including null and the auto-selection
     * inside initialise, so it must be set before initialise to receive that first call.
     */
    var listener: PaymentMethodSelectedListener? = null

    fun initialise(
        paymentOptions: List<PaymentType>,
        onArrivalLabel: String? = null,
        onArrivalNote: String? = null
    ) {
        // A reference to the payment types.
        this.paymentOptions = paymentOptions

        // The label to use for the on arrival method.
        this.onArrivalLabel = onArrivalLabel

        // The note to display for the on arrival method.
        this.onArrivalNote = onArrivalNote

        // For example, [LATER] selects PayLaterMethod at once, while a lone CARD option leaves
        // paymentMethod null.
        if (paymentOptions.size == 1) {
            // If only one option is available then this should be automatically selected without requiring
            // the user to make the specific selection.
            if (paymentOptions.first() == PaymentType.ON_ARRIVAL) {
                paymentMethod = PaymentMethod.PayOnArrivalMethod
            } else if (paymentOptions.first() == PaymentType.LATER) {
                paymentMethod = PaymentMethod.PayLaterMethod
            }
        } else if (paymentOptions.isEmpty()) {
            // No need to show any payments if no options are available.
            binding.icon.visibility = GONE
            // With no options the tap handler below does nothing, so this row stays a static
            // notice.
            binding.label.text = resources.getString(R.string.payment_not_required)
            binding.label.setTypeface(null, Typeface.ITALIC)
        }

        // Set the listener for displaying the payment selector.
        binding.paymentInfo.setOnClickListener {
            // Only show the payment selector when there are payment options.
            if (paymentOptions.isNotEmpty()) {
                // Need to access the fragment manager to display the fragment.
                context.getFragmentManager()?.let { it ->
                    displayPaymentSelector(it)
                }
            }
        }

        // Update the header.
        updateHeader()
    }

    /**
     * Opens the selector seeded with the allowed types, the custom on-arrival label and the
     * current choice. The sheet's result goes through the paymentMethod setter, so its validation
     * still applies.
     */
    fun displayPaymentSelector(fragmentManager: FragmentManager) {
        SelectPaymentMethodBottomSheet
            .newInstance(paymentOptions, onArrivalLabel, paymentMethod)
            .apply {
                setListener {
                    this@PaymentDetailsView.paymentMethod = it
                }
            }
            .show(fragmentManager, null)
    }

    var paymentMethod: PaymentMethod? = null
        set(value) {
            // Rejected values return silently: options [LATER, ON_ARRIVAL] with a CardMethod leave
            // the field, the UI and the listener untouched. Null is never rejected.
            if (value is PaymentMethod.CardMethod && !paymentOptions.contains(PaymentType.CARD)) {
                return
            }

            if(value is PaymentMethod.PayLaterMethod && !paymentOptions.contains(PaymentType.LATER)) {
                return
            }

            if (value is PaymentMethod.PayOnArrivalMethod && !paymentOptions.contains(PaymentType.ON_ARRIVAL)) {
                return
            }

            // Set the payment method.
            field = value

            // Display the card icon.
            val icon = when (value) {
                is PaymentMethod.CardMethod -> AppUtil.getCardIcon(value.brand, context)
                is PaymentMethod.PayLaterMethod -> AppCompatResources.getDrawable(context, R.drawable.ic_invoice)
                is PaymentMethod.PayOnArrivalMethod -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_pay_on_arrival)
                // Null clears the selection and restores the generic card icon.
                null -> AppCompatResources.getDrawable(context, R.drawable.ic_card_generic)
            }

            // Card brand icons keep their own colours, while every other icon is tinted with the
            // text colour below.
            binding.icon.setImageDrawable(icon)

            // Set the default icon to be tinted.
            binding.icon.imageTintList = when (value) {
                is PaymentMethod.CardMethod -> null
                else -> ColorStateList.valueOf(context.getColor(R.color.text_color))
            }

            // Display the card label.
            val label = when (value) {
                is PaymentMethod.CardMethod -> resources.getString(R.string.card_numbers, value.last4)
                is PaymentMethod.PayLaterMethod -> resources.getString(R.string.events_pay_by_invoice)
                is PaymentMethod.PayOnArrivalMethod -> {
                    // If onArrivalLabel fails isValid, the standard pay-on-arrival string is used
                    // instead.
                    if (onArrivalLabel.isValid()) {
                        onArrivalLabel
                    } else {
                        resources.getString(R.string.pay_on_arrival)
                    }
                }
                null -> resources.getString(R.string.payment_select_method)
            }

            binding.label.text = label

            // When using pay on arrival, display the note.
            if (value == PaymentMethod.PayOnArrivalMethod && onArrivalNote.isValid()) {
                // The note shows only for pay on arrival with a valid note, and any other value
                // hides it.
                binding.infoLabel.state = InfoLabelView.State.INFO
                binding.infoLabel.label = onArrivalNote
                binding.infoLabel.visibility = VISIBLE
            }
            else {
                binding.infoLabel.visibility = GONE
            }

            // Update the header button.
            updateHeader()

            // Notify the listener.
            listener?.onMethodSelected(value)
        }

    /**
     * The header offers a change action only once a method is selected. Before that, tapping the
     * payment row is the only way to open the selector.
     */
    private fun updateHeader() {
        binding.paymentDetailsLabel.setHeader(
            title = resources.getString(R.string.payment_header),
            actionText = if (paymentMethod != null) resources.getString(R.string.payment_action) else null,
            listener = if (paymentMethod != null) ListSectionHeaderView.ListSectionHeaderListener {
                // If no fragment manager can be found from the context, the tap does nothing.
                context.getFragmentManager()?.let { it ->
                    displayPaymentSelector(it)
                }
            } else null
        )
    }

    /**
     * Declared as a fun interface, so callers can assign a lambda to listener.
     */
    fun interface PaymentMethodSelectedListener {
        fun onMethodSelected(paymentMethod: PaymentMethod?)
    }
}
