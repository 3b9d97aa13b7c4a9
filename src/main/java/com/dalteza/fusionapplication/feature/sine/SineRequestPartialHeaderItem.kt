/*
 * A list row used as the header of the partial confirmation list, with a fixed item id and layout.
 * Its bind does nothing, so the row shows only what the layout itself contains.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSinePartialHeaderBinding

class SineRequestPartialHeaderItem : AdapterItem<RowSinePartialHeaderBinding>()
{
    override var itemId: String = "partialHeader"
    override val layoutRes: Int = R.layout.row_sine_partial_header

    override fun initializeViewBinding(view: View): RowSinePartialHeaderBinding =
        RowSinePartialHeaderBinding.bind(view)

    override fun bind(viewBinding: RowSinePartialHeaderBinding, position: Int) = Unit
}
