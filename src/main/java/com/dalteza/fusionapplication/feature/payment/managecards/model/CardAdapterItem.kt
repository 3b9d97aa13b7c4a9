/*
 * Shows one saved payment card as a list row: the adapter inflates row_credit_card, binds it
 * through RowCreditCardBinding and calls bind to fill in the icon, expiry and digits. Clicks on
 * the row or its more button go to the one onCardClicked callback, and isEditable decides which of
 * the two receives them.
 */
package com.dalteza.fusionapplication.feature.payment.managecards.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowCreditCardBinding
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus

data class CardAdapterItem(
    override var itemId: String,
    val brand: String,
    val last4: String,
    val expDate: String,
    val isDefault: Boolean,
    val isEditable: Boolean,
    val onCardClicked: () -> (Unit)
) : AdapterItem<RowCreditCardBinding>() {

    override val layoutRes: Int = R.layout.row_credit_card

    override fun initializeViewBinding(view: View): RowCreditCardBinding = RowCreditCardBinding.bind(view)

    override fun bind(viewBinding: RowCreditCardBinding, position: Int) {
        with(viewBinding) {

            root.context.apply {
                creditCardIcon.setImageDrawable(AppUtil.getCardIcon(brand, this))

                cardExpiryLabel.text = expDate

                // If not editable, we hide the more option
                moreBtn.visibility = if (isEditable) View.VISIBLE else View.GONE
                // Editable rows expose the callback only through this button; non-editable rows
                // hide the button and take clicks on the whole row instead.
                moreBtn.setOnClickListener {
                    onCardClicked()
                }
                // Grows the button's tap area inside root by 16 dp, converted to pixels for the
                // current screen density.
                AndroidUtil.expandTouchArea(root, moreBtn, Utility.getPixelFromDp(16f, this))

                // If not editable, we set on item click listener
                if (!isEditable) {
                    root.setOnClickListener {
                        onCardClicked()
                    }
                }

                // Default cards get the card_default text, coloured status_complete, joined after
                // the plain last four digits.
                cardDigitsLabel.text = if (isDefault) {
                    normal(last4) + color(resources.getString(R.string.card_default), getColor(R.color.status_complete))
                } else {
                    normal(last4)
                }
            }
        }
    }

}
