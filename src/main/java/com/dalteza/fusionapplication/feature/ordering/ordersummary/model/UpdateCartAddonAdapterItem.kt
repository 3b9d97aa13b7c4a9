/*
 * Draws one add-on row of a cart being updated, with its title, action label and cost styled by
 * the add-on's and parent product's removed and out-of-stock flags. The base AddonModel gets the
 * row's data, layoutRes names the row layout, and initializeViewBinding makes the binding that
 * bind fills. The action's click either asks for a change through onAddonClicked or reports a
 * keep/remove toggle through onAddonStatusChanged. The item's values are all vals, so a changed
 * state is shown only by binding a new item.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.response.ordering.SelectType
import com.dalteza.fusionapplication.databinding.RowUpdateAddonBinding
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.strike

data class UpdateCartAddonAdapterItem(
    override val id: String,
    override val uniqueProductId: String,
    override val categoryId: String,
    override val categoryName: String?,
    override val name: String?,
    override val productCount: Int,
    override val cost: Float,
    val isRemoved: Boolean,
    override val currencySymbol: String,
    override val type: SelectType,
    override val isOutOfStock: Boolean = false,
    override val isParentProductOutOfStock: Boolean = false,
    override val isParentProductRemoved: Boolean = false,
    override val priceChange: Float = 0.0F,
    override val isRequired: Boolean,
    val onAddonStatusChanged: (uniqueProductId: String, productId: String, toKeep: Boolean) -> Unit,
    override val onAddonClicked: (uniqueProductId: String) -> Unit
) : AddonModel<RowUpdateAddonBinding>(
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

    override var layoutRes: Int = R.layout.row_update_addon

    override var itemId: String = id

    override fun initializeViewBinding(view: View): RowUpdateAddonBinding {
        return RowUpdateAddonBinding.bind(view)
    }

    override fun bind(viewBinding: RowUpdateAddonBinding, position: Int) {
        val context = viewBinding.root.context
        val resources = viewBinding.root.resources

        // The label joins name and category, for example name Cheese in category Toppings gives
        // "Cheese (Toppings)".
        var optionName = "$name ($categoryName)"

        viewBinding.addonTitle.text =
            if (productCount == 0 || isRemoved || isParentProductOutOfStock)
                optionName.strike() else optionName

        // Unavailable add-ons are greyed out; removed ones are struck through
        viewBinding.addonTitle.text =
            if (isParentProductRemoved && isParentProductOutOfStock)
                optionName
                    .strike()
                    .color(ContextCompat.getColor(context, R.color.button_disabled))
            else if (isParentProductOutOfStock || (isOutOfStock && !isRemoved))
                optionName.color(ContextCompat.getColor(context, R.color.button_disabled))
            else if (isOutOfStock && isRemoved)
                optionName
                    .strike()
                    .color(ContextCompat.getColor(context, R.color.button_disabled))
            else if (productCount == 0 || isRemoved)
                optionName.strike()
            else optionName

        // The label is "change" for a required out-of-stock add-on, "keep" for a removed in-stock
        // one, and "remove" otherwise, including a removed out-of-stock optional one.
        var remove: CharSequence = resources.getString(R.string.ordering_remove)
        if (isOutOfStock && isRequired) {
            remove = resources.getString(R.string.common_change)
        } else if (isRemoved && !isOutOfStock) {
            remove = resources.getString(R.string.ordering_keep_item)
        }

        viewBinding.addonOption.text =
            if (productCount == 0 || (isOutOfStock && isRemoved)) {
                remove.color(ContextCompat.getColor(context, R.color.disabled_grey))
            } else {
                remove.color(ContextCompat.getColor(context, R.color.red_warning))
            }

        // When the parent product is out of stock the action is hidden, so this row raises no
        // callbacks.
        viewBinding.addonOption.isVisible = !isParentProductOutOfStock

        // A required out-of-stock add-on has to be changed; otherwise toggle between remove and keep
        viewBinding.addonOption.setOnClickListener {
            if (isOutOfStock && isRequired) {
                onAddonClicked(uniqueProductId)
            } else if (productCount > 0
                && (!isRemoved
                        || (isRemoved && !isOutOfStock))
            ) {
                // The third argument is the current !isRemoved, and this row's own fields are not
                // changed here.
                onAddonStatusChanged(uniqueProductId, id, !isRemoved)
            }
        }

        // With a zero count the unit cost is shown, otherwise the total, for example cost 1.5 and
        // count 3 give 4.5.
        var addonCost = cost.formatPriceChange(
            currencySymbol
        )
        if (productCount != 0) {
            addonCost = (cost * productCount).formatPriceChange(
                currencySymbol
            )
        }
        viewBinding.addonCost.text =
            if (isParentProductOutOfStock || isOutOfStock) {
                addonCost.strike().color(ContextCompat.getColor(context, R.color.button_disabled))
            } else if (productCount == 0 || isRemoved) {
                addonCost.strike()
            } else {
                addonCost
            }
    }
}
