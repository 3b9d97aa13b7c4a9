/*
 * Describes a section header row in a list, whose visible title is taken straight from its itemId.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSinePartialSectionHeaderBinding

data class SineRequestPartialSectionHeaderItem(
    override var itemId: String
) : AdapterItem<RowSinePartialSectionHeaderBinding>() {
    override val layoutRes: Int
        get() = R.layout.row_sine_partial_section_header

    override fun initializeViewBinding(view: View) = RowSinePartialSectionHeaderBinding.bind(view)

    override fun bind(viewBinding: RowSinePartialSectionHeaderBinding, position: Int) {
        // The id is shown as written, so changing the itemId also changes the header text the user
        // sees.
        viewBinding.root.text = itemId
    }
}
