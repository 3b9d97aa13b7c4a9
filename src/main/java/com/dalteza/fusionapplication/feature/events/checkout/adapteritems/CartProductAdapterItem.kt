/*
 * Shows one cart product as a list row, holding its id, name, count and cost. The AdapterItem
 * overrides supply the row layout and the view binding. When the list binds the row, the name,
 * count and formatted cost are written into its three views.
 */
package com.dalteza.fusionapplication.feature.events.checkout.adapteritems

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowCartProductBinding
import com.dalteza.fusionapplication.utility.extensions.formatPrice

data class CartProductAdapterItem(
    val id: String,
    val name: String,
    val count: Int,
    val cost: Float,
    val currencySymbol: String
) : AdapterItem<RowCartProductBinding>() {

    override var layoutRes = R.layout.row_cart_product

    /**
     * itemId is copied from id when the item is built, so two items with the same id also share an
     * itemId.
     */
    override var itemId: String = id

    override fun initializeViewBinding(view: View): RowCartProductBinding {
        return RowCartProductBinding.bind(view)
    }

    override fun bind(viewBinding: RowCartProductBinding, position: Int) {
        viewBinding.apply {
            productTitle.text = name
            // common_count is a format string that takes count, and it is resolved through the
            // row's own resources.
            productCount.text = root.resources.getString(R.string.common_count, count)
            productCostLabel.text = cost.formatPrice(currencySymbol, true)
        }
    }
}
