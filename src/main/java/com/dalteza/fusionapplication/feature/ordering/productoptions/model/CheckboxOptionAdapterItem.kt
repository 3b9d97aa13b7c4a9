package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMenuOptionCheckboxBinding
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange

/**
 * One choice of a multi-select group. A tap reports the choice's id; a sold-out or disabled choice
 * cannot be toggled.
 */
data class CheckboxOptionAdapterItem(
    val groupId: String,
    val groupName: String,
    val id: String,
    val name: String,
    val cost: Float,
    val isSelected: Boolean,
    val isSoldOut: Boolean,
    val soldOutText: String?,
    val currencySymbol: String,
    val isDisabled: Boolean,
    val onCheck: (id: String) -> Unit
) : AdapterItem<RowMenuOptionCheckboxBinding>() {
    override val layoutRes: Int = R.layout.row_menu_option_checkbox
    override val itemId: String = "$groupId:$id"

    override fun initializeViewBinding(view: View) = RowMenuOptionCheckboxBinding.bind(view)

    override fun bind(viewBinding: RowMenuOptionCheckboxBinding, position: Int) {
        val enabled = !isSoldOut && !isDisabled
        viewBinding.checkBoxLabel.text = name
        viewBinding.priceView.text =
            if (isSoldOut) soldOutText.orEmpty() else cost.formatPriceChange(currencySymbol)
        viewBinding.checkBox.setOnCheckedChangeListener(null)
        viewBinding.checkBox.isChecked = isSelected
        viewBinding.checkBox.isEnabled = enabled
        viewBinding.root.isEnabled = enabled
        val toggle = View.OnClickListener { if (enabled) onCheck(id) }
        viewBinding.checkBox.setOnClickListener(toggle)
        viewBinding.root.setOnClickListener(toggle)
    }
}
