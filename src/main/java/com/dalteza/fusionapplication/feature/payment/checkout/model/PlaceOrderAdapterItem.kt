/*
 * Describes the list row holding the place-order button, whose text, click action and disabled
 * look are set from the item's fields on every bind.
 */
package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowOrderingPlaceOrderBinding

data class PlaceOrderAdapterItem(val text: String, val isEnabled: Boolean, val onClick: () -> Unit) : AdapterItem<RowOrderingPlaceOrderBinding>() {

    override var layoutRes: Int = R.layout.row_ordering_place_order
    override var itemId: String = "PlaceOrderViewModel"

    override fun initializeViewBinding(view: View): RowOrderingPlaceOrderBinding = RowOrderingPlaceOrderBinding.bind(view)

    override fun bind(viewBinding: RowOrderingPlaceOrderBinding, position: Int) {
        viewBinding.btnPlaceOrder.setOnClickListener { onClick.invoke() }
        viewBinding.btnPlaceOrder.text = text
        // The click listener set above is attached whatever isEnabled is, and isEnabled is passed
        // negated to setFakeDisabled.
        viewBinding.btnPlaceOrder.setFakeDisabled(!isEnabled)
    }
}
