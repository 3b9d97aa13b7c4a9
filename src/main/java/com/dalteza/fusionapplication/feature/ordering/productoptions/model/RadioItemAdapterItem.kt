package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMenuOptionRadioBinding

/**
 * One choice of a single-select group (a size or a single option). Selecting it reports its group
 * and its own id; a sold-out or disabled choice cannot be selected.
 */
data class RadioItemAdapterItem(
    val id: String,
    val groupId: String,
    val name: String,
    val groupName: String,
    val formattedCost: String,
    val cost: Float,
    val isSelected: Boolean,
    val isSoldOut: Boolean,
    val soldOutText: String?,
    val isDisabled: Boolean,
    val onSelect: (groupId: String, optionId: String) -> Unit
) : AdapterItem<RowMenuOptionRadioBinding>() {
    override val layoutRes: Int = R.layout.row_menu_option_radio
    override val itemId: String = "$groupId:$id"

    override fun initializeViewBinding(view: View) = RowMenuOptionRadioBinding.bind(view)

    override fun bind(viewBinding: RowMenuOptionRadioBinding, position: Int) {
        val enabled = !isSoldOut && !isDisabled
        viewBinding.radioButtonLabel.text = name
        viewBinding.priceView.text = if (isSoldOut) soldOutText.orEmpty() else formattedCost
        viewBinding.radioButton.setOnCheckedChangeListener(null)
        viewBinding.radioButton.isChecked = isSelected
        viewBinding.radioButton.isEnabled = enabled
        viewBinding.root.isEnabled = enabled
        val select = View.OnClickListener { if (enabled && !isSelected) onSelect(groupId, id) }
        viewBinding.radioButton.setOnClickListener(select)
        viewBinding.root.setOnClickListener(select)
    }
}
