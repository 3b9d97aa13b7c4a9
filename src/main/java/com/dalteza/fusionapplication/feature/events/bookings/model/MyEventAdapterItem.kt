/*
 * Binds one booking row of the My Events list from flat values that the presenter maps out of a
 * MyEvent. bind fills the header, booking status, booked time, reference, date, duration, location
 * and cost rows. It wires the cancel and view-details buttons to the onCancelClick and
 * onViewDetailsClick callbacks given at construction, so the item reports clicks but holds no
 * screen state. Colours and location text come from EventViewHelper and setupBookingStatus.
 */
package com.dalteza.fusionapplication.feature.events.bookings.model

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemEventMybookingBinding
import com.dalteza.fusionapplication.feature.events.utils.EventViewHelper
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.toDateEddMMMM

class MyEventAdapterItem(
  val bookingId: String?,
  val label: String?,
  val eventId: String?,
  val sessionId: String?,
  val title: String?,
  val location: String?,
  private val displayImageTag: Boolean,
  val image: String?,
  val cost: String?,
  private val allowCancellation: Boolean?,
  val sessionStartTime: String?,
  private val userBookedDateTime: String?,
  val sessionStartEndTime: String?,
  val sessionDate: String?,
  val isCancelled: Boolean?,
  val duration: String?,
  val paymentStatus: String?,
  private val paymentStatusText: String?,
  val timeZone: String?,
  val onCancelClick: (String?, String?, String?, String?) -> Unit,
  val onViewDetailsClick: (String?) -> Unit,
) : AdapterItem<ItemEventMybookingBinding>() {

  override val layoutRes: Int
    get() = R.layout.item_event_mybooking
  /**
   * Falls back to a fixed id when bookingId is null, so every item without a booking id shares the
   * same itemId.
   */
  override var itemId: String = bookingId ?: "mybookings"

  override fun initializeViewBinding(view: View): ItemEventMybookingBinding {
    return ItemEventMybookingBinding.bind(view)
  }

  override fun bind(viewBinding: ItemEventMybookingBinding, position: Int) {
    with(viewBinding) {
      val context = root.context
      val updatedLocationLabel = EventViewHelper.updatedLocation(label, location,displayImageTag)
      // setupBookingStatus returns a Pair of status text and colour, which is split into two
      // values here.
      val (bookingStatus, bookingStatusColour) = this@MyEventAdapterItem.setupBookingStatus(context, isCancelled)
      val (paymentStatusBackgroundColor, paymentStatusTextColor) = EventViewHelper.setStatusColor(
        context,
        paymentStatus,
        false,
        null
      )
      imageHeaderView.setHeaderContent(
        title,
        updatedLocationLabel,
        image,
      )
      confirmationTitle.text = bookingStatus
      confirmationTitle.setTextColor(bookingStatusColour)
      statusInfo.text = context.getString(R.string.event_booked_date_time, userBookedDateTime)
      // The text is set before the visibility, so a hidden row still holds the formatted string;
      // the row shows only when userBookedDateTime passes isValid.
      statusInfo.isVisible = userBookedDateTime.isValid()
      // orEmpty keeps a null bookingId from being formatted into the reference text as the word
      // null.
      bookingReference.text =
        context.getString(R.string.my_booking_id, bookingId.orEmpty())
      eventDatetime.render(
        sessionDate,
        EventViewHelper.getSessionTime(sessionStartEndTime.orEmpty(), timeZone),
        iconSrc = R.drawable.ic_calendar
      )
      eventDuration.render(
        context.getString(R.string.event_duration),
        duration,
        iconSrc = R.drawable.ic_clock
      )
      // The heading is the item's own label only when displayImageTag is set; otherwise the
      // generic location string is used.
      eventLocation.render(
        if (displayImageTag) label else context.getString(R.string.event_location),
        location,
        iconSrc = R.drawable.ic_location
      )
      eventCost.render(
        cost,
        null,
        R.drawable.ic_credit_card,
        statusText = paymentStatusText,
        statusBgColor = paymentStatusBackgroundColor,
        statusTextColor = paymentStatusTextColor
      )
      // A null allowCancellation shows the button; only an explicit false hides it.
      eventCancelButton.isVisible = allowCancellation ?: true
      // Listeners are replaced on every bind, so a recycled view always reports this item's
      // values; the start time is formatted before it reaches the cancellation dialog.
      eventCancelButton.setOnClickListener {
        onCancelClick(title, eventId, sessionId, sessionStartTime.toDateEddMMMM())
      }
      eventViewDetails.setOnClickListener {
        onViewDetailsClick(bookingId)
      }
    }
  }

  /**
   * Only an explicit true counts as cancelled; false and null both give the confirmed text and
   * colour.
   */
  private fun setupBookingStatus(context: Context, cancelled: Boolean?) = with(context.resources) {
    if (cancelled == true) {
      getString(R.string.cancelled) to context.getColor(R.color.event_cancelled)
    } else {
      getString(R.string.common_booking_confirmed) to context.getColor(R.color.event_confirmed)
    }
  }
}
