/*
 * Immutable Parcelable snapshot of one cart line, with its size, costs, count and selected
 * add-ons.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data-class equality compares every field, uniqueId included, and addons defaults to an empty
 * list.
 */
@Parcelize
data class CartProduct(
	val uniqueId: String,
	val id: String,
	val name: String,
	val productCategory: String,
	val productCategoryId: Int,
	val categoryIndex: Int,
	val size: String,
	val sizeLabel: String,
	val productBaseCost: Float,
	val productCost: Float,
	val totalItemCost: Float,
	val count: Int,
	val addons: List<CartAddon> = emptyList(),
	val isSoldOut: Boolean = false,
	val priceChange: Float = 0F,
) : Parcelable
