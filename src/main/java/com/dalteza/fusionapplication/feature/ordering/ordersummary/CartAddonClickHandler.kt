/*
 * Forwards a single addon id string, unchanged, to the presenter's addon-click handling.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class CartAddonClickHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {

    override fun invoke(addonId: String) {
        presenter.onAddonClicked(addonId)
    }
}
