/*
 * Immutable Parcelable record of one add-on chosen for a cart item, which can be passed through
 * Android Bundles.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.response.ordering.SelectType
import kotlinx.parcelize.Parcelize

/**
 * Callers must pass isRequired, while sold-out status and price change default to false and zero.
 */
@Parcelize
data class CartAddon(
	val categoryName: String?,
	val categoryId: String,
	val addonName: String?,
	val addonId: String,
	val cost: Float,
	val type: SelectType,
	val isSoldOut: Boolean = false,
	val priceChange: Float = 0F,
	val isRequired: Boolean
) : Parcelable
