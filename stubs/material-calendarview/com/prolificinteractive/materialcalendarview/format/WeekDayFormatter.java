/*
 * Part of the stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview, on ThreeTenBP),
 * which no registry here serves; written from its callers (feature/sharedspace, customview/calendar/DayDecorator,
 * data/model/response/sharedspace/SpaceAvailabilityResponse).
 */
package com.prolificinteractive.materialcalendarview.format;

import org.threeten.bp.DayOfWeek;

/** Gives the label shown above a weekday's column. */
public interface WeekDayFormatter {
    CharSequence format(DayOfWeek dayOfWeek);
}
