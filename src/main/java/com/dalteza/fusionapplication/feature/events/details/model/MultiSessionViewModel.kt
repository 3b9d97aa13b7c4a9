/*
 * Shows an event's sessions in a nested RecyclerView with one marked as selected. bind stores a
 * reference to the nested list, and setDataAndScroll uses it to rebuild the items, scroll, and
 * record the new position.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.ViewEventMultiSessionBinding
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.withItems

data class MultiSessionViewModel(
    val sessions: List<EventSessionViewModel>,
    var currentSelectedPosition: Int,
) : AdapterItem<ViewEventMultiSessionBinding>() {

    override val layoutRes = R.layout.view_event_multi_session
    override var itemId = "event_multi_session"

    private var multiSessionRv: RecyclerView? = null

    override fun initializeViewBinding(view: View) = ViewEventMultiSessionBinding.bind(view)

    override fun bind(viewBinding: ViewEventMultiSessionBinding, position: Int) {
        multiSessionRv = viewBinding.multiSessionRv

        // The decoration is added only while no adapter is set, so it is not added again on later
        // binds once an adapter exists.
        if (viewBinding.multiSessionRv.adapter == null) {
            viewBinding.multiSessionRv.addItemDecoration(SpaceItemDecoration())
        }
        viewBinding.divider.visibility = when {
            // currentSelectedPosition must be a valid index into sessions or this throws. A valid
            // booking id on the selected session hides the divider.
            sessions[currentSelectedPosition].eventSession?.bookingId.isValid() -> View.GONE
            else -> View.VISIBLE
        }

        setDataAndScroll(currentSelectedPosition)
    }

    fun setDataAndScroll(targetPosition: Int) {
        // Copies mark only the target index as selected, e.g. target 2 of 4 sessions gives false,
        // false, true, false.
        multiSessionRv.withItems(
            sessions.mapIndexed { index, item ->
                item.copy(isSelected = index == targetPosition)
            }
        )
        multiSessionRv?.smoothScrollToPosition(targetPosition)
        currentSelectedPosition = targetPosition
    }
}
