/*
 * A predicate that matches only place-order items from the checkout feature, so every other
 * adapter item yields false.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.PlaceOrderAdapterItem

private object DisablePlaceOrderFilter : (AdapterItem<*>) -> Boolean {

    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is PlaceOrderAdapterItem
}
