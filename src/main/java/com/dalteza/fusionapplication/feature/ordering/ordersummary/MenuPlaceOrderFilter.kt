/*
 * A predicate matching only place-order adapter items; its type check is identical to those in
 * DisablePlaceOrderFilter and MenuSecondPlaceOrderFilter.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.PlaceOrderAdapterItem

private object MenuPlaceOrderFilter : (AdapterItem<*>) -> Boolean {

    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is PlaceOrderAdapterItem
}
