/*
 * Describes one row of the concierge requests list, holding values the ViewModel has already
 * formatted plus the callbacks to run on taps. layoutRes and initializeViewBinding name the row
 * layout and its binding, and bind fills that binding from the fields and logs analytics before
 * running a callback.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowConciergeRequestBinding
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName

/**
 * As a data class, equals also compares the two lambdas, and lambdas compare by reference. Items
 * for the same request built in separate loads are therefore unequal even when all their text
 * matches.
 */
data class ConciergeRequestAdapterItem(
    override var itemId: String,
    val imageUrl: String,
    val name: String,
    val status: String,
    val statusColour: Int,
    val requestDate: String,
    val requestId: String,
    val showQR: Boolean,
    val onViewDetails: () -> Unit,
    val onViewQR: () -> Unit
) : AdapterItem<RowConciergeRequestBinding>() {

    override val layoutRes: Int = R.layout.row_concierge_request

    override fun initializeViewBinding(view: View) = RowConciergeRequestBinding.bind(view)

    override fun bind(viewBinding: RowConciergeRequestBinding, position: Int) {
        viewBinding.imageHeaderView.apply {
            setHeaderContent(heading = name, imageUrl = imageUrl)
        }
        viewBinding.requestStatusLabel.apply {
            text = status
            setTextColor(statusColour)
        }
        viewBinding.requestDateLabel.text = requestDate
        viewBinding.requestIdLabel.text = requestId
        // Both branches are set so the row does not keep a visibility from earlier binding. GONE
        // frees the button's space when it is hidden.
        viewBinding.viewQrBtn.visibility = if (showQR) View.VISIBLE else View.GONE

        // The listeners are replaced on every bind, so taps always go to the callbacks of the item
        // bound most recently.
        viewBinding.viewDetailsBtn.setOnClickListener {
            AnalyticsUtil.trackEvent(
                context = viewBinding.root.context,
                eventName = EventName.SERVICES_VIEW_DETAILS,
                eventCategory = EventCategory.CONCIERGE
            )
            onViewDetails()
        }
        viewBinding.viewQrBtn.setOnClickListener {
            // Each button logs its own event under the concierge category before handing off to
            // the ViewModel.
            AnalyticsUtil.trackEvent(
                context = viewBinding.root.context,
                eventName = EventName.SERVICES_VIEW_QR,
                eventCategory = EventCategory.CONCIERGE
            )
            onViewQR()
        }
    }
}
