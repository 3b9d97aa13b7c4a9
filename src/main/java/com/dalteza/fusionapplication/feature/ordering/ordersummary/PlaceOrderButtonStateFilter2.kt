/*
 * Predicate object that returns true only for items that are a PlaceOrderAdapterItem, so it can be
 * passed wherever an item filter is expected.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.PlaceOrderAdapterItem

internal object PlaceOrderButtonStateFilter2 : (AdapterItem<*>) -> Boolean {
    override fun invoke(it: AdapterItem<*>): Boolean {
        // Subclasses of PlaceOrderAdapterItem also match this check.
        return it is PlaceOrderAdapterItem
    }
}
