/*
 * Holds the preset values that a caller passes to SharedSpaceBookingFormViewModel.fillForm: the
 * date, the space's availability window, an attendee count, and an optional preferred start time
 * and duration. Java serialization also writes the Date and Timer fields, so they must be
 * serializable at runtime.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.Timer;

import java.io.Serializable;
import java.util.Date;

public class FormInputModel implements Serializable {

    public final Date selectedDate;
    public final Timer availabilityStartTime;
    public final Timer availabilityDuration;
    public final int numAttendees;
    /**
     * When null, the form selects its first start time instead of one near a preferred time.
     */
    @Nullable
    public final Timer filteredStartTime;
    @Nullable
    public final Timer filteredDuration;

    public FormInputModel(Date selectedDate, Timer availabilityStartTime, Timer availabilityDuration, int numAttendees, @Nullable Timer filteredStartTime, @Nullable Timer filteredDuration) {
        this.selectedDate = selectedDate;
        this.availabilityStartTime = availabilityStartTime;
        this.availabilityDuration = availabilityDuration;
        this.numAttendees = numAttendees;
        this.filteredStartTime = filteredStartTime;
        this.filteredDuration = filteredDuration;
    }
}
