/*
 * Renders one cart product row in the order summary, either read-only (count and price) or in
 * editing mode, with add/remove buttons and a remove label for sold-out products. The data class
 * is a fixed snapshot of the product plus three callbacks. bind styles the title, count and price
 * from that snapshot and reports count changes and removals through the callbacks instead of
 * changing its own fields. Add-ons go in a nested list, and a warning shows when any required
 * add-on is out of stock.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.databinding.RowOrderingCartProductBinding
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import com.dalteza.fusionapplication.utility.extensions.strike
import kotlin.math.max

data class CartProductAdapterItem(
    val uniqueId: String,
    val id: String,
    val name: String,
    val count: Int,
    val productBaseCost: Float,
    val productCost: Float,
    val currencySymbol: String,
    val addons: List<AdapterItem<*>>,
    val priceChange: Float = 0f,
    val isRemoved: Boolean = false,
    val isOutOfStock: Boolean = false,
    val isEditing: Boolean = false,
    val onProductClicked: (CartProductAdapterItem) -> Unit,
    val onAmountChanged: (String, Int) -> Unit,
    val onRemoveProductClicked: (id: String) -> Unit
) : AdapterItem<RowOrderingCartProductBinding>() {
    override var layoutRes: Int = R.layout.row_ordering_cart_product
    /**
     * Row identity comes from uniqueId rather than id, and the count and remove callbacks also
     * receive uniqueId, so that is the key the caller must match on.
     */
    override var itemId: String = uniqueId
    override fun initializeViewBinding(view: View): RowOrderingCartProductBinding {
        return RowOrderingCartProductBinding.bind(view)
    }

    override fun bind(viewBinding: RowOrderingCartProductBinding, position: Int) {
        val context = viewBinding.root.context
        val res = viewBinding.root.resources

        // Cases are checked in order: out of stock and removed gives grey and struck, out of stock
        // alone gives grey only, and zero count gives struck only. So a sold-out item with count 0
        // that is not removed is grey but not struck.
        viewBinding.productTitle.text = when {
            isOutOfStock && isRemoved ->
                name.strike().color(ContextCompat.getColor(context, R.color.button_disabled))
            isOutOfStock ->
                name.color(ContextCompat.getColor(context, R.color.button_disabled))
            count == 0 ->
                name.strike()
            else -> {
                name
            }
        }
        // The listener passes this snapshot, so the receiver sees the values from the last bind,
        // not any count changed since.
        viewBinding.productTitle.setOnClickListener {
            // Only allow opening the product if not adjusting count.
            if (!isEditing) {
                onProductClicked(this)
            }
        }

        // The typeface is set in both branches because a recycled view may still carry the
        // semi-bold style from an earlier sold-out row.
        if (!isEditing) {
            with(viewBinding.productCount) {
                text = when {
                    isOutOfStock -> {
                        setCustomTypeFace(res.getString(R.string.semi_bold))
                        res.getString(R.string.sold_out).color(ContextCompat.getColor(context, R.color.red_warning))
                    }

                    else -> {
                        setCustomTypeFace(res.getString(R.string.regular))
                        res.getString(R.string.common_count, count)
                    }
                }
            }
        } else {
            // When in editing mode we want to populate the value. Otherwise it can be leftover from previous usage of the view.
            viewBinding.countLabel.text = count.toString()

            // Widens the hit area of both stepper buttons by 16dp beyond their drawn bounds,
            // measured within the row root.
            AndroidUtil.expandTouchArea(viewBinding.root, viewBinding.removeBtn, Utility.getPixelFromDp(16f, context))
            AndroidUtil.expandTouchArea(viewBinding.root, viewBinding.addBtn, Utility.getPixelFromDp(16f, context))

            // Sold-out products lose the stepper, leaving only the remove label below as an
            // action.
            viewBinding.removeBtn.visibility = if (isOutOfStock) View.GONE else View.VISIBLE
            viewBinding.addBtn.visibility = if (isOutOfStock) View.GONE else View.VISIBLE
            viewBinding.countLabel.visibility = if (isOutOfStock) View.GONE else View.VISIBLE

            viewBinding.removeBtn.setOnClickListener {
                // The new value comes from the bound count, not the label, and is clamped at zero.
                // With count 2, one tap sends 1, and a second tap before the row is rebound sends
                // 1 again.
                val newCount = max(count - 1, 0)
                viewBinding.countLabel.text = newCount.toString()
                onAmountChanged(uniqueId, newCount)
            }
            viewBinding.addBtn.setOnClickListener {
                val newCount = count + 1
                viewBinding.countLabel.text = newCount.toString()
                onAmountChanged(uniqueId, newCount)
            }
            // The label turns grey once the product is removed, and the click handler below then
            // ignores taps, so removal is reported at most once per bound state.
            viewBinding.removeProductLabel.text = if (isRemoved)
                res.getString(R.string.ordering_remove).color(ContextCompat.getColor(context, R.color.button_disabled))
            else res.getString(R.string.ordering_remove).color(ContextCompat.getColor(context, R.color.red_warning))

            viewBinding.removeProductLabel.visibility = if (isOutOfStock) View.VISIBLE else View.GONE

            viewBinding.removeProductLabel.setOnClickListener {
                if (!isRemoved) onRemoveProductClicked(uniqueId)
            }
        }

        // These toggles sit outside the branch so both modes reset the views a recycled row may
        // have shown.
        viewBinding.productCount.visibility = if (isEditing) View.GONE else View.VISIBLE
        viewBinding.updateCountContainer.visibility = if (isEditing) View.VISIBLE else View.GONE

        // Shows base cost times count, with count taken as at least 1. A count of 3 at 4.50 shows
        // 13.50, and a count of 0 still shows 4.50 but struck. Bold marks a price change only
        // outside editing.
        viewBinding.productCostLabel.text = (productBaseCost * max(1, count)).formatPrice(currencySymbol).run {
            when {
                isOutOfStock -> {
                    strike().color(ContextCompat.getColor(context, R.color.button_disabled))
                }

                count == 0 -> {
                    strike()
                }

                !isEditing && priceChange != 0f -> {
                    bold()
                }

                else -> this
            }
        }
        viewBinding.productCostLabel.compoundDrawablePadding = Utility.getPixelFromDp(6f, context).toInt()
        // Drawables are cleared explicitly in editing mode and when the price is unchanged, since
        // a reused view would otherwise keep an old arrow.
        if (isEditing) {
            viewBinding.productCostLabel.setDrawable(
                left = null,
                top = null,
                right = null,
                bottom = null
            )
        } else {
            when {
                // A negative priceChange shows a down arrow, a positive one an up arrow.
                priceChange < 0f -> {
                    viewBinding.productCostLabel.setDrawable(
                        left = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down)
                    )
                }

                priceChange > 0f -> {
                    viewBinding.productCostLabel.setDrawable(
                        left = ContextCompat.getDrawable(context, R.drawable.ic_arrow_up)
                    )
                }

                else -> {
                    viewBinding.productCostLabel.setDrawable(
                        left = null,
                        top = null,
                        right = null,
                        bottom = null
                    )
                }
            }
        }
        viewBinding.productAddonsList.apply {
            // A fresh adapter is built on every bind from the current addons, and the list is
            // hidden when there are none.
            val listAdapter = ItemAdapter()
            listAdapter.updateData(addons)
            adapter = listAdapter
            visibility = if (addons.isNotEmpty()) View.VISIBLE else View.GONE
        }

        viewBinding.incompleteWarning.state = InfoLabelView.State.ERROR
        viewBinding.incompleteWarning.label = res.getText(R.string.ordering_unavailable_addon_warning)
        // Only two add-on types are checked: the warning shows if any of them is both required and
        // out of stock.
        viewBinding.incompleteWarning.visibility =
            if (addons.any { (it is CartAddonAdapterItem && it.isOutOfStock && it.isRequired) || (it is UpdateCartAddonAdapterItem && it.isOutOfStock && it.isRequired) }
            ) View.VISIBLE else View.GONE
        // Unlike the title, this tap opens the product even in editing mode.
        viewBinding.incompleteWarning.setOnClickListener {
            onProductClicked(this)
        }
    }
}
