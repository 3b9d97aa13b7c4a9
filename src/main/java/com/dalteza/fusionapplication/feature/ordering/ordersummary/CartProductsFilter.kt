/*
 * A predicate that keeps only cart product items and product header items when picking entries out
 * of a mixed adapter item list.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.ProductHeaderAdapterItem

private object CartProductsFilter : (AdapterItem<*>) -> Boolean {

    /**
     * Any other AdapterItem subtype, such as a delivery options or place-order item, yields false.
     */
    override fun invoke(adapterItem: AdapterItem<*>) = adapterItem is CartProductAdapterItem ||
            adapterItem is ProductHeaderAdapterItem
}
