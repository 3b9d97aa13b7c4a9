/*
 * Binds a sort or single-select filter option to a radio-button row, showing its title and
 * isSelected flag and passing the option to onRadioItemSelect.
 */
package com.dalteza.fusionapplication.feature.filter.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowFilterRadioBinding

class FilterRadioAdapterItem<T>(
    private val filterOption: FilterOption<T>,
    val onRadioItemSelect: (FilterOption<T>) -> Unit
) : AdapterItem<RowFilterRadioBinding>() {

    override val layoutRes: Int = R.layout.row_filter_radio
    override var itemId: String = filterOption.title

    override fun initializeViewBinding(view: View): RowFilterRadioBinding {
        return RowFilterRadioBinding.bind(view)
    }

    override fun bind(viewBinding: RowFilterRadioBinding, position: Int) {
        // Cleared before isChecked is set so that binding a reused row does not fire a selection.
        viewBinding.radioButton.setOnCheckedChangeListener(null)
        viewBinding.labelView.text = filterOption.title
        viewBinding.radioButton.isChecked = filterOption.isSelected
        viewBinding.root.setOnClickListener { viewBinding.radioButton.performClick() }
        // The checked value is ignored, because tapping an already checked RadioButton leaves it
        // checked and fires nothing.
        viewBinding.radioButton.setOnCheckedChangeListener { _, _ ->
            onRadioItemSelect(filterOption)
        }
    }
}
