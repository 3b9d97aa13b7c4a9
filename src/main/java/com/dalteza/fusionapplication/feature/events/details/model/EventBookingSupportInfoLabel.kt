/*
 * A list row that warns when the current session can't be booked or can't be cancelled. bind works
 * out both conditions from the session and displaysBookBtn, then shows the label if either holds.
 * It chooses the text and background tint by which condition holds, and takes the text colour from
 * the app theme when one is set.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.content.res.ColorStateList
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.events.EventSession
import com.dalteza.fusionapplication.databinding.ViewEventBookingSupportInfoLabelBinding
import com.dalteza.fusionapplication.feature.events.utils.isBookedByUser
import com.dalteza.fusionapplication.utility.Utility

data class EventBookingSupportInfoLabel(
    val currentSession: EventSession?,
    val typeId: String,
    val displaysBookBtn: Boolean
) : AdapterItem<ViewEventBookingSupportInfoLabelBinding>() {
    override val layoutRes: Int
        get() = R.layout.view_event_booking_support_info_label
    override var itemId: String = typeId

    override fun initializeViewBinding(view: View): ViewEventBookingSupportInfoLabelBinding {
        return ViewEventBookingSupportInfoLabelBinding.bind(view)
    }

    override fun bind(viewBinding: ViewEventBookingSupportInfoLabelBinding, position: Int) {
        // This needs allowBooking to be explicitly false. For example, allowBooking=false, not
        // booked by the user and displaysBookBtn=true gives true. A null session or a null
        // allowBooking gives false.
        val cannotBook = currentSession?.allowBooking == false && !currentSession.isBookedByUser() && displaysBookBtn
        // This is null when the session or allowCancel is null. It is true only for
        // allowCancel=false on a session booked by the user whose hasCancelled is exactly false,
        // so a null hasCancelled gives false.
        val cannotBeCancelled = currentSession?.allowCancel
            ?.let { !it && currentSession.isBookedByUser() && currentSession.hasCancelled == false }
        // The label is shown only when booking or cancelling is blocked
        viewBinding.infoLabelTv.visibility = if (cannotBook || cannotBeCancelled == true) View.VISIBLE else View.GONE

        Utility.getCbreConfig(viewBinding.root.context).theme.stylesheet_content_font_colour?.let {
            viewBinding.infoLabelTv.setTextColor(it.toInt())
        }
        // cannotBook needs the session not booked by the user, and cannotBeCancelled needs it
        // booked, so at most one can hold. The else branch also runs when the label is hidden.
        if (cannotBook) {
            viewBinding.infoLabelTv.text = viewBinding.root.resources.getString(R.string.event_cannot_be_booked)
            viewBinding.infoLabelTv.backgroundTintList =
                viewBinding.root.context.getColor(R.color.warning_background).let { ColorStateList.valueOf(it) }
        } else {
            viewBinding.infoLabelTv.text = viewBinding.root.resources.getString(R.string.event_cannot_be_cancelled)
            viewBinding.infoLabelTv.backgroundTintList =
                viewBinding.root.context.getColor(R.color.info_background).let { ColorStateList.valueOf(it) }
        }
    }
}
