/*
 * Shows one saved card in the payment-method list. bind fills in the brand icon, expiry text and
 * last four digits, adds a coloured label to the default card, and shows or hides the selected
 * badge. Taps report the card's itemId to onCardClicked.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSelectCreditCardBinding
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.viewFadeIn

data class CardAdapterItem(
    override var itemId: String,
    val brand: String,
    val last4: String,
    val expDate: String,
    val isDefault: Boolean,
    private val isSelected: Boolean,
    val onCardClicked: (String) -> Unit
) : AdapterItem<RowSelectCreditCardBinding>() {
    override val layoutRes: Int = R.layout.row_select_credit_card

    override fun initializeViewBinding(view: View) = RowSelectCreditCardBinding.bind(view)

    override fun bind(viewBinding: RowSelectCreditCardBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.creditCardIcon.setImageDrawable(AppUtil.getCardIcon(brand, context))
        viewBinding.cardExpiryLabel.text = expDate

        // Passing itemId tells the caller which card was tapped without giving it this item.
        viewBinding.root.setOnClickListener { onCardClicked(itemId) }

        // For a default card ending 4242, the text is those digits followed by the card_default
        // string coloured with status_complete. For any other card, only the digits are shown.
        viewBinding.cardDigitsLabel.text = if (isDefault) {
            last4.normal() + context.resources.getString(R.string.card_default)
                .color(context.getColor(R.color.status_complete))
        } else {
            last4.normal()
        }

        // Both branches are needed because row views are reused. Without the GONE branch, a
        // recycled row could keep the badge from an earlier selected card.
        if (isSelected) viewBinding.selectedBadge.viewFadeIn()
        else viewBinding.selectedBadge.visibility = View.GONE
    }
}
