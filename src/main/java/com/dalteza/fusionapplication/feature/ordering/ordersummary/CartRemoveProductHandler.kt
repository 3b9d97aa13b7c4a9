/*
 * Forwards the product id of a remove request straight to the presenter's remove-product handling.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class CartRemoveProductHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {

    override fun invoke(productId: String) {
        presenter.onRemoveProductClicked(productId)
    }
}
