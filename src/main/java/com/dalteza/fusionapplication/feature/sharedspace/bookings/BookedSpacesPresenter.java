/*
 * Drives the booked-spaces screen. Each user action first shows a loading state on the attached
 * display, then hands off to the interactor. The interactor's callbacks hide the loading state and
 * show the bookings, an empty state or an error. Every use of the nullable display is guarded, so
 * results that arrive while no view is attached have no visible effect. A successful cancel
 * reloads the list, and an unlock result also reloads it while a display is attached, so the
 * screen is refreshed from the server after each change.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.utility.DateTimeUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.List;

class BookedSpacesPresenter extends BasePresenter implements BookedSpacesInteractor.OnCallbackListener {

    private final BookedSpacesInteractor interactor;

    /**
     * Set by the view while it is alive and cleared when it goes away; when null, presenter calls
     * still reach the interactor but nothing is shown.
     */
    @Nullable
    protected Display display;

    BookedSpacesPresenter(BookedSpacesInteractor interactor) {
        this.interactor = interactor;
    }

    void getMyBookedSpaceList() {
        if (display != null) display.showLoading();
        interactor.getMyBookedSpaceList();
    }

    void unlockSpace(@NonNull String bookingId) {
        if (display != null) display.showLoading();
        interactor.unlockSpace(bookingId);
    }

    /**
     * Chooses the dialog locally, without a network call, from a cutoff flag the caller computes.
     * When past the cutoff, the message shows the cancellation window, with
     * bookingCancellationMinutes turned into day/hour/minute text. Otherwise the user is asked to
     * confirm, and the actual cancel happens later in cancelSpaceBooking.
     */
    void onCancelSpace(String bookingId, String spaceName, String bookingDate, boolean isPastCancellationCutoff, int bookingCancellationMinutes) {
        if (isPastCancellationCutoff) {
            if (display != null)
                display.showNotCancellableMsg(DateTimeUtil.convertMinToDayHourMin(
                        ResourceWrapper.getInstance(),
                        bookingCancellationMinutes));
        } else {
            if (display != null) display.showCancellationConfirmationDialog(bookingId, spaceName, bookingDate);
        }
    }

    void cancelSpaceBooking(String bookingId) {
        if (display != null) display.showLoading();
        interactor.cancelSpace(bookingId);
    }

    @Override
    public void onGetBookedSpacesError(String errorMessage) {
        if (display != null) {
            display.hideLoading();
            display.showError(errorMessage);
        }
    }

    @Override
    public void onGetBookedSpacesSuccess(List<BookedSpaceItem> bookedSpaceList) {
        if (display != null) {
            display.hideLoading();
            // Whatever JavaUtil.isValidList rejects goes to the no-bookings state instead of being
            // shown as a list.
            if (JavaUtil.isValidList(bookedSpaceList)) {
                display.showMyBookings(bookedSpaceList);
            } else {
                display.showNoBookings();
            }
        }
    }

    @Override
    public void onCancelBookingError(String errorMessage) {
        if (display != null) {
            display.hideLoading();
            display.showError(errorMessage);
        }
    }

    @Override
    public void onCancelBookingSuccess() {
        // The reload calls showLoading again; the list success or error callback that follows
        // hides it.
        getMyBookedSpaceList();
    }

    @Override
    public void onUnlockError(@NonNull String bookingId) {
        if (display != null) {
            display.hideLoading();
            display.presentUnlockError(bookingId);
            // The reload here runs only while a display is attached, unlike
            // onCancelBookingSuccess, which reloads unconditionally.
            getMyBookedSpaceList();
        }
    }

    @Override
    public void onUnlockSuccess() {
        if (display != null) {
            display.hideLoading();
            display.presentUnlockSuccess();
            getMyBookedSpaceList();
        }
    }

    /**
     * showLoading, hideLoading and showError, used above, come from RefreshDisplay; this interface
     * adds only the booking-specific screens.
     */
    interface Display extends RefreshDisplay {
        void showMyBookings(List<BookedSpaceItem> bookedSpaceList);

        void showNoBookings();

        void showNotCancellableMsg(@NonNull String cancellationTime);

        void showCancellationConfirmationDialog(String bookingId, String spaceName,
                                                String bookingDate);

        void presentUnlockSuccess();

        void presentUnlockError(String bookingId);
    }

}
