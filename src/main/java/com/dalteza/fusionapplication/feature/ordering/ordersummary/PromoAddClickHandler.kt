/*
 * Forwards the entered promo code to the presenter's add-promo handling, with no trimming or
 * validation here.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class PromoAddClickHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {

    override fun invoke(code: String) {
        presenter.onAddPromoClicked(code)
    }
}
