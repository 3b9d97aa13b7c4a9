/*
 * Shows a checkout details row with optional date and place sub-rows; each is rendered and made
 * visible only when its model is non-null, and is otherwise hidden with GONE.
 */
package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.databinding.RowCheckoutDetailsBinding

data class DetailAdapterItem(
    override var itemId: String,
    val dateModel: HeaderWithIconView.HeaderWithIconModel?,
    val placeModel: HeaderWithIconView.HeaderWithIconModel?
) : AdapterItem<RowCheckoutDetailsBinding>() {
    override val layoutRes = R.layout.row_checkout_details
    override fun initializeViewBinding(view: View) = RowCheckoutDetailsBinding.bind(view)

    override fun bind(viewBinding: RowCheckoutDetailsBinding, position: Int) {
        // Visibility is set on every bind, even when a model is null, so a view that showed a row
        // for an earlier item has that row hidden again.
        if (dateModel != null) viewBinding.dateRow.render(dateModel)
        viewBinding.dateRow.visibility = if (dateModel != null) View.VISIBLE else View.GONE

        if (placeModel != null) viewBinding.placeRow.render(placeModel)
        viewBinding.placeRow.visibility = if (placeModel != null) View.VISIBLE else View.GONE
    }
}
