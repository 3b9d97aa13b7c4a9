/*
 * Drives a shared space booking form by turning the space's availability window into selectable
 * start times, and the chosen start into allowed durations. Each list is pushed to a Display, and
 * the matching Timer objects are kept so they can be looked up by position. Calls must follow an
 * order: load, then fillForm to build the start times, then onStartHourSelected to build the
 * durations. getFormData then turns the current positions into a BookSpaceRequest.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption;
import com.dalteza.fusionapplication.data.Timer;
import com.dalteza.fusionapplication.data.model.request.sharedspace.BookSpaceRequest;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.utility.DateTimeUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SharedSpaceBookingFormViewModel {
    private static final int MINUTES_IN_DAY = 1440;

    @NonNull
    private final Display display;
    @Nullable
    private final DateFormats dateFormats;
    @Nullable
    private Date selectedDate;
    @Nullable
    private List<Timer> startTimeOptions;
    @Nullable
    private List<Timer> durationOptions;
    private int selectedStartTimePosition;
    private int selectedDurationPosition;
    /**
     * This is the step between start times and between durations. It must be positive before any
     * list is built, since it serves as both a modulus and a loop step.
     */
    private int blockInMinutes;
    private int minBookingDuration;
    private int maxBookingDuration;
    private int numberOfAttendees;

    /**
     * The preferred start time and duration are each cleared once their list is built, so later
     * rebuilds fall back to the default selection.
     */
    @Nullable
    private Timer filteredStartTime;
    @Nullable
    private Timer filteredDuration;
    @Nullable
    private Timer availabilityStartTime;
    @Nullable
    private Timer availabilityDuration;

    public SharedSpaceBookingFormViewModel(@NonNull Display display, @Nullable DateFormats dateFormats) {
        this.display = display;
        this.dateFormats = dateFormats;
    }

    /**
     * Returns a state object that holds references to the current lists and writes nothing itself.
     * Block size, booking limits and the preferred times are not part of it, so load must run
     * again after a restore.
     */
    @NonNull
    public BookingFormSavedState writeToParcel(@NonNull Parcelable superState) {
        return new BookingFormSavedState(superState, selectedDate, selectedStartTimePosition,
                selectedDurationPosition, startTimeOptions, durationOptions, availabilityStartTime, availabilityDuration, numberOfAttendees);
    }

    public void readFromParcel(@NonNull BookingFormSavedState bookingFormSavedState) {
        selectedDate = bookingFormSavedState.selectedDate;
        selectedStartTimePosition = bookingFormSavedState.selectedStartTimePosition;
        selectedDurationPosition = bookingFormSavedState.selectedDurationPosition;

        startTimeOptions = bookingFormSavedState.startTimerList;
        durationOptions = bookingFormSavedState.durationTimerList;

        availabilityStartTime = bookingFormSavedState.availabilityStartTime;
        availabilityDuration = bookingFormSavedState.availabilityDuration;

        numberOfAttendees = bookingFormSavedState.numberOfAttendees;
    }

    public void load(int blockInMinutes, int minBookingDuration, int maxBookingDuration) {
        this.blockInMinutes = blockInMinutes;
        this.minBookingDuration = minBookingDuration;
        this.maxBookingDuration = maxBookingDuration;
    }

    /**
     * An attendee count of zero or less keeps the previous count and leaves the display's count
     * unchanged.
     */
    public void fillForm(@Nullable FormInputModel formInputModel) {
        if (formInputModel == null) {
            return;
        }
        selectedDate = formInputModel.selectedDate;
        availabilityStartTime = formInputModel.availabilityStartTime;
        availabilityDuration = formInputModel.availabilityDuration;
        filteredStartTime = formInputModel.filteredStartTime;
        filteredDuration = formInputModel.filteredDuration;

        int numAttendees = formInputModel.numAttendees;
        if (numAttendees > 0) {
            this.numberOfAttendees = numAttendees;
            display.setNumAttendees(numAttendees);
        }

        // Building the start time list here reads the preferred start time and the availability,
        // so the fields above must be set first.
        onCalendarSelected(selectedDate);
    }


    @Nullable
    public BookSpaceRequest getFormData() {
        // Returns null unless JavaUtil accepts both option lists and a date is set.
        if (!JavaUtil.isValidList(startTimeOptions) || !JavaUtil.isValidList(durationOptions) || selectedDate == null) {
            return null;
        }
        Timer startTimer = startTimeOptions.get(selectedStartTimePosition);
        int durationMinutes = durationOptions.get(selectedDurationPosition).toMinutes();
        // The duration is sent as a number of minutes and the start time as the VERBOSE text of
        // the selected Timer.
        return new BookSpaceRequest(durationMinutes, startTimer.setDisplayMode(Timer.DisplayMode.VERBOSE).toString(), DateTimeUtil.dateToYearMonthDayData(selectedDate), numberOfAttendees);
    }

    public void onDateClick() {
        display.showCalendarPicker();
    }

    /**
     * A missing or empty start list, such as when availability is not set, shows the not-available
     * error and leaves the current options as they are.
     */
    private void onCalendarSelected(Date date) {
        this.display.showSelectedDate(DateTimeUtil.dateToYearMonthDayDisplay(date));
        List<QuantityPriceOption> createStartTimeList = createStartTimeList();

        if (JavaUtil.isValidList(createStartTimeList)) {
            this.display.setTimeOptions(createStartTimeList);
        } else {
            display.showError(R.string.space_not_available_error);
        }
    }

    @Nullable
    private List<QuantityPriceOption> createStartTimeList() {

        if (availabilityStartTime == null || availabilityDuration == null) {
            return null;
        }
        // This gives the end of availability in minutes since midnight. For example, a start of
        // 9:00 (540) plus 480 minutes gives 1020, which is 17:00.
        int openingHoursInMinutes = availabilityStartTime.toMinutes() + availabilityDuration.toMinutes();
        Timer endTimer = new Timer(openingHoursInMinutes);
        return createStartTimeListFromSpaceAvailability(availabilityStartTime, endTimer);
    }

    private List<QuantityPriceOption> createStartTimeListFromSpaceAvailability(Timer startTimer, Timer endTimer) {
        List<QuantityPriceOption> timerDisplayList = new ArrayList<>();
        startTimeOptions = new ArrayList<>();

        //from the end timer subtract maximum of block size and min booking width
        Timer maxEndTimer = endTimer.timerMinusOffset(Math.max(blockInMinutes, minBookingDuration));
        //align the last start time to the block grid counted from the start timer
        Timer validatedMaxEndTimer = maxEndTimer.timerMinusOffset(maxEndTimer.diffInMinute(startTimer) % blockInMinutes);


        // With availability from 9:00 to 17:00, a block of 30 and a minimum of 60, the last start
        // is 16:00. That gives 15 options, from 9:00 to 16:00.
        while (startTimer.compareTo(validatedMaxEndTimer) <= 0) {
            boolean isSelected = filteredStartTime != null ?
                    getIsDefault(startTimer, filteredStartTime, blockInMinutes, startTimeOptions)
                    : timerDisplayList.isEmpty();
            startTimer.setDisplayMode(DateTimeUtil.getTimeDisplayMode(dateFormats));
            timerDisplayList.add(new QuantityPriceOption(startTimer.toString(), isSelected));

            startTimeOptions.add(startTimer);

            // The loop stops after adding a start whose next step would reach 1440. With a
            // 30-minute block, 23:30 (1410) is the last start added.
            if (startTimer.toMinutes() + blockInMinutes >= MINUTES_IN_DAY) {
                break;
            }
            startTimer = startTimer.timerPlusOffset(blockInMinutes);
        }
        filteredStartTime = null;
        return timerDisplayList;
    }

    private void createDurationList() {
        List<QuantityPriceOption> timerDisplayList = new ArrayList<>();
        durationOptions = new ArrayList<>();
        // Candidates run in block steps from one block up to the longest duration allowed for the
        // selected start. getMaxDurationInMinutes reads the selected start position, so that
        // position must be set first.
        for (int duration = blockInMinutes; duration <= getMaxDurationInMinutes(); duration += blockInMinutes) {
            Timer timer = new Timer(duration);

            timer.setDisplayMode(Timer.DisplayMode.HOUR_MINUTE);

            boolean isSelected = filteredDuration != null &&
                    getIsDefault(timer, filteredDuration, blockInMinutes, durationOptions);

            // Example: block 30, minimum 60, no maximum, availability 9:00 to 17:00 and a start of
            // 16:00. The cap is 60, so 30 is dropped and only 60 remains.
            if (duration >= minBookingDuration && (maxBookingDuration == 0 || duration <= maxBookingDuration)) {
                timerDisplayList.add(new QuantityPriceOption(timer.toString(), isSelected));
                durationOptions.add(timer);
            }
        }
        filteredDuration = null;

        // An empty result leaves the display's previous duration options in place.
        if (JavaUtil.isValidList(timerDisplayList)) {
            display.setDurationOptions(timerDisplayList);
        }
    }

    /**
     * Because && binds tighter than ||, a timer is chosen if it equals the preferred time, or if
     * it is later and either nothing has been kept yet or the step before it fell short. With
     * block 30 and a preferred 10:15 (615), 10:00 is not chosen, 10:30 is chosen since 600 < 615,
     * and 11:00 is not.
     */
    private boolean getIsDefault(@NonNull Timer currentTimer, @NonNull Timer filteredTimer, int blockSize, @NonNull List<Timer> timerList) {
        //if the filtered time is same as current timer, selected should be true.
        //if the current timer is later than the filtered time
        //and either timerList is empty
        //or the current timer minus blocksize is before the filtered time,
        //the current timer should be selected.
        return filteredTimer.toMinutes() == currentTimer.toMinutes() ||
                (currentTimer.toMinutes() > filteredTimer.toMinutes()) &&
                        (timerList.isEmpty() || (currentTimer.toMinutes() - blockSize) < filteredTimer.toMinutes());
    }

    /**
     * Longest duration that can be booked from the selected start time within the space availability.
     */
    private int getMaxDurationInMinutes() {
        if (availabilityStartTime == null || availabilityDuration == null || startTimeOptions == null) {
            return maxBookingDuration;
        }
        int availabilityAvailableTime = availabilityStartTime.toMinutes() + availabilityDuration.toMinutes();
        Timer startTimer = startTimeOptions.get(selectedStartTimePosition);

        // The result is the smaller of two values: the time left before availability ends, and
        // either the booking maximum or, when there is none, the whole availability length. A
        // start of 16:00 with availability ending at 17:00 and no maximum gives min(60, 480) = 60.
        if (maxBookingDuration == 0) {
            return Math.min(availabilityAvailableTime - startTimer.toMinutes(), availabilityDuration.toMinutes());
        } else {
            return Math.min(availabilityAvailableTime - startTimer.toMinutes(), maxBookingDuration);
        }

    }

    public void onStartHourSelected(int id) {
        selectedStartTimePosition = id;
        createDurationList();
    }

    public void onDurationSelected(int id) {
        this.selectedDurationPosition = id;
    }

    public void onNumberOfAttendeesEntered(int number) {
        this.numberOfAttendees = number;
    }


    /**
     * Implemented by the form view, which receives option lists, the date text, the attendee count
     * and errors through these calls.
     */
    public interface Display {
        void setNumAttendees(int number);

        void setTimeOptions(@NonNull List<QuantityPriceOption> timerDisplayList);

        void setDurationOptions(@NonNull List<QuantityPriceOption> timerDisplayList);

        void showSelectedDate(@NonNull String date);

        void showCalendarPicker();

        void showError(@StringRes int messageResourceId);
    }

}
