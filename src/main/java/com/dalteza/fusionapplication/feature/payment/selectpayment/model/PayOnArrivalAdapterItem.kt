/*
 * Shows the pay-on-arrival option row with the fixed id "ON_ARRIVAL". bind may replace the row's
 * label text, sends the id to onClicked on a tap, and shows or hides the selected badge according
 * to isSelected.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowPayOnArrivalBinding
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.viewFadeIn

data class PayOnArrivalAdapterItem(
    private var onArrivalLabel: String? = null,
    private val isSelected: Boolean,
    val onClicked: (String) -> Unit
) : AdapterItem<RowPayOnArrivalBinding>() {
    override var itemId: String = "ON_ARRIVAL"
    override val layoutRes: Int = R.layout.row_pay_on_arrival

    override fun initializeViewBinding(view: View) = RowPayOnArrivalBinding.bind(view)

    override fun bind(viewBinding: RowPayOnArrivalBinding, position: Int) {
        // Only a value that passes isValid replaces the text. A null or failing value leaves
        // whatever the label view already shows.
        if (onArrivalLabel.isValid()) viewBinding.label.text = onArrivalLabel
        viewBinding.root.setOnClickListener {
            onClicked(itemId)
        }
        if (isSelected) viewBinding.selectedBadge.viewFadeIn()
        else viewBinding.selectedBadge.visibility = View.GONE
    }
}
