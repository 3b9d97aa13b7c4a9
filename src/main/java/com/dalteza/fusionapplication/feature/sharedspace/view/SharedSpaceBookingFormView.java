package com.dalteza.fusionapplication.feature.sharedspace.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.data.model.request.sharedspace.BookSpaceRequest;
import com.dalteza.fusionapplication.feature.sharedspace.model.BookingFormSavedState;
import com.dalteza.fusionapplication.feature.sharedspace.model.FormInputModel;
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceBookingFormViewModel;
import com.dalteza.fusionapplication.utility.Utility;

import java.util.List;

/**
 * Booking form with date, start hour, duration and attendee fields. Form state and rules live in
 * the view model, which calls back through the Display methods.
 */
public class SharedSpaceBookingFormView extends LinearLayout implements SharedSpaceBookingFormViewModel.Display {
    @Nullable
    private SharedSpaceBookingFormViewModel viewModel;
    private DateFormFieldView dateSelector;
    private SelectionFormFieldView startHourSelector;
    private SelectionFormFieldView durationSelector;
    private NumericFormFieldView attendeeSelector;
    @Nullable
    private CallBackListener callBackListener;

    public SharedSpaceBookingFormView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SharedSpaceBookingFormView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating the form and initiating the viewModel and passing display object.
     */
    private void init(Context context) {
        Resources resources = getResources();

        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.space_booking_form_layout, this);

        //date formats are taken from the building config
        CbreConfig cbreConfig = Utility.getCbreConfig(context);
        // Both constructors call init, so viewModel is set before any listener below can fire.
        viewModel = new SharedSpaceBookingFormViewModel(this, cbreConfig.getBuildingData().dateFormats);

        dateSelector = findViewById(R.id.select_date_view);
        dateSelector.setFieldId("date");
        dateSelector.setLabel(resources.getString(R.string.spaces_booking_date));
        dateSelector.setMandatory(true);
        // Date clicks go to the view model, which answers through showCalendarPicker.
        dateSelector.setOnClickListener(view -> viewModel.onDateClick());

        startHourSelector = findViewById(R.id.select_time_view);
        startHourSelector.setLabel(resources.getString(R.string.spaces_booking_time));
        startHourSelector.setFieldId("hour");
        // Start hour and duration stay disabled until setTimeOptions or setDurationOptions
        // supplies their options.
        startHourSelector.setEnableInput(false);
        startHourSelector.setMandatory(true);
        // These selectors only pick an option, so their quantity and price controls are hidden.
        startHourSelector.setHideQuantityAndPriceControls(true);
        startHourSelector.setListener(i -> viewModel.onStartHourSelected(i));

        durationSelector = findViewById(R.id.select_duration_view);
        durationSelector.setFieldId("duration");
        durationSelector.setEnableInput(false);
        durationSelector.setLabel(resources.getString(R.string.spaces_booking_duration));
        durationSelector.setMandatory(true);
        durationSelector.setHideQuantityAndPriceControls(true);
        durationSelector.setListener(i -> viewModel.onDurationSelected(i));

        attendeeSelector = findViewById(R.id.select_attendees_view);
        attendeeSelector.setLabel(resources.getString(R.string.spaces_attendees));
        attendeeSelector.setFieldId("attendees");
        attendeeSelector.setMandatory(true);
    }

    /**
     * Loading the values on viewModel as per the shared space service.
     *
     * @param maxGuests           maximum number of guests allowed
     * @param blockInMinutes      step for start time
     * @param minDuration         minimum duration for a shared space
     * @param maxDuration         maximum duration for a shared space
     */
    public void load(int maxGuests, int blockInMinutes, int minDuration, int maxDuration,
                     @NonNull FragmentManager supportFragmentManager) {
        if (viewModel != null) {
            // The view model receives only the duration values. maxGuests goes to the attendee
            // field, where validateData uses it as the upper bound.
            viewModel.load(blockInMinutes, minDuration, maxDuration);
        }
        startHourSelector.setFragmentManager(supportFragmentManager);
        durationSelector.setFragmentManager(supportFragmentManager);
        attendeeSelector.setMax(maxGuests);
    }

    /**
     * Filling the booking form as per the previous data
     */
    public void fillForm(@Nullable FormInputModel formInputModel) {
        if(viewModel != null) {
            viewModel.fillForm(formInputModel);
        }
    }

    /**
     * Getting the form data from the viewModel.
     */
    @Nullable
    public BookSpaceRequest getFormData(){
        if(viewModel != null) {
            return viewModel.getFormData();
        } else {
            return null;
        }
    }

    /**
     * Adding the selected date in the date field.
     */
    @Override
    public void showSelectedDate(@NonNull String selectedDate) {
        if (dateSelector != null) {
            dateSelector.setValue(new FormFieldValue.StringValue(selectedDate));
        }
    }

    /**
     * Notifying the listener that the calendar should be shown.
     */
    @Override
    public void showCalendarPicker() {
        // With no listener set, a date click has no visible effect.
        if (callBackListener != null) {
            callBackListener.onCalendarClicked();
        }
    }

    /**
     * Error update for inside details form.
     *
     * @param messageResourceId string id.
     */
    @Override
    public void showError(@StringRes int messageResourceId) {
        // The snackbar is anchored on this form view.
        Utility.showSnackbar(SharedSpaceBookingFormView.this,
                getResources().getString(messageResourceId));
    }
    /**
     * Sets the start time options and enables the field.
     *
     * @param quantityPrices start time options.
     */
    @Override
    public void setTimeOptions(@NonNull List<QuantityPriceOption> quantityPrices) {
        startHourSelector.setOptions(quantityPrices);
        startHourSelector.setEnableInput(true);
    }
    /**
     * Sets the duration options and enables the field.
     *
     * @param quantityPrices duration options.
     */
    @Override
    public void setDurationOptions(@NonNull List<QuantityPriceOption> quantityPrices) {
        durationSelector.setOptions(quantityPrices);
        durationSelector.setEnableInput(true);
    }

    /**
     * Set number attendance to the view
     *
     * @param numAttendees number of attendees
     */
    @Override
    public void setNumAttendees(int numAttendees) {
        attendeeSelector.setText(String.valueOf(numAttendees));
    }

    /**
     * Listener for the parent to be notified when the calendar is requested
     *
     * @param callBackListener interface to send callback to the parent
     */
    public void setCallBackListener(@Nullable CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Booking box validator
     *
     * @return whether the form is valid, and the first detected error view or null
     */
    public Pair<Boolean, View> validateData() {
        boolean status = true;
        View errorView = null;
        // Every field is checked even after one fails, so each invalid field shows its error.
        // errorView keeps the first failure in form order: date, start hour, duration, attendees.
        if (dateSelector.shouldShowError()) {
            dateSelector.showError(null);
            errorView =  dateSelector;
            status = false;
        }

        if (startHourSelector.shouldShowError()) {
            // A disabled selector has no options yet, so it still fails validation but shows no
            // inline error.
            if (startHourSelector.getEnableInput()) {
                startHourSelector.showError(null);
            }
            if (errorView == null) errorView = startHourSelector;
            status = false;
        }

        if (durationSelector.shouldShowError()) {
            if (durationSelector.getEnableInput()) {
                durationSelector.showError(null);
            }
            if (errorView == null) errorView = durationSelector;
            status = false;
        }

        if (attendeeSelector.shouldShowError()) {
            attendeeSelector.showError(null);
            if (errorView == null) errorView = attendeeSelector;
            status = false;
        }

        // The range check runs only when the field holds a number. For example, 0 shows the
        // minimum-attendees message. A value above getMax() marks the form invalid without setting
        // a message here.
        if (attendeeSelector.getValue() instanceof FormFieldValue.NumberValue) {
            FormFieldValue.NumberValue numberValue = (FormFieldValue.NumberValue) attendeeSelector.getValue();
            if(numberValue.getData() < 1 || numberValue.getData() > attendeeSelector.getMax()){
                if (numberValue.getData() < 1) {
                    attendeeSelector.showError(getResources().getString(R.string.spaces_minimum_attendees));
                }
                if (errorView == null) errorView = attendeeSelector;
                status = false;
            }
            // The entered count is passed on even when it is out of range.
            viewModel.onNumberOfAttendeesEntered(numberValue.getData());
        }

        // Returns the overall validity and the first failing view, or null when every field
        // passed.
        return new Pair (status, errorView);
    }

    /**
     * Activity should implement this to make a callback if the view try to access the
     * date information from calendar class.
     */
    public interface CallBackListener {
        void onCalendarClicked();
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Parcelable parcelable) {
        // Expects the BookingFormSavedState written through onSaveInstanceState; any other
        // Parcelable type fails this cast.
        BookingFormSavedState savedState = (BookingFormSavedState) parcelable;
        super.onRestoreInstanceState(parcelable);
        if (viewModel != null && null != savedState) {
            viewModel.readFromParcel(savedState); //here, savedState is the obj read from parcel
            // Restored form data means the selectors were in use, so they are re-enabled here
            // rather than waiting for new options.
            if (viewModel.getFormData() != null) {
                startHourSelector.setEnableInput(true);
                durationSelector.setEnableInput(true);
            }
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The view model wraps the superclass state together with the form values. With no
        // superclass state, nothing is saved.
        if (superState != null && viewModel != null) {
            return viewModel.writeToParcel(superState);
        }
        return null;
    }
}
