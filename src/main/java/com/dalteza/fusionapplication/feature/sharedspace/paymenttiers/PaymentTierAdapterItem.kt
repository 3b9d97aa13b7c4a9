/*
 * Holds one payment tier's preformatted display strings and copies them into an item_payment_tier
 * row when the list binds it.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemPaymentTierBinding

data class PaymentTierAdapterItem(
    val name: String,
    val rate: String,
    val range: String,
    val block: String
) : AdapterItem<ItemPaymentTierBinding>() {

    override val layoutRes = R.layout.item_payment_tier

    /**
     * Row identity is the tier name, so two tiers sharing a name share an id.
     */
    override var itemId = name

    override fun initializeViewBinding(view: View) = ItemPaymentTierBinding.bind(view)

    override fun bind(viewBinding: ItemPaymentTierBinding, position: Int) {
        viewBinding.paymentTierNameText.text = name
        viewBinding.paymentTierRangeText.text = range
        // The rate string fills the cost view.
        viewBinding.paymentTierCostText.text = rate
        viewBinding.paymentTierBlockText.text = block
    }
}
