/*
 * Formats and converts dates, times and durations for display, mostly with SimpleDateFormat
 * patterns. The getters for the short, long, date-with-time and time patterns each pick a pattern
 * from a DateFormats object. When that object, the entry or its pattern is null or blank, they
 * fall back to a fixed default. The convert methods fetch such a pattern and build a new formatter
 * on each call, so no formatter instance is shared between threads. The class also reparses a
 * string from one pattern into another, and spells out a minute count as days, hours and minutes
 * using plural resources.
 */
package com.dalteza.fusionapplication.utility;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.Timer;
import com.dalteza.fusionapplication.data.model.response.DateFormats;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

/**
 * A helper util class which provides some static helper methods for dates and times.
 */
public class DateTimeUtil {

    /**
     * Read once when the class is first loaded, so a later change of the device locale is not seen
     * by any of the formatters below.
     */
    private static final Locale DEFAULT_LOCALE = Locale.getDefault();

    /**
     * convert calender with parameters to Date.
     *
     * @param year       int.
     * @param monthOfYear int.
     * @param dayOfMonth int.
     * @return Date
     */
    public static Date calendarToDate(int year, int monthOfYear, int dayOfMonth) {
        // Calendar.getInstance starts at the current moment and set only replaces the year, month
        // and day, so the result keeps the current time of day. The month is zero-based, so 0
        // means January. Because the calendar is lenient, an out-of-range day such as 32 rolls
        // over into the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        return calendar.getTime();
    }

    /**
     * get day-of-week base on date.
     *
     * @param date Date.
     * @return String
     */
    public static String dateToDayOfWeek(@NonNull Date date) {
        // "EEEE" gives the full weekday name, spelled in the language of DEFAULT_LOCALE.
        SimpleDateFormat calFormatter = new SimpleDateFormat("EEEE", DEFAULT_LOCALE);
        return calFormatter.format(date);
    }

    /**
     * Null or blank input is rejected first. After that, only the length and the colon positions
     * are checked: 4 characters with a colon at index 1, 5 with a colon at index 2, or 8 with
     * colons at indexes 2 and 5. The other characters are not examined.
     */
    public static boolean isValidTime(String time) {
        return JavaUtil.isValidStr(time) && (
                (time.length() == 5 && time.charAt(2) == ':') ||
                        (time.length() == 4 && time.charAt(1) == ':') ||
                        (time.length() == 8 && time.charAt(2) == ':' && time.charAt(5) == ':'));
    }

    public static String formatTime(int hourOfDay, int minute) {
        // "%01d" does not pad the hour, so hour 9 and minute 5 give "9:05".
        return String.format(DEFAULT_LOCALE, "%01d:%02d", hourOfDay, minute);
    }

    public static String formatTimeWithLeadingZero(int hourOfDay, int minute) {
        // Pads both fields to two digits, so hour 9 and minute 5 give "09:05" rather than "9:05".
        return String.format(DEFAULT_LOCALE, "%02d:%02d", hourOfDay, minute);
    }

    public static String dateToYearMonthDayDisplay(@NonNull Date date) {
        // Uses the same pattern as dateToYearMonthDayData but follows the device locale, which can
        // change how the digits are rendered, so its output is meant for display.
        return new SimpleDateFormat("yyyy-MM-dd", DEFAULT_LOCALE).format(date);
    }

    /**
     * The format of picking date & put into data model are different, so we use a fixed locale (US) here
     *
     * @param date date
     * @return the formatted date string
     */
    public static String dateToYearMonthDayData(@NonNull Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String convertTimeFormat(String time, DateFormats dateFormats) {
        // The mode is chosen first, then applied to a Timer built from the raw time string, and
        // the Timer's toString produces the result.
        Timer.DisplayMode displayMode = getTimeDisplayMode(dateFormats);
        return new Timer(time).setDisplayMode(displayMode).toString();
    }

    public static Timer.DisplayMode getTimeDisplayMode(DateFormats dateFormats) {
        // AM_PM is the default whenever the DateFormats object or its time-format entry is null.
        Timer.DisplayMode displayMode = Timer.DisplayMode.AM_PM;
        if (dateFormats != null && dateFormats.getTimeFormat() != null) {
            displayMode = dateFormats.getTimeFormat().getDisplayMode();
        }
        return displayMode;
    }

    public static String convertToShortDateFormat(@NonNull Date date, DateFormats dateFormats) {
        // The pattern comes from the data as it is. A pattern that SimpleDateFormat cannot accept
        // makes its constructor throw IllegalArgumentException.
        String shortDateFormat = getShortDateFormat(dateFormats);
        return new SimpleDateFormat(shortDateFormat, DEFAULT_LOCALE).format(date);
    }

    public static String getShortDateFormat(DateFormats dateFormats) {
        String shortDateFormat = "yyyy-MM-dd";
        // All three checks are needed: the object, its short-date entry, and a non-blank pattern
        // string. Otherwise "yyyy-MM-dd" is used.
        if (dateFormats != null && dateFormats.getShortDateFormat() != null && JavaUtil.isValidStr(dateFormats.getShortDateFormat().getFormat())) {
            shortDateFormat = dateFormats.getShortDateFormat().getFormat();
        }
        return shortDateFormat;
    }

    @NonNull
    public static String convertToLongDateAndTimeFormat(@NonNull Date date, @Nullable DateFormats dateFormats) {
        String longDateTimeFormat = getLongDateAndTimeFormat(dateFormats);
        return new SimpleDateFormat(longDateTimeFormat, DEFAULT_LOCALE).format(date);
    }

    @NonNull
    public static String convertToShortDateAndTimeFormat(@NonNull Date date, @Nullable DateFormats dateFormats) {
        String shortDateTimeFormat = getShortDateAndTimeFormat(dateFormats);
        return new SimpleDateFormat(shortDateTimeFormat, DEFAULT_LOCALE).format(date);
    }

    @NonNull
    public static String convertToDayMonthFormat(@NonNull LocalDate date) {
        String dayMonthFormat = "dd MMM";
        // The threeten formatter uses the default locale for the month abbreviation, so day 5 of
        // the third month prints as "05 Mar" in English.
        return date.format(DateTimeFormatter.ofPattern(dayMonthFormat));
    }

    @NonNull
    public static String getLongDateAndTimeFormat(@Nullable DateFormats dateFormats) {
        // "hh" with "a" is a 12-hour clock with an AM/PM marker, and "EEE" is the short weekday
        // name.
        String longDateTimeFormat = "EEE, MMM dd, yyyy hh:mm a";

        if (dateFormats != null && dateFormats.getLongDateWithTimeFormat() != null && JavaUtil.isValidStr(dateFormats.getLongDateWithTimeFormat().getFormat())) {
            longDateTimeFormat = dateFormats.getLongDateWithTimeFormat().getFormat();
        }

        return longDateTimeFormat;
    }

    @NonNull
    public static String getShortDateAndTimeFormat(@Nullable DateFormats dateFormats) {
        // Used when the short date-with-time entry or its pattern is missing or blank. It is also
        // a 12-hour clock.
        String shortDateTimeFormat = "yyyy-MM-dd hh:mm a";

        if (dateFormats != null && dateFormats.getShortDateWithTimeFormat() != null && JavaUtil.isValidStr(dateFormats.getShortDateWithTimeFormat().getFormat())) {
            shortDateTimeFormat = dateFormats.getShortDateWithTimeFormat().getFormat();
        }

        return shortDateTimeFormat;
    }

    @NonNull
    public static String getTimeFormat(@Nullable DateFormats dateFormats) {
        // The default here is a 24-hour pattern with seconds. getTimeDisplayMode, by contrast,
        // reads the display mode from the same time-format entry.
        String timeFormat = "HH:mm:ss";

        if (dateFormats != null && dateFormats.getTimeFormat() != null && JavaUtil.isValidStr(dateFormats.getTimeFormat().getFormat())) {
            timeFormat = dateFormats.getTimeFormat().getFormat();
        }

        return timeFormat;
    }

    @NonNull
    public static String getLongDateFormat(@Nullable DateFormats dateFormats) {
        // "EEEE" prints the full weekday name and "MMM" the short month name.
        String longDateFormat = "EEEE, dd MMM yyyy";
        if (dateFormats != null && dateFormats.getLongDateFormat() != null && JavaUtil.isValidStr(dateFormats.getLongDateFormat().getFormat())) {
            longDateFormat = dateFormats.getLongDateFormat().getFormat();
        }
        return longDateFormat;
    }

    /**
     * Format the given date-time string.
     *
     * @param dateTimeStr        the date-time str
     * @param inputDateFmt       the input date format
     * @param inputDateFmtLocale the input date format locale
     * @param outputDateFmt      the output date format
     * @param outputDateFmtLocale the output date format locale
     * @return the formatted date-time string is conversion is possible. Returns the given string otherwise
     */
    public static String convertBetweenDateFormats(@NonNull String dateTimeStr, String inputDateFmt, Locale inputDateFmtLocale, String outputDateFmt, Locale outputDateFmtLocale) {
        // The result starts as the input, so a blank pattern or a failed parse returns the
        // original string unchanged.
        String result = dateTimeStr;
        if (JavaUtil.isValidStr(inputDateFmt) && JavaUtil.isValidStr(outputDateFmt)) {
            DateFormat inputDateFormat = new SimpleDateFormat(inputDateFmt, inputDateFmtLocale);
            DateFormat outputDateFormat = new SimpleDateFormat(outputDateFmt, outputDateFmtLocale);
            Date date = null;
            try {
                // DateFormat.parse reads from the start of the string and may stop before its end.
                // Any exception is logged and swallowed, which leaves date null.
                date = inputDateFormat.parse(dateTimeStr);
            } catch (Exception ex) {
                Timber.e(ex);
            }
            if (date != null) {
                result = outputDateFormat.format(date);
            }
        }
        return result;
    }

    public static String convertMinToDayHourMin(ResourceProvider resourceProvider, int minutes) {
        // Defaults to short unit names.
        return convertMinToDayHourMin(resourceProvider, minutes, false);
    }

    public static String convertMinToDayHourMin(ResourceProvider resourceProvider, int minutes, boolean unitsInFull) {
        StringBuilder duration = new StringBuilder();
        int days = 0, hours = 0;
        // 1440 is the number of minutes in a day. For 1505: days = 1 and 65 minutes remain, then
        // hours = 1 and minutes = 5, giving the day, hour and minute strings joined by single
        // spaces. Zero or negative input skips both divisions. Zero gives an empty string, and a
        // negative value is printed as minutes only.
        if (minutes >= 1440) {
            days = minutes / 1440;
            minutes %= 1440;
        }
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes %= 60;
        }
        if (days != 0) {
            duration.append(resourceProvider.getQuantityString(R.plurals.days, days, days));
        }
        if (hours != 0) {
            // A space is added only when an earlier part was written. This keeps the result free
            // of a leading space.
            duration.append(days == 0 ? "" : " ");
            duration.append(resourceProvider.getQuantityString(unitsInFull ? R.plurals.hours_long : R.plurals.hours, hours, hours));
        }
        if (minutes != 0) {
            duration.append(hours == 0 && days == 0 ? "" : " ");
            // The day part ignores unitsInFull. The short minute form is a plain string resource
            // rather than a plural, and the minute count is passed in as its format argument.
            duration.append(unitsInFull ?
                    resourceProvider.getQuantityString(R.plurals.minutes_long, minutes, minutes) :
                    resourceProvider.getString(R.string.minute, minutes));
        }

        return duration.toString();
    }
}
