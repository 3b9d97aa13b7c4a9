/*
 * Carries the booking form's selections, option lists and availability across Android view state
 * saving. SharedSpaceBookingFormViewModel builds it from its current fields and later reads the
 * same fields back. A Parcel has no field names, so the parcel constructor and writeToParcel must
 * handle the fields in exactly the same order, after the parent view state. Any new field must go
 * at the same position in both.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.dalteza.fusionapplication.data.Timer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookingFormSavedState extends View.BaseSavedState {
    /**
     * Each position indexes into the matching list below, startTimerList or durationTimerList.
     */
    final int selectedStartTimePosition;
    final int selectedDurationPosition;
    final List<Timer> startTimerList;
    final List<Timer> durationTimerList;
    final Timer availabilityStartTime;
    final Timer availabilityDuration;
    final Date selectedDate;

    final int numberOfAttendees;

    BookingFormSavedState(Parcelable superState, Date selectedDate, int selectedStartTimePosition, int selectedDurationPosition, List<Timer> startTimerList,
                          List<Timer> durationTimerList, Timer availabilityStartTime, Timer availabilityDuration, int numberOfAttendees) {
        super(superState);
        this.selectedDate = selectedDate;
        this.selectedStartTimePosition = selectedStartTimePosition;
        this.selectedDurationPosition = selectedDurationPosition;
        this.startTimerList = startTimerList;
        this.durationTimerList = durationTimerList;
        this.availabilityStartTime = availabilityStartTime;
        this.availabilityDuration = availabilityDuration;
        this.numberOfAttendees = numberOfAttendees;
    }

    private BookingFormSavedState(Parcel in, ClassLoader classLoader) {
        super(in);
        // The class loader passed in by the creator is used for single values, while both lists
        // below use Timer's own class loader.
        selectedDate = (Date) in.readValue(classLoader);
        selectedStartTimePosition = in.readInt();
        selectedDurationPosition = in.readInt();

        // New lists are allocated because readList adds the parcelled items to an existing list.
        startTimerList = new ArrayList<>();
        in.readList(startTimerList, Timer.class.getClassLoader());

        durationTimerList = new ArrayList<>();
        in.readList(durationTimerList, Timer.class.getClassLoader());

        availabilityStartTime = (Timer) in.readValue(classLoader);
        availabilityDuration = (Timer) in.readValue(classLoader);

        numberOfAttendees = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(selectedDate);
        out.writeInt(selectedStartTimePosition);
        out.writeInt(selectedDurationPosition);

        out.writeList(startTimerList);
        out.writeList(durationTimerList);

        out.writeValue(availabilityStartTime);
        out.writeValue(availabilityDuration);

        // Written last so that it matches the final readInt in the parcel constructor.
        out.writeInt(numberOfAttendees);
    }

    /**
     * The ClassLoaderCreator form lets the framework pass a class loader when it restores view
     * state. The plain createFromParcel passes null through to the same constructor.
     */
    public static final Parcelable.ClassLoaderCreator<BookingFormSavedState> CREATOR = new Parcelable.ClassLoaderCreator<BookingFormSavedState>() {
        @Override
        public BookingFormSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new BookingFormSavedState(source, loader);
        }

        @Override
        public BookingFormSavedState createFromParcel(Parcel source) {
            return createFromParcel(source, null);
        }

        @Override
        public BookingFormSavedState[] newArray(int size) {
            return new BookingFormSavedState[size];
        }
    };
}
