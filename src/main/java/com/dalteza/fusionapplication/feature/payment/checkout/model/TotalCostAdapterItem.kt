/*
 * Describes a list row that puts a total-cost string into amountLabel as given.
 */
package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowTotalCostBinding

data class TotalCostAdapterItem(val amount: String) : AdapterItem<RowTotalCostBinding>() {

    override var layoutRes: Int = R.layout.row_total_cost
    /**
     * The id is the amount text itself, so two items with equal amounts, such as two of "10.00",
     * share one id.
     */
    override var itemId: String = amount

    override fun initializeViewBinding(view: View): RowTotalCostBinding = RowTotalCostBinding.bind(view)

    override fun bind(viewBinding: RowTotalCostBinding, position: Int) {
        viewBinding.amountLabel.text = amount
    }
}
