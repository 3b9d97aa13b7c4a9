/*
 * Shows one discount line with its description, amount and optional expiry text; the expiry is
 * passed to displayValidText as a nullable value.
 */
package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowDiscountDetailsBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

data class DiscountDetailsAdapterItem(
    val description: CharSequence,
    val amount: String,
    val expiryInfo: CharSequence?
) :
    AdapterItem<RowDiscountDetailsBinding>() {
    override val layoutRes = R.layout.row_discount_details
    /**
     * The id comes from the description's text, so two discounts with the same description share
     * one itemId.
     */
    override var itemId = description.toString()

    override fun initializeViewBinding(view: View) = RowDiscountDetailsBinding.bind(view)

    override fun bind(viewBinding: RowDiscountDetailsBinding, position: Int) {
        viewBinding.descriptionLabel.text = description
        viewBinding.amountLabel.text = amount
        viewBinding.expiryLabel.displayValidText(expiryInfo)
    }
}
