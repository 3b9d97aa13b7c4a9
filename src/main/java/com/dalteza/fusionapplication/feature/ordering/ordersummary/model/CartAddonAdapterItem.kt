/*
 * Describes one add-on row in the cart summary list and draws it into a RowCartAddonBinding. The
 * data class passes all its values to AddonModel and supplies the row layout, an item id copied
 * from id, and a binding made from the given view. bind then styles the title and the total cost
 * from the stock, removal and count flags. It also sends title clicks to onAddonClicked with
 * uniqueProductId and picks an arrow icon from the sign of priceChange.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.response.ordering.SelectType
import com.dalteza.fusionapplication.databinding.RowCartAddonBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import com.dalteza.fusionapplication.utility.extensions.strike

data class CartAddonAdapterItem(
    override val id: String,
    override val uniqueProductId: String,
    override val categoryId: String,
    override val categoryName: String?,
    override val name: String?,
    override val productCount: Int,
    override val cost: Float,
    override val currencySymbol: String,
    override val type: SelectType,
    override val isOutOfStock: Boolean = false,
    override val isParentProductOutOfStock: Boolean = false,
    override val isParentProductRemoved: Boolean = false,
    override val priceChange: Float = 0F,
    override val isRequired: Boolean,
    override val onAddonClicked: (String) -> Unit
) : AddonModel<RowCartAddonBinding>(
    id,
    uniqueProductId,
    categoryId,
    categoryName,
    name,
    productCount,
    cost,
    currencySymbol,
    type,
    isOutOfStock,
    isParentProductOutOfStock,
    isParentProductRemoved,
    priceChange,
    isRequired,
    onAddonClicked
) {

    override var layoutRes: Int = R.layout.row_cart_addon

    override var itemId: String = id

    override fun initializeViewBinding(view: View) = RowCartAddonBinding.bind(view)

    override fun bind(viewBinding: RowCartAddonBinding, position: Int) {
        val context = viewBinding.root.context

        // The first matching branch wins, so a removed parent that is also out of stock gets both
        // a strike and the grey colour. A removed parent that is still in stock falls through to
        // the later checks, and its title is struck only when productCount is 0.
        viewBinding.addonTitle.text = "$name ($categoryName)".let {
            when {
                isParentProductRemoved && isParentProductOutOfStock -> {
                    it
                        .strike()
                        .color(ContextCompat.getColor(context, R.color.button_disabled))
                }

                isParentProductOutOfStock || isOutOfStock -> {
                    it
                        .color(ContextCompat.getColor(context, R.color.button_disabled))
                }

                productCount == 0 -> {
                    it
                        .strike()
                }

                else -> {
                    it
                }
            }
        }

        viewBinding.addonTitle.setOnClickListener { onAddonClicked(uniqueProductId) }

        // The status label follows only the add-on's own stock flag, not the parent's.
        viewBinding.addonStatus.isVisible = isOutOfStock

        // Shows the line total, for example cost 1.5 with productCount 3 formats 4.5 with
        // currencySymbol. Bold is applied only when priceChange is non-zero and no earlier case
        // matched.
        viewBinding.addonCost.text = (cost * productCount).formatPriceChange(currencySymbol).let {
            when {
                isParentProductOutOfStock || isOutOfStock -> {
                    it
                        .strike()
                        .color(ContextCompat.getColor(context, R.color.button_disabled))
                }

                productCount == 0 -> {
                    it
                        .strike()
                }

                priceChange != 0F -> {
                    it
                        .bold()
                }

                else -> {
                    it
                }
            }
        }

        viewBinding.addonCost.compoundDrawablePadding =
            Utility.getPixelFromDp(6F, context).toInt()

        // Every branch either sets or clears the drawable, so binding the same view again never
        // keeps an earlier arrow.
        if (priceChange < 0F) {
            viewBinding.addonCost.setDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_arrow_down
                )
            )
        } else if (priceChange > 0F) {
            viewBinding.addonCost.setDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_arrow_up
                )
            )
        } else {
            viewBinding.addonCost.setDrawable(null)
        }
    }

}
