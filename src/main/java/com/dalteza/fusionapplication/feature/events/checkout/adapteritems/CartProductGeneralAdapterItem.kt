/*
 * Shows one cart summary line whose cost arrives as a string that is already formatted. The title
 * can be bold. The cost can be bold, colored, both or plain. bind chooses the styling from the
 * flags, then writes the name and the cost into the row's two text views.
 */
package com.dalteza.fusionapplication.feature.events.checkout.adapteritems

import android.view.View

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowCartGeneralAdapterItemBinding
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.spannable

data class CartProductGeneralAdapterItem(
    val id: String,
    val name: String,
    val cost: String,
    val isTitleBold: Boolean = false,
    val isCostBold: Boolean = false,
    val costColor: Int? = null
) : AdapterItem<RowCartGeneralAdapterItemBinding>() {

    override var layoutRes = R.layout.row_cart_general_adapter_item
    override var itemId: String = id

    override fun initializeViewBinding(view: View): RowCartGeneralAdapterItemBinding {
        return RowCartGeneralAdapterItemBinding.bind(view)
    }

    override fun bind(viewBinding: RowCartGeneralAdapterItemBinding, position: Int) {
        viewBinding.apply {
            // The name is wrapped in bold only when isTitleBold is true; otherwise the plain
            // string is shown.
            addonTitle.text = name.run { if (isTitleBold) bold(this) else this }
            // The cases are checked in order, so the combined case must come first. For example,
            // isCostBold true with costColor set gives bold text inside a color span, not bold
            // alone.
            addonCost.text = when {
                isCostBold && costColor != null -> {
                    // costColor is a color resource id, which is resolved against the row's
                    // context before the span is applied.
                    spannable { color(ContextCompat.getColor(root.context, costColor), bold(cost)) }
                }
                isCostBold -> bold(cost)
                costColor != null -> {
                    spannable { color(ContextCompat.getColor(root.context, costColor), cost) }
                }
                else -> cost
            }
        }
    }
}
