/*
 * Part of the stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview, on ThreeTenBP),
 * which no registry here serves; written from its callers (feature/sharedspace, customview/calendar/DayDecorator,
 * data/model/response/sharedspace/SpaceAvailabilityResponse).
 */
package com.prolificinteractive.materialcalendarview;

/** Told when the user moves the calendar to another month; date is the first day of that month. */
public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
