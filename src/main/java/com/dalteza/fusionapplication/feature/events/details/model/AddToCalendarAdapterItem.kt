/*
 * A list row that shows an add-to-calendar button and runs the supplied onClick lambda on each
 * tap. It holds no other state.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowAddToCalendarBinding

data class AddToCalendarAdapterItem(
    val onClick: () -> Unit
) : AdapterItem<RowAddToCalendarBinding>() {
    override val layoutRes: Int
        get() = R.layout.row_add_to_calendar
    /**
     * Every instance uses this same constant id.
     */
    override var itemId: String = "add_to_calendar"

    override fun initializeViewBinding(view: View): RowAddToCalendarBinding {
        return RowAddToCalendarBinding.bind(view)
    }

    override fun bind(viewBinding: RowAddToCalendarBinding, position: Int) {
        // The click listener is replaced on each bind, so a reused view calls the lambda of the
        // item currently bound to it.
        viewBinding.addToCalendarBtn.setOnClickListener{ onClick.invoke() }
    }

}
