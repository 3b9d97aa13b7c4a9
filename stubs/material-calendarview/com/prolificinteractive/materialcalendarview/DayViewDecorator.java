/*
 * Part of the stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview, on ThreeTenBP),
 * which no registry here serves; written from its callers (feature/sharedspace, customview/calendar/DayDecorator,
 * data/model/response/sharedspace/SpaceAvailabilityResponse).
 */
package com.prolificinteractive.materialcalendarview;

/** Decides which days it decorates, and how, through the spans it adds to a day's label. */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
