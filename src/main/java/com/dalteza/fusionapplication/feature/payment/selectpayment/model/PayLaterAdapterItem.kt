/*
 * Shows the pay-later option row with the fixed id "LATER" and the pay-later layout. bind sends
 * that id to onClicked on a tap, and runs viewFadeIn on the selected badge when isSelected is
 * true. Otherwise it sets the badge to GONE.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowPayLaterBinding
import com.dalteza.fusionapplication.utility.extensions.viewFadeIn

data class PayLaterAdapterItem(
    private val isSelected: Boolean,
    val onClicked: (String) -> Unit
) : AdapterItem<RowPayLaterBinding>() {
    override var itemId: String = "LATER"
    override val layoutRes: Int = R.layout.row_pay_later

    override fun initializeViewBinding(view: View) = RowPayLaterBinding.bind(view)

    override fun bind(viewBinding: RowPayLaterBinding, position: Int) {
        // The fixed id lets one callback type tell this option apart from card ids.
        viewBinding.root.setOnClickListener {
            onClicked(itemId)
        }
        if (isSelected) viewBinding.selectedBadge.viewFadeIn()
        else viewBinding.selectedBadge.visibility = View.GONE
    }
}
