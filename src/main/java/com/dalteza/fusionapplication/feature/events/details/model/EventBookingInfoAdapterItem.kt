/*
 * A list row that shows a booking's status title, booked date and booking reference. bind uses the
 * view's context to resolve strings, colours and the building data that formats the ISO booked
 * time. setupBookingStatus picks the title and colour from eventStatus.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.content.Context
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ViewEventBookingInfoBinding
import com.dalteza.fusionapplication.feature.events.details.EventSessionStatus
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.convertFromIsoTime
import com.dalteza.fusionapplication.utility.extensions.isValid
import kotlin.Pair

data class EventBookingInfoAdapterItem(
    private val bookingId: String?,
    private val bookedIsoDateTime: String?,
    private val eventStatus: EventSessionStatus,
) : AdapterItem<ViewEventBookingInfoBinding>() {
    override val layoutRes: Int
        get() = R.layout.view_event_booking_info

    /**
     * This falls back to a fixed id when bookingId is null, so every such row without a booking id
     * shares it.
     */
    override var itemId: String =
        bookingId ?: "bookingConfirmationStatus"

    override fun initializeViewBinding(view: View): ViewEventBookingInfoBinding {
        return ViewEventBookingInfoBinding.bind(view)
    }

    override fun bind(viewBinding: ViewEventBookingInfoBinding, position: Int) {
        viewBinding.apply {
            root.context?.let {
                // setupBookingStatus runs twice, once for the text and once for the colour. Both
                // calls return the same pair because eventStatus never changes.
                confirmationTitle.text = it.setupBookingStatus().first
                confirmationTitle.setTextColor(it.setupBookingStatus().second)
                val buildingData = Utility.getCbreConfig(it).buildingData
                // The time is formatted with the building data from the app config. When the
                // result is not valid, the info line is hidden, but its text is still set.
                val date = bookedIsoDateTime.convertFromIsoTime(buildingData)
                statusInfo.visibility = if (date.isValid()) View.VISIBLE else View.GONE
                statusInfo.text = it.resources.getString(R.string.event_booked_date_time, date)
                bookingReference.text = it.resources.getString(R.string.my_booking_id, bookingId)
            }
        }
    }

    // Status title and its colour; empty text and -1 for statuses without a label.
    private fun Context.setupBookingStatus(): Pair<String, Int> {
        val resources = this.resources
        return when (eventStatus) {
            EventSessionStatus.BOOKED -> {
                resources.getString(R.string.common_booking_confirmed) to getColor(R.color.event_confirmed)
            }
            EventSessionStatus.CANCELLING, EventSessionStatus.CANCELLED -> {
                resources.getString(R.string.cancelled) to getColor(R.color.event_cancelled)
            }
            else -> {
                "" to -1
            }
        }
    }
}
