/*
 * Holds a loading bay's settings and its weekly opening times, and builds the opening-hours status
 * text from them. determineOpeningHoursText reads the device's current day and time. When the bay
 * is closed now, it reports the next opening time, either later today or on a following day. When
 * the bay is open, it reports one of three things: 24/7, open 24 hours today, or today's start–end
 * range. Every day lookup goes through getOpeningTimeForDay, so openingTimes must hold an entry
 * for each Calendar day number the code reaches.
 */
package com.dalteza.fusionapplication.data.model.response.loadingbay

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.utility.DateTimeUtil
import java.io.Serializable
import java.util.Calendar

class LoadingBayResponse(
    val id: Int,
    val name: String,
    val image: String,
    val address: String,
    val buildingName: String,
    val buildings: List<LoadingBayBuilding>,
    val heightClearance: Double,
    val maxVisits: Int,
    val description: String,
    val bookingInterval: Int,
    val bookingNotice: Int, // hours
    val maxAllocationMinutes: Int,
    val advancedBookingDays: Int,
    val latestRequestMinutes: Int,
    val isAvailable: Boolean,
    val withinOpeningHours: Boolean,
    val openingTimes: List<OpeningTime>
):Serializable {

    /**
     * bookingNotice is stored in hours, so a notice of 2 gives 120 minutes.
     */
    fun bookingNoticeInMinutes(): Int {
        return bookingNotice * 60
    }

    /**
     * Uses Calendar.DAY_OF_WEEK numbering (1 = Sunday). first throws NoSuchElementException when
     * no entry matches, so the method fails on a missing day instead of returning a default.
     */
    fun getOpeningTimeForDay(dayOfWeek: Int): OpeningTime {
        return openingTimes.first { it.dayNumber == dayOfWeek }
    }

    /**
     * Returns an empty string in two cases: the bay is unavailable and today is not marked closed,
     * or today and all six following days are marked closed. dateFormats is only passed on to
     * convertTimeFormat.
     */
    fun determineOpeningHoursText(resourceWrapper: ResourceProvider, dateFormats: DateFormats?): String {
        var openingHoursText: String = ""
        val calendar = Calendar.getInstance()
        // && binds tighter than ||, so a day marked closed today takes this branch even when
        // isAvailable is false.
        if (isAvailable && !withinOpeningHours || getOpeningTimeForDay(
                calendar.get(Calendar.DAY_OF_WEEK)
            ).isClosed
        ) {
            val openingTime =
                getOpeningTimeForDay(calendar.get(Calendar.DAY_OF_WEEK))
            val currentTime = String.format(
                "%02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)
            )
            // The difference between the two Timer minute values is negative when the current time
            // is earlier than today's start hour. In that case the text names today's opening time
            // rather than a later day.
            val difference = Timer(currentTime).toMinutes() - Timer(openingTime.startHour).toMinutes()
            openingHoursText = if (difference < 0) {
                val localTime =
                    DateTimeUtil.convertTimeFormat(openingTime.startHour, dateFormats)
                resourceWrapper.getString(
                    R.string.loading_bay_closed_with_time,
                    localTime
                )

            } else {
                // Moves the shared calendar forward one day at a time, for at most six days, and
                // stops at the first day not marked closed. After this loop the calendar no longer
                // points at today.
                var notFoundWithinAWeek = false
                // Increase dates until day is found with opening times
                for (i in 1 until 7) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    val nextOpeningTime =
                        getOpeningTimeForDay(calendar.get(Calendar.DAY_OF_WEEK))
                    if (!nextOpeningTime.isClosed) {
                        // On 'dayOfWeek' at 'startHour'
                        val dayOfWeek = DateTimeUtil.dateToDayOfWeek(calendar.time)
                        val localTime =
                            DateTimeUtil.convertTimeFormat(
                                nextOpeningTime.startHour,
                                dateFormats
                            )
                        openingHoursText = resourceWrapper.getString(
                            R.string.loading_bay_closed_with_day,
                            dayOfWeek,
                            localTime
                        )
                        notFoundWithinAWeek = false
                        break
                    } else {
                        notFoundWithinAWeek = true
                    }
                }
                // The flag is reset before the break, so it stays true only when every one of the
                // six following days is closed; the text is then cleared.
                if (notFoundWithinAWeek) {
                    openingHoursText = ""
                }
                openingHoursText
            }
        }
        else if (isAvailable) {
            // Today's flag is the starting value. The loop below clears it at the first following
            // day that is not open all day.
            var allTwentyFourHours =
                getOpeningTimeForDay(calendar.get(Calendar.DAY_OF_WEEK)).isTwentyFourHours
            // Checks today and the six following days and stops at the first following day that is
            // not open all day. Today's hours are shown below if any of them fails.
            for (i in 1 until 7) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                val nextOpeningTime =
                    getOpeningTimeForDay(calendar.get(Calendar.DAY_OF_WEEK))
                if (!nextOpeningTime.isTwentyFourHours) {
                    allTwentyFourHours = false
                    break
                }
            }
            if (allTwentyFourHours) {
                openingHoursText = resourceWrapper.getString(R.string.always_twenty_four_seven)
            } else {
                // The loop above advanced calendar, so a fresh Calendar instance is needed to read
                // today's entry again.
                val openingTimeForDay =
                    getOpeningTimeForDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
                if (openingTimeForDay.isTwentyFourHours) {
                    openingHoursText =
                        resourceWrapper.getString(R.string.open_twenty_four_hours)
                } else {
                    val startHour =
                        DateTimeUtil.convertTimeFormat(openingTimeForDay.startHour, dateFormats)
                    val endHour =
                        DateTimeUtil.convertTimeFormat(
                            when (openingTimeForDay.endHour) {
                                "23:59" -> "00:00" // 23:59 is shown as 00:00
                                else -> openingTimeForDay.endHour
                            },
                            dateFormats
                        )
                    // Only this case builds its text by concatenation, not from a string resource.
                    openingHoursText = "$startHour - $endHour"
                }
            }
        }
        return openingHoursText
    }
}
