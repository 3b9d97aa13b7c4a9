/*
 * Holds a time of day as hour and minute and prints it in one of several text forms. Instances are
 * built from a minute count, from hour and minute, or from a colon-separated string; the first and
 * last pass through increment, which carries excess minutes into the hour and caps it at 23. The
 * offset methods return new instances, while setDisplayMode changes only how this one prints.
 * Ordering, equality and hashing ignore the display mode.
 */
package com.dalteza.fusionapplication.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.utility.DateTimeUtil;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import timber.log.Timber;

public class Timer implements Comparable<Timer>, Serializable {

    public enum DisplayMode {
        STANDARD,
        HOUR_MINUTE,
        AM_PM,
        AM_PM_LOWER,
        VERBOSE;
    }

    private int hour;
    private int minute;
    private static final int MAX_HOUR_OF_DAY = 23;
    private static final int ONE_HOUR_IN_MINUTES = 60;

    /**
     * Only toString reads this; every new instance starts in STANDARD, including those returned by
     * the offset methods.
     */
    private DisplayMode displayMode = DisplayMode.STANDARD;

    /**
     * Counts minutes from midnight: 135 gives 02:15, 1530 gives 25:30 capped to 23:30, and a
     * negative value leaves 00:00 because increment ignores negative offsets.
     */
    public Timer(int minute) {
        int [] hourAndMinute = increment(0, 0, minute);
        hour = hourAndMinute[0];
        this.minute = hourAndMinute[1];
    }

    public Timer(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * An invalid string leaves 00:00. Otherwise the first two colon-separated parts are parsed and
     * passed to increment with the minute field, still 0 here, as the offset, so excess minutes
     * only carry into an hour capped at 23.
     */
    public Timer(String timer) {
        if (DateTimeUtil.isValidTime(timer)) {
            String[] times = timer.split(":");
            int [] hourAndMinute = increment(Integer.parseInt(times[0]), Integer.parseInt(times[1]), minute);
            hour = hourAndMinute[0];
            minute = hourAndMinute[1];
        }
    }

    @Override
    @NonNull
    public String toString() {
        switch (displayMode) {
            case HOUR_MINUTE:
                return DateTimeUtil.convertMinToDayHourMin(ResourceWrapper.getInstance(), toMinutes());
            case AM_PM:
            case AM_PM_LOWER:
                return formatAmPm(DateTimeUtil.formatTime(hour, minute), displayMode == DisplayMode.AM_PM);
            case VERBOSE:
                return DateTimeUtil.formatTimeWithLeadingZero(hour, minute);
            default:
                return DateTimeUtil.formatTime(hour, minute);
        }
    }

    /**
     * Recases the default locale's AM/PM markers, then reads time as 24-hour HH:mm and prints it
     * as hh:mm with the marker, so 14:05 becomes 02:05 PM in an English locale; on a parse error
     * it logs and returns time unchanged.
     */
    private String formatAmPm(String time, boolean isUppercase) {
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        String[] amPmStrings = symbols.getAmPmStrings().clone();
        for (int i = 0; i < symbols.getAmPmStrings().length; ++i) {
            if (isUppercase) {
                amPmStrings[i] = symbols.getAmPmStrings()[i].toUpperCase(Locale.getDefault());
            } else {
                amPmStrings[i] = symbols.getAmPmStrings()[i].toLowerCase(Locale.getDefault());
            }
        }
        symbols.setAmPmStrings(amPmStrings);

        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        dateFormat.setDateFormatSymbols(symbols);

        try {
            Date date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time);
            return dateFormat.format(date);
        } catch (Exception e) {
            Timber.e(e);
            return time;
        }
    }


    @Override
    public int compareTo(Timer t) {
        int hourDiff = hour - t.hour;
        if (hourDiff == 0) {
            return minute - t.minute;
        }
        return hourDiff;
    }

    @Override
    public boolean equals (@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Timer)) {
            return false;
        }
        Timer other = (Timer)o;

        return other.hour == this.hour && other.minute == this.minute;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hour, minute);
    }

    /**
     * Returns a new instance, and a negative offset returns the same time; 22:50 plus 90 gives
     * 24:20, which is capped to 23:20.
     */
    public Timer timerPlusOffset(int minute) {
        int [] hourAndMinute = increment(hour, this.minute, minute);
        return new Timer(hourAndMinute[0], hourAndMinute[1]);
    }

    /**
     * 01:10 minus 25 gives 00:45; 00:10 minus 30 borrows one hour, reaches hour -1 and is clamped
     * to 00:40; a negative offset changes nothing.
     */
    public Timer timerMinusOffset(int minute) {
        int[] hourAndMinute = decrement(hour, this.minute, minute);
        return new Timer(hourAndMinute[0], hourAndMinute[1]);
    }

    /**
     * Gives the same-day distance in either order: 09:15 and 10:05 give |60 - 10| = 50.
     */
    public int diffInMinute(Timer timer) {
        return Math.abs((timer.hour - hour) * ONE_HOUR_IN_MINUTES + (timer.minute - minute));
    }

    /**
     * Mutates and returns this instance so the call can be chained.
     */
    public Timer setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    public int toMinutes() {
        return hour * ONE_HOUR_IN_MINUTES + minute;
    }

    private static int [] increment(int hour, int minute, int offset) {
        if (offset >= 0) {
            int newMinute = minute + offset;
            hour += newMinute / ONE_HOUR_IN_MINUTES;
            newMinute %= ONE_HOUR_IN_MINUTES;
            if (hour > MAX_HOUR_OF_DAY) {
                hour = MAX_HOUR_OF_DAY;
            }
            minute = newMinute;
        }
        return new int[] {hour, minute};
    }

    private static int [] decrement(int hour, int minute, int offset) {
        if (offset >= 0) {
            int newMinute = minute - offset;

            if (newMinute < 0) {
                int hoursToMove = (int) Math.ceil(-newMinute / (float)ONE_HOUR_IN_MINUTES);
                hour -= hoursToMove;
                newMinute = hoursToMove * ONE_HOUR_IN_MINUTES + newMinute;
            }

            if (hour < 0) {
                hour = 0;
            }

            minute = newMinute;
        }
        return new int[] {hour, minute};
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
