/*
 * Forwards a product id and its new amount to the presenter, with no checking or clamping of the
 * amount here.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class CartAmountChangeHandler(
    private val presenter: OrderSummaryPresenter
) : (String, Int) -> Unit {

    override fun invoke(productId: String, amount: Int) {
        presenter.onAmountChanged(productId, amount)
    }
}
