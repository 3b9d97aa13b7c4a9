/*
 * Turns raw booking numbers and flags into the text and screen models that the shared-space
 * booking screens show. The cutoff and duration helpers take a nullable Context and return null
 * when it is absent or when the minute values give nothing to show. The week-day helper picks
 * calendar header labels for a locale. The confirmation helper lets one approval flag choose the
 * icon, subtitle and colour together. No mutable state is kept beyond the fixed day order, so the
 * calls need no particular order.
 */
package com.dalteza.fusionapplication.feature.sharedspace

import android.content.Context
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle

object SpacesUtil {

    /**
     * Fixed Monday-to-Sunday order used to build the label array handed to ArrayWeekDayFormatter,
     * so reordering it changes which label each position holds.
     */
    private val daysOfWeek =
        arrayOf(
            DayOfWeek.MONDAY,
            DayOfWeek.TUESDAY,
            DayOfWeek.WEDNESDAY,
            DayOfWeek.THURSDAY,
            DayOfWeek.FRIDAY,
            DayOfWeek.SATURDAY,
            DayOfWeek.SUNDAY
        )

    /**
     * Only a positive cutoff produces text: for example, 90 is converted by
     * DateTimeUtil.convertMinToDayHourMin and inserted into the notice string, while 0 or a
     * negative value returns null. The conversion uses ResourceWrapper's shared instance rather
     * than the given context.
     */
    @JvmStatic
    fun getReservationCutoffDescription(
        bookingCutoffMinutes: Int,
        context: Context?
    ): String? {

        if (context == null) {
            return null
        }

        return if (bookingCutoffMinutes > 0)
            context.resources.getString(
                R.string.spaces_reservation_notice,
                DateTimeUtil.convertMinToDayHourMin(
                    ResourceWrapper.getInstance(),
                    bookingCutoffMinutes
                )
            )
        else
            null

    }

    /**
     * Picks one of three strings by which bounds are positive. Min 30 with max 120 gives the range
     * string, min 0 with max 120 gives the max-only string, min 30 with max 0 gives the min-only
     * string, and both non-positive gives null.
     */
    @JvmStatic
    fun getDurationDescription(
        minimumBookingMinutes: Int,
        maximumBookingMinutes: Int,
        context: Context?
    ): String? {

        if (context == null) {
            return null
        }

        val resources = context.resources

        // The display mode must be set before the toString calls below, because those calls
        // produce the text placed into the strings.
        val minDuration = Timer(minimumBookingMinutes).apply { setDisplayMode(Timer.DisplayMode.HOUR_MINUTE) }
        val maxDuration = Timer(maximumBookingMinutes).apply { setDisplayMode(Timer.DisplayMode.HOUR_MINUTE) }

        return if (minDuration.toMinutes() > 0 && maxDuration.toMinutes() > 0)
            resources.getString(R.string.spaces_duration, minDuration.toString(), maxDuration.toString())
        else
            if (minDuration.toMinutes() <= 0 && maxDuration.toMinutes() > 0)
                resources.getString(R.string.spaces_duration_max, maxDuration.toString())
            else
                if (minDuration.toMinutes() > 0 && maxDuration.toMinutes() <= 0)
                    resources.getString(R.string.spaces_duration_min, minDuration.toString())
                else
                    null
    }

    /**
     * Short standalone names are computed once for all seven days. If any of them is longer than
     * five characters, the returned formatter ignores that list entirely.
     */
    @JvmStatic
    fun getWeekDayFormatter(locale: Locale = Locale.getDefault()): WeekDayFormatter {
        val weekDaysShort = daysOfWeek.map { it.getDisplayName(TextStyle.SHORT_STANDALONE, locale) }.toList()

        // Fall back to narrow names when any short name is too long for the calendar header
        return if (weekDaysShort.any { it.length > 5 }) {
            // Narrow names are computed per day each time the calendar asks, not taken from the
            // precomputed list.
            WeekDayFormatter { day -> day.getDisplayName(TextStyle.NARROW_STANDALONE, locale) }
        } else {
            ArrayWeekDayFormatter(weekDaysShort.toTypedArray())
        }
    }

    /**
     * The requiresApproval flag switches the icon, subtitle and status colour as a set, pending
     * versus confirmed. The title and prompt are passed through, and the header and both button
     * labels come from resources. The arguments are positional, so any change must follow
     * ConfirmationScreenModel's constructor order.
     */
    @JvmStatic
    fun getConfirmationModel(
        resources: ResourceProvider,
        requiresApproval: Boolean,
        title: String,
        prompt: String
    ): ConfirmationScreenModel {

        val subtitle =
            if (requiresApproval) resources.getString(R.string.spaces_subtitle_pending)
            else resources.getString(R.string.common_booking_confirmed)

        return ConfirmationScreenModel(
            if (requiresApproval) R.drawable.ic_confirmation_pending else R.drawable.ic_event_booking_success,
            title,
            resources.getString(R.string.spaces_confirmation_title),
            subtitle,
            if (requiresApproval) R.color.status_pending else R.color.status_complete,
            prompt,
            resources.getString(R.string.spaces_confirmation_cta),
            resources.getString(R.string.spaces_confirmation_dismiss)
        )
    }
}
