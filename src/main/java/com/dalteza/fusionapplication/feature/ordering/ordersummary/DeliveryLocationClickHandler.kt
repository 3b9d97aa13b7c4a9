/*
 * Hands the clicked delivery location string, as given, to the presenter's location-click
 * handling.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class DeliveryLocationClickHandler(
    private val presenter: OrderSummaryPresenter
) : (String) -> Unit {

    override fun invoke(location: String) {
        presenter.onLocationClick(location)
    }
}
