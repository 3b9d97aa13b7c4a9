/*
 * Turns event API models into list-item models. EventDetails becomes an EventViewModel whose cost
 * label, status color and date text depend on which sessions are not sold out. MyEvent becomes a
 * MyEventAdapterItem that carries the cancel and view-details callbacks. Both use the building
 * data to convert ISO timestamps, and both drop the time-zone abbreviation when the event's zone
 * is the building's own.
 */
package com.dalteza.fusionapplication.feature.events.utils

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.response.events.EventDetails
import com.dalteza.fusionapplication.data.model.response.events.EventSession
import com.dalteza.fusionapplication.data.model.response.events.MyEvent
import com.dalteza.fusionapplication.feature.events.bookings.model.MyEventAdapterItem
import com.dalteza.fusionapplication.feature.events.events.model.EventViewModel
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.extensions.convertFromIsoTime
import com.dalteza.fusionapplication.utility.extensions.isBuildingTimeZone

fun EventDetails.mapToAdapterItem(
    resourceProvider: ResourceProvider,
    buildingData: BuildingDataModel,
    onReadMoreClicked: (String) -> Unit,
): EventViewModel {
    // A null session list counts as having no open sessions, so such an event is labelled and
    // colored as sold out.
    val availableSessions = this.sessionList?.filterNot { it.soldOut } ?: emptyList()
    val cost = if (availableSessions.isEmpty()) resourceProvider.getString(R.string.sold_out)
        else this.cost
    // The sold-out case is checked first, so an event with no open sessions gets the cancelled
    // color even when costFloat is 0.
    val color = when {
        availableSessions.isEmpty() -> resourceProvider.getColor(R.color.status_cancelled)
        this.costFloat == 0f -> resourceProvider.getColor(R.color.status_complete)
        else -> resourceProvider.getColor(R.color.status_pending)
    }
    // Falls back to the first session, even a sold-out one, so a fully sold-out event still shows
    // a time. The result is null only when the list is null or empty.
    val session = availableSessions.firstOrNull() ?: this.sessionList?.firstOrNull()
    // With two or more open sessions the generic multiple-times text is shown. With one open
    // session, or none, the chosen session's next time is shown.
    val dateTime = if (availableSessions.count() > 1) resourceProvider.getString(R.string.event_multiple_times)
        else session.timeAndTimeZone()
    // A null or blank converted time leaves bookedDate null instead of producing a booked-date
    // label with no date.
    val bookedDate = this.lastTransactionDateTime
        .convertFromIsoTime(buildingData)
        ?.takeIf(String::isNotBlank)
        ?.let {
            resourceProvider.getString(R.string.event_booked_date_time, it)
        }
    return EventViewModel(
        this.eventID.orEmpty(),
        this.title,
        this.description,
        this.image,
        cost,
        color,
        EventViewHelper.updatedLocation(this.label, this.location, this.displayImageTag),
        bookedDate,
        dateTime,
        this.sessionList,
        onReadMoreClicked,
    )
}

private fun EventSession?.timeAndTimeZone(): String {
    if (this == null) {
        return ""
    }
    // For example, nextSession "10:00" with shortTimeZone "EST" in a zone other than the
    // building's gives "10:00 EST". In the building's zone it gives just "10:00".
    val timeZone =
        if (this.shortTimeZone.isNullOrBlank() || this.timeZone.isBuildingTimeZone()) {
            ""
        } else {
            " ${this.shortTimeZone}"
        }
    return "${this.nextSession.orEmpty()}${timeZone}"
}

fun EventSession.isBookedByUser(): Boolean =
    JavaUtil.stringToBool(this.userBooked)


fun MyEvent.mapToAdapterItem(
    buildingData: BuildingDataModel,
    onCancelClick: (eventTitle: String?, eventId: String?, sessionId: String?, sessionTime: String?) -> Unit,
    onViewDetailsClick: (String?) -> Unit,
): MyEventAdapterItem {
    // Fields pass through in constructor order. Only two change: the booked time is converted to
    // building time, and shortTimeZone becomes null when the event's zone is the building's.
    return MyEventAdapterItem(
        this.bookingId,
        this.label,
        this.eventId,
        this.sessionId,
        this.title,
        this.location,
        this.displayImageTag,
        this.image,
        this.cost,
        this.allowCancellation,
        this.sessionStartTime,
        this.userBookedIsoDateTime.convertFromIsoTime(buildingData),
        this.startEndTime,
        this.nextSessionDate,
        this.isCancelled,
        this.duration,
        this.paymentStatus,
        this.paymentStatusText,
        if (this.timeZone.isBuildingTimeZone()) null else this.shortTimeZone,
        onCancelClick,
        onViewDetailsClick,
    )
}
