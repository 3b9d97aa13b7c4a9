/*
 * A predicate that returns true only for place-order adapter items, the same type check that
 * MenuPlaceOrderFilter performs.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.PlaceOrderAdapterItem

private object MenuSecondPlaceOrderFilter : (AdapterItem<*>) -> Boolean {

    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is PlaceOrderAdapterItem
}
