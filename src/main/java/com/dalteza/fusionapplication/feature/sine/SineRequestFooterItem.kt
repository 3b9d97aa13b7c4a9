/*
 * Builds a list footer row with a notes field and an add-visitor button. The notes are read from
 * and written back to the SineInvitationMetaData supplied by getData, not stored in this item.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.LayoutSineRequestFooterBinding
import com.dalteza.fusionapplication.utility.Utility

class SineRequestFooterItem(
    private val onAddButtonClick: () -> Unit,
    private val getData: () -> SineInvitationMetaData
) : AdapterItem<LayoutSineRequestFooterBinding>() {
    /**
     * A constant id, so every instance of this footer carries the same id.
     */
    override var itemId: String = "sine_footer"
    override val layoutRes: Int = R.layout.layout_sine_request_footer

    override fun initializeViewBinding(view: View): LayoutSineRequestFooterBinding =
        LayoutSineRequestFooterBinding.bind(view).apply {
            // Runs once when the binding is created, not on each bind; 140dp is converted to
            // pixels for the current screen density.
            sineCreateInvitationNotes.inputValue.layoutParams.height =
                Utility.getPixelFromDp(140F, root.context).toInt()
        }

    override fun bind(viewBinding: LayoutSineRequestFooterBinding, position: Int) = with(viewBinding) {
        val data = getData()
        sineCreateInvitationNotes.setText(data.notes)
        // Calls getData again on each edit, so the text goes to whatever object it returns at that
        // moment.
        sineCreateInvitationNotes.listener = { getData().notes = it }
        sineCreateInvitationAddVisitor.setOnClickListener { onAddButtonClick() }
    }
}
