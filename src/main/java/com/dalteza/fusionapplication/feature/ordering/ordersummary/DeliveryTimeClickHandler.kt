/*
 * Forwards a query and its chosen timing to the presenter; both are Strings, so argument order
 * matters.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

private class DeliveryTimeClickHandler(
    private val presenter: OrderSummaryPresenter
) : (String, String) -> Unit {

    override fun invoke(query: String, timing: String) = presenter.onTimeClick(query, timing)
}
