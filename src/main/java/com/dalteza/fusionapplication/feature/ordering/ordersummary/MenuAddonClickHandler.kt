/*
 * Routes a menu id into the same presenter addon-click handling that the cart addon handler uses.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class MenuAddonClickHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {

    override fun invoke(menuId: String) {
        presenter.onAddonClicked(menuId)
    }
}
