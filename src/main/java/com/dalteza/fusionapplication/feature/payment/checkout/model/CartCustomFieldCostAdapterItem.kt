package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowCartCustomFieldCostAdapterItemBinding
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange

/**
 * Adapter Item for a Custom Field Cost.
 *
 * @property id represent the custom field id
 * @property name represent the custom field name
 * @property cost represent the custom field cost
 */

data class CartCustomFieldCostAdapterItem(
        val id: String,
        val name: String,
        val cost: Float,
        val currencySymbol: String,
        val showPriceChange: Boolean = false,
) : AdapterItem<RowCartCustomFieldCostAdapterItemBinding>() {
    override var layoutRes: Int = R.layout.row_cart_custom_field_cost_adapter_item
    /**
     * The custom field id, not the name, is the item id, so fields that share a name stay
     * distinct.
     */
    override var itemId: String = id

    override fun initializeViewBinding(view: View) = RowCartCustomFieldCostAdapterItemBinding.bind(view)

    override fun bind(viewBinding: RowCartCustomFieldCostAdapterItemBinding, position: Int) {
        viewBinding.customFieldTitle.text = name
        // showPriceChange, false by default, picks the price-change format over the plain price
        // format; both use the same cost and currencySymbol.
        viewBinding.customFieldCost.text =
                if (showPriceChange) cost.formatPriceChange(currencySymbol)
                else cost.formatPrice(currencySymbol)
    }
}
