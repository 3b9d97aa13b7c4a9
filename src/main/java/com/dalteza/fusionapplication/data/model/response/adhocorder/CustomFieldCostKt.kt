/*
 * Turns a custom field cost into a cart adapter item from the given id and currency, its name
 * (empty if null), its total cost and a fixed true.
 */
@file:JvmName("CustomFieldCostKt")

package com.dalteza.fusionapplication.data.model.response.adhocorder

import com.dalteza.fusionapplication.feature.payment.checkout.model.CartCustomFieldCostAdapterItem

fun CustomFieldCost.mapToCartCustomFieldCostAdapterItem(
    id: String,
    currency: String
) = CartCustomFieldCostAdapterItem(id, getName().orEmpty(), getTotalCost(), currency, true)
