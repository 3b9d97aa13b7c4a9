/*
 * Abstract base for add-on list rows: it holds the add-on's ids, category, count, cost, selection
 * type, stock and removal flags, and a click callback that receives an id, while layout and
 * binding are left to AdapterItem subclasses.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import androidx.viewbinding.ViewBinding

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.ordering.SelectType

/**
 * All properties are open so subclasses can override them, and only the stock flags and
 * priceChange have defaults.
 */
abstract class AddonModel<T : ViewBinding>(
    open val id: String,
    open val uniqueProductId: String,
    open val categoryId: String,
    open val categoryName: String?,
    open val name: String?,
    open val productCount: Int,
    open val cost: Float,
    open val currencySymbol: String,
    open val type: SelectType,
    open val isOutOfStock: Boolean = false,
    open val isParentProductOutOfStock: Boolean = false,
    open val isParentProductRemoved: Boolean = false,
    open val priceChange: Float = 0f,
    open val isRequired: Boolean,
    open val onAddonClicked: (id: String) -> Unit
) : AdapterItem<T>()
