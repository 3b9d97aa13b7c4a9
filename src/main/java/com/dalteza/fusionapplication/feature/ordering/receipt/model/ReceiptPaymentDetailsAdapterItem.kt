/*
 * Fills one receipt row with how an order was paid and the amount. bind takes a single branch: the
 * client check comes first and wins over payment type, pay-now shows the card icon and digits, and
 * pay-on-arrival shows its own icon with paid or due wording picked by the payment status. The
 * amount text is set whichever branch runs.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt.model

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.model.response.ordering.PaymentStatus
import com.dalteza.fusionapplication.databinding.RowOrderingReceiptPaymentDetailsBinding
import com.dalteza.fusionapplication.utility.AppUtil

data class ReceiptPaymentDetailsAdapterItem constructor(
    val cardType: String?,
    val cardDigits: String,
    val amountPaid: String?,
    val paymentStatus: PaymentStatus?,
    val paymentType: PaymentType?
) :
    AdapterItem<RowOrderingReceiptPaymentDetailsBinding>() {
    override var layoutRes: Int = R.layout.row_ordering_receipt_payment_details
    /**
     * Built from both card fields by string template, so a null cardType gives an id such as "null
     * 1234".
     */
    override var itemId: String = "$cardType $cardDigits"

    override fun initializeViewBinding(view: View): RowOrderingReceiptPaymentDetailsBinding {
        return RowOrderingReceiptPaymentDetailsBinding.bind(view)
    }

    override fun bind(viewBinding: RowOrderingReceiptPaymentDetailsBinding, position: Int) {
        val context = viewBinding.root.context
        val resources = viewBinding.root.resources

        when {
            // With this client the payment type and status are never read; the label shows the
            // total excluding tax.
            Config.client == AppConsts.CLIENT.THE_CAMELLIAS -> {
                viewBinding.tvLabel.text = resources.getString(R.string.ordering_total_excl_tax)

                viewBinding.paymentTypeIcon.visibility = View.GONE
                viewBinding.paymentInfo.visibility = View.GONE

                // With icon and info hidden, the amount field's baseline is tied to tvLabel's
                // baseline instead.
                val params = viewBinding.amountPaidField.layoutParams as ConstraintLayout.LayoutParams
                params.baselineToBaseline = R.id.tvLabel
                viewBinding.amountPaidField.layoutParams = params
            }

            // If paymentType is null or matches neither case, no branch runs and only the amount
            // below is set.
            paymentType == PaymentType.PAY_NOW -> {
                viewBinding.paymentTypeIcon.setImageDrawable(
                    AppUtil.getCardIcon(
                        cardType,
                        context
                    )
                )
                viewBinding.paymentInfo.text = cardDigits
            }
            paymentType == PaymentType.PAY_ON_ARRIVAL -> {
                viewBinding.paymentTypeIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_pay_on_arrival
                    )
                )

                // Any status other than PAYMENT_PAID, null included, shows the amount as due.
                when (paymentStatus) {
                    PaymentStatus.PAYMENT_PAID -> {
                        viewBinding.tvLabel.text =
                            resources.getString(R.string.ordering_total_amount_paid)
                        viewBinding.paymentInfo.text =
                            resources.getString(R.string.paid_on_arrival)
                    }
                    else -> {
                        viewBinding.tvLabel.text =
                            resources.getString(R.string.ordering_total_amount_due)
                        viewBinding.paymentInfo.text = resources.getString(R.string.pay_on_arrival)
                    }
                }
            }
        }

        // Runs after every branch, including when none matched.
        viewBinding.amountPaidField.text = amountPaid
    }
}
