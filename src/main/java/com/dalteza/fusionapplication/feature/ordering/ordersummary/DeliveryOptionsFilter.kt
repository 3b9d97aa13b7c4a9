/*
 * A predicate that matches only delivery options items in a mixed adapter item list, so every
 * other AdapterItem subtype yields false.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.DeliveryOptionsAdapterItem

private object DeliveryOptionsFilter : (AdapterItem<*>) -> Boolean {

    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is DeliveryOptionsAdapterItem
}
