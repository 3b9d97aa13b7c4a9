/*
 * One checkbox row in the multi-select list. It shows the label, sets the box from isSelected, and
 * reports each user toggle to onSelect with this row's id.
 */
package com.dalteza.fusionapplication.customview.multiselect

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowFilterCheckboxBinding

class SelectableAdapterItem(
    itemId: String,
    val title: String,
    val isSelected: Boolean,
    val onSelect: (id: String, isSelected: Boolean) -> Unit
) : AdapterItem<RowFilterCheckboxBinding>() {
    override var itemId = itemId
    override var layoutRes: Int = R.layout.row_filter_checkbox

    override fun initializeViewBinding(view: View): RowFilterCheckboxBinding {
        return RowFilterCheckboxBinding.bind(view)
    }

    override fun bind(viewBinding: RowFilterCheckboxBinding, position: Int) {
        // The listener is cleared before isChecked is set, so loading the state of a reused view
        // doesn't report a change to any callback.
        viewBinding.checkBox.setCustomOnCheckedChangeListener(null)
        viewBinding.labelView.text = title
        viewBinding.checkBox.isChecked = isSelected
        // A tap anywhere on the row clicks the box, which then reaches the listener below.
        viewBinding.root.setOnClickListener { viewBinding.checkBox.performClick() }
        viewBinding.checkBox.setCustomOnCheckedChangeListener { _, isChecked ->
            onSelect(itemId, isChecked)
        }
    }
}
