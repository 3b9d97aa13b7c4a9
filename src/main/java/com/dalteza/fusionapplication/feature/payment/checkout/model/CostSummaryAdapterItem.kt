/*
 * Wraps the order's cost figures as one list row in the ordering cost summary layout. On binding,
 * it passes every figure and the loading flag to the summary view in one call. It can also zero
 * that view's top padding.
 */
package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowOrderingCostSummaryBinding

/**
 * Adapter item for the order cost summary
 */
data class CostSummaryAdapterItem(
        val subTotal: String?,
        val tax: String?,
        val taxName: String?,
        val taxInclusive: Boolean,
        val promotion: String?,
        val delivery: String?,
        val totalCost: String?,
        val promoCode: String?,
        val message: String?,
        val tip: String?,
        val isLoading: Boolean = false,
        val removeTopPadding: Boolean = false
) : AdapterItem<RowOrderingCostSummaryBinding>() {
    override val layoutRes: Int = R.layout.row_ordering_cost_summary
    /**
     * This id is a fixed string, so every instance has the same item id whatever its figures.
     */
    override var itemId = "CostSummaryViewModel"

    override fun initializeViewBinding(view: View) = RowOrderingCostSummaryBinding.bind(view)

    override fun bind(viewBinding: RowOrderingCostSummaryBinding, position: Int) {
        // The values go in by position, so their order here must match the call's parameter order;
        // nullable figures are passed through unchanged.
        viewBinding.costSummaryView.setCostSummary(
                subTotal,
                tax,
                taxName,
                taxInclusive,
                promotion,
                delivery,
                totalCost,
                promoCode,
                message,
                tip,
                isLoading
        )

        // Only the top padding is set to zero and the other sides are kept; when the flag is
        // false, nothing here restores the top padding.
        if (removeTopPadding) {
            viewBinding.costSummaryView.apply {
                setPadding(paddingLeft, 0, paddingRight, paddingBottom)
            }
        }
    }
}
