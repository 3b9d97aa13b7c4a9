/*
 * Binds one filter option to a checkbox row, showing its title and its isSelected flag. Later
 * check changes go to onCheckChanged with the new state and this same option instance, so the
 * caller can find it and replace it.
 */
package com.dalteza.fusionapplication.feature.filter.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowFilterCheckboxBinding

class FilterCheckBoxAdapterItem<T>(
    private val filterOption: FilterOption<T>,
    val onCheckChanged: (FilterOption<T>, Boolean) -> Unit
) : AdapterItem<RowFilterCheckboxBinding>() {

    override val layoutRes: Int = R.layout.row_filter_checkbox
    override var itemId: String = filterOption.title

    override fun initializeViewBinding(view: View): RowFilterCheckboxBinding {
        return RowFilterCheckboxBinding.bind(view)
    }

    override fun bind(viewBinding: RowFilterCheckboxBinding, position: Int) {
        // The listener is cleared before isChecked is set, so a reused row does not report its
        // bound state as a user change.
        viewBinding.checkBox.setCustomOnCheckedChangeListener(null)
        viewBinding.labelView.text = filterOption.title
        viewBinding.checkBox.isChecked = filterOption.isSelected
        // A tap anywhere on the row acts as a tap on the checkbox.
        viewBinding.root.setOnClickListener { viewBinding.checkBox.performClick() }
        viewBinding.checkBox.setCustomOnCheckedChangeListener { _, isChecked ->
            onCheckChanged(filterOption, isChecked)
        }
    }
}
