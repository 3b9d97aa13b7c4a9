/*
 * Part of the stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview, on ThreeTenBP),
 * which no registry here serves; written from its callers (feature/sharedspace, customview/calendar/DayDecorator,
 * data/model/response/sharedspace/SpaceAvailabilityResponse).
 */
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** What a decorator may change on a day: it adds spans that are set over the day's number. */
public final class DayViewFacade {

    private final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void addSpan(@NonNull Object span) {
        spans.add(span);
    }

    List<Object> getSpans() {
        return spans;
    }
}
