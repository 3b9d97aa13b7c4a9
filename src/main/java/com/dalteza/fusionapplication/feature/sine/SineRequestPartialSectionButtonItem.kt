/*
 * Describes one list row holding a styled button whose text and style come from the constructor;
 * tapping it passes the item's visitor list to the supplied callback. layoutRes names the row
 * layout, initializeViewBinding wraps the view in its generated binding, and bind fills that
 * binding.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.databinding.RowSinePartialSectionButtonBinding

data class SineRequestPartialSectionButtonItem(
    override var itemId: String,
    val sectionVisitorData: List<SineInvitationVisitorData> = listOf(),
    val buttonStyle: ButtonStyle,
    val buttonText: String,
    val buttonOnClick: (List<SineInvitationVisitorData>) -> Unit,
) : AdapterItem<RowSinePartialSectionButtonBinding>() {
    override val layoutRes: Int
        get() = R.layout.row_sine_partial_section_button

    override fun initializeViewBinding(view: View) = RowSinePartialSectionButtonBinding.bind(view)

    override fun bind(viewBinding: RowSinePartialSectionButtonBinding, position: Int) {
        viewBinding.root.text = buttonText
        viewBinding.root.applyStyle(buttonStyle)
        // Setting a listener replaces any earlier one on a reused view, so each tap reports this
        // item's own list, which is empty when none was passed.
        viewBinding.root.setOnClickListener {
            buttonOnClick(sectionVisitorData)
        }
    }
}
