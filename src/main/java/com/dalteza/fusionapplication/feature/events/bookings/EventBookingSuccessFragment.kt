/*
 * Shows the booking-success confirmation and, when it is dismissed, adds the booked session to the
 * device calendar. The companion's newInstance packs the screen model, event details and session
 * into the fragment's arguments. onCreate reads the event details and session back under the same
 * two keys. onDismissPress then converts the session's start and end into local time and passes
 * them to AppUtil.addEventToCalendar.
 */
package com.dalteza.fusionapplication.feature.events.bookings

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.data.model.response.events.EventDetails
import com.dalteza.fusionapplication.data.model.response.events.EventSession
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.toDate

class EventBookingSuccessFragment : ConfirmationFragment() {

    /**
     * Null when the argument is missing or holds another type; the title, description and location
     * are then passed to the calendar as null.
     */
    private var eventDetails: EventDetails? = null
    private var session: EventSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast "as?" turns a missing key or a value of the wrong type into null instead
        // of a ClassCastException. The keys must match those written in newInstance.
        eventDetails = arguments?.getSerializable("EventDetail") as? EventDetails
        session = arguments?.getSerializable("SessionDetail") as? EventSession
    }

    // Adds the booked session to the device calendar in local time.
    override fun onDismissPress() {
        // The whole chain is null-safe, so a missing session, a missing time string or a null
        // toDate result leaves the value null.
        val startTimeInEpoch = session?.sessionTime?.toDate()
        val endTimeInEpoch = session?.endTime?.toDate()

        // Both times must be present. If either is null, the nested lets skip the call and no
        // calendar entry is made.
        startTimeInEpoch?.let { start ->
            endTimeInEpoch?.let { end ->
                val startTime =
                    AppUtil.convertTimeZoneTimeToLocal(start.time, session?.timeZone)
                // The epoch milliseconds from end.time are shifted using the same session timeZone
                // as the start, so both ends are treated alike.
                val endTime =
                    AppUtil.convertTimeZoneTimeToLocal(end.time, session?.timeZone)
                AppUtil.addEventToCalendar(
                    context,
                    eventDetails?.title,
                    eventDetails?.description,
                    eventDetails?.location,
                    startTime,
                    endTime
                )
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            model: ConfirmationScreenModel,
            eventDetails: EventDetails?, session: EventSession?
        ): EventBookingSuccessFragment {
            val eventBookingSuccessFragment = EventBookingSuccessFragment()
            // bundleOf accepts only types a Bundle can hold. EventDetails and EventSession must
            // therefore be storable as Serializable values, which is how onCreate reads them.
            eventBookingSuccessFragment.arguments = bundleOf(
                "model" to model,
                "EventDetail" to eventDetails,
                "SessionDetail" to session
            )
            return eventBookingSuccessFragment
        }
    }
}
