/*
 * Passes an addon id, unchanged, to the presenter's shared addon-click handling.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class NewAddonClickHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {

    override fun invoke(addonId: String) {
        presenter.onAddonClicked(addonId)
    }
}
