/*
 * Passes a promo code, unchanged, to the presenter's clearPromoStatus call.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class PromoClearStatusHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {

    override fun invoke(code: String) {
        presenter.clearPromoStatus(code)
    }
}
