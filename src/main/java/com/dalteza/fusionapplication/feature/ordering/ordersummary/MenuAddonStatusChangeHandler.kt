/*
 * Forwards a menu id, an addon id and the selected flag, in that order, to the presenter's addon
 * status change handling.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class MenuAddonStatusChangeHandler(
    private val presenter: OrderSummaryPresenter
) : (String, String, Boolean) -> Unit {

    override fun invoke(menuId: String, addonId: String, isSelected: Boolean) {
        presenter.onAddonStatusChanged(menuId, addonId, isSelected)
    }
}
