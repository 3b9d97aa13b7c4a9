/*
 * A settings list row that shows a label beside a switch. Any change to the switch reports this
 * item's id, which is the label, to onSwitchChecked.
 */
package com.dalteza.fusionapplication.customview

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemSettingSwitchBinding

data class SwitchSettingAdapterItem(
        val label: String,
        val isEnabled: Boolean,
        val onSwitchChecked: (String) -> Unit,
) : AdapterItem<ItemSettingSwitchBinding>() {

    /**
     * Because the id is the label, two items with the same label share an id.
     */
    override var itemId: String = label
    override val layoutRes: Int = R.layout.item_setting_switch
    override fun initializeViewBinding(view: View): ItemSettingSwitchBinding = ItemSettingSwitchBinding.bind(view)

    override fun bind(viewBinding: ItemSettingSwitchBinding, position: Int) {
        // The old listener is removed before isChecked is set. This way, restoring the state on a
        // recycled view does not fire a previous item's callback.
        viewBinding.customSwitch.setOnCheckedChangeListener(null)
        viewBinding.switchLabel.text = label
        viewBinding.customSwitch.isChecked = isEnabled
        // The callback receives only the id, not the new checked state.
        viewBinding.customSwitch.setOnCheckedChangeListener { _, _ ->
            onSwitchChecked(itemId)
        }
    }
}
