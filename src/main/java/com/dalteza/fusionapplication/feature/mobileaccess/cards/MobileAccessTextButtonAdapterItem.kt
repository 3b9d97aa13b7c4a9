/*
 * Renders a single text row that acts as a button, with its itemId taken from the caller-supplied
 * id. bind sets the click listener and the label, zeroes the vertical margins when noMargin is
 * set, and then applies a style when one is given.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.cards

import android.view.View
import android.view.ViewGroup
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.databinding.RowMobileAccessTextBinding

data class MobileAccessTextButtonAdapterItem(
    val id: String,
    val label: String,
    val style: ButtonStyle? = null,
    val noMargin: Boolean = false,
    val onClick: View.OnClickListener?
) : AdapterItem<RowMobileAccessTextBinding>() {
    override val layoutRes: Int = R.layout.row_mobile_access_text
    override var itemId: String = id

    override fun initializeViewBinding(view: View): RowMobileAccessTextBinding {
        return RowMobileAccessTextBinding.bind(view)
    }

    override fun bind(viewBinding: RowMobileAccessTextBinding, position: Int) {
        // A null onClick is passed straight through, which clears any listener left on the view.
        viewBinding.root.setOnClickListener(onClick)
        viewBinding.root.setText(label)

        // Only takes effect when the root's layout params are margin-based; otherwise both casts
        // yield null and nothing changes.
        if (noMargin) {
            (viewBinding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
            (viewBinding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0
        }

        style?.let { viewBinding.root.applyStyle(it) }
    }
}
