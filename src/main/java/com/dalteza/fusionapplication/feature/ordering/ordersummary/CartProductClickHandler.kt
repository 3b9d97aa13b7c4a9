/*
 * Passes the whole clicked cart product item, not just an id, to the presenter's product-click
 * handling, so the presenter gets every field the item carries.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartProductAdapterItem

private class CartProductClickHandler(
    private val presenter: OrderSummaryPresenter
) : (CartProductAdapterItem) -> Unit {

    override fun invoke(item: CartProductAdapterItem) {
        presenter.onProductClicked(item)
    }
}
