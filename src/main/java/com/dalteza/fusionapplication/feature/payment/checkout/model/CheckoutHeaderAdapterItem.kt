/*
 * Shows a single checkout list row whose heading label displays the given name; the name also
 * becomes the row's item id, and the row binds to the checkout header layout.
 */
package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowCheckoutHeaderBinding

/**
 * Adapter item for the checkout header
 *
 * @property name represent the checkout header title
 */

data class CheckoutHeaderAdapterItem(
    val name: String
) : AdapterItem<RowCheckoutHeaderBinding>() {
    override var layoutRes: Int = R.layout.row_checkout_header
    /**
     * Two headers built with the same name end up with the same item id.
     */
    override var itemId: String = name

    override fun initializeViewBinding(view: View) = RowCheckoutHeaderBinding.bind(view)

    override fun bind(viewBinding: RowCheckoutHeaderBinding, position: Int) {
        viewBinding.headingLabel.text = name
    }
}
