/*
 * Part of the stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview, on ThreeTenBP),
 * which no registry here serves; written from its callers (feature/sharedspace, customview/calendar/DayDecorator,
 * data/model/response/sharedspace/SpaceAvailabilityResponse).
 * One calendar day, compared by value. Months are 1-based.
 */
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.threeten.bp.LocalDate;

public final class CalendarDay {

    @NonNull
    private final LocalDate date;

    private CalendarDay(@NonNull LocalDate date) {
        this.date = date;
    }

    /** Today in the device's time zone. */
    @NonNull
    public static CalendarDay today() {
        return new CalendarDay(LocalDate.now());
    }

    /** The day with the given year, month (1 to 12) and day of month. */
    @NonNull
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(LocalDate.of(year, month, day));
    }

    /** The day of the given date, or null for a null date. */
    public static CalendarDay from(@Nullable LocalDate date) {
        return date == null ? null : new CalendarDay(date);
    }

    @NonNull
    public LocalDate getDate() {
        return date;
    }

    public int getYear() {
        return date.getYear();
    }

    /** 1 for January to 12 for December. */
    public int getMonth() {
        return date.getMonthValue();
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CalendarDay && date.equals(((CalendarDay) other).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "CalendarDay{" + getYear() + "-" + getMonth() + "-" + getDay() + "}";
    }
}
