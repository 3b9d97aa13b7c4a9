/*
 * Sends a menu id to the presenter's addon-click handling, exactly as MenuAddonClickHandler does.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class MenuListAddonClickHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {

    override fun invoke(menuId: String) {
        presenter.onAddonClicked(menuId)
    }
}
