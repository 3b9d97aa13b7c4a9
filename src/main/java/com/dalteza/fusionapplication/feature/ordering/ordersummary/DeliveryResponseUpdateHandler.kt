/*
 * Passes a query and the option chosen for it to the presenter's response update, in that order;
 * both are Strings, so swapped arguments would still compile.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class DeliveryResponseUpdateHandler(
    private val presenter: OrderSummaryPresenter
) : (String, String) -> Unit {

    override fun invoke(query: String, selectedOption: String) {
        presenter.updateResponse(query, selectedOption)
    }
}
