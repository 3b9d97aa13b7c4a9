/*
 * Forwards the menu id, addon id and selection flag to the presenter's addon status handling, in
 * the same way as MenuAddonStatusChangeHandler.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class MenuListAddonStatusChangeHandler(
    private val presenter: OrderSummaryPresenter
) : (String, String, Boolean) -> Unit {

    override fun invoke(menuId: String, addonId: String, isSelected: Boolean) {
        presenter.onAddonStatusChanged(menuId, addonId, isSelected)
    }
}
