/*
 * Describes the payment-details row of a checkout list: it passes the payment types, label and
 * note to a PaymentDetailsView and forwards the method the user picks to onPaymentSelected. On
 * each bind the listener is attached first, then the view is initialised, and last any stored
 * paymentMethod is written back into the view.
 */
package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.payment.PaymentDetailsView.PaymentMethodSelectedListener
import com.dalteza.fusionapplication.databinding.RowOrderingPaymentDetailsBinding
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType

data class PaymentDetailsAdapterItem(val paymentOptions: List<PaymentType>, val paymentNote: String? = null, val paymentLabel: String? = null, val paymentMethod: PaymentMethod? = null, val onPaymentSelected: (PaymentMethod?) -> (Unit)) : AdapterItem<RowOrderingPaymentDetailsBinding>() {

    override var layoutRes: Int = R.layout.row_ordering_payment_details
    /**
     * Constant id, so every instance of this item has the same id whatever its contents.
     */
    override var itemId: String = "payment_details"

    override fun initializeViewBinding(view: View): RowOrderingPaymentDetailsBinding = RowOrderingPaymentDetailsBinding.bind(view)

    override fun bind(viewBinding: RowOrderingPaymentDetailsBinding, position: Int) {
        viewBinding.paymentDetailsView.listener = PaymentMethodSelectedListener { method -> this@PaymentDetailsAdapterItem.onPaymentSelected.invoke(method) }
        viewBinding.paymentDetailsView.initialise(paymentOptions, paymentLabel, paymentNote)
        // The stored method is written back only when there is one and the view is not already
        // showing it, so rebinding with the same method leaves the view untouched.
        if (paymentMethod != null && paymentMethod != viewBinding.paymentDetailsView.paymentMethod) {
            // Detach the listener so restoring the selection does not report it back as a new choice
            viewBinding.paymentDetailsView.listener = null
            viewBinding.paymentDetailsView.paymentMethod = paymentMethod
            // A fresh listener is attached again after the restore, so later user choices still
            // reach onPaymentSelected.
            viewBinding.paymentDetailsView.listener = PaymentMethodSelectedListener { method -> this@PaymentDetailsAdapterItem.onPaymentSelected.invoke(method) }
        }
    }
}
