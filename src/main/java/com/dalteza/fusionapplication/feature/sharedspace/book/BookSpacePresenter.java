/*
 * Drives the space booking screen. It forwards user actions to BookSpaceInteractor and, as that
 * interactor's listener, turns each reply into Display calls. Each request shows loading first and
 * each reply hides it, with the display null-checked every time. Booking takes two routes:
 * BOOK_NOW submits the booking directly, while any other payment method first asks for a cost
 * quote and then hands the request, the space and the quote to doPayNow.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.data.model.request.PolicyRequestUnit;
import com.dalteza.fusionapplication.data.model.request.sharedspace.BookSpaceRequest;
import com.dalteza.fusionapplication.data.policy.Policy;
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceAvailabilityItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

class BookSpacePresenter extends BasePresenter implements BookSpaceInteractor.OnCallbackListener {

    /**
     * Screen contract; the showLoading, hideLoading and showError methods used here are inherited
     * through RefreshDisplay.
     */
    interface Display extends RefreshDisplay {
        void showAvailabilityList(List<SpaceAvailabilityItem> availabilityItems);

        void showThisSpace(BookSpaceItem spaceItem);

        void hideThisSpace();

        void doPayNow(
                @NonNull BookSpaceRequest bookSpaceRequest,
                BookSpaceItem spaceItem,
                AdHocOrderCostItem adHocOrderCostItem
        );
        void presentBookingSuccess(boolean requireApproval,@NonNull String successMessage);

        void onTnCsAccepted();
    }

    private final BookSpaceInteractor bookSpaceInteractor;

    /**
     * Public and nullable. Every use is guarded, so replies that arrive while it is null are
     * dropped.
     */
    @Nullable
    public Display display;

    BookSpacePresenter(BookSpaceInteractor bookSpaceInteractor) {
        this.bookSpaceInteractor = bookSpaceInteractor;
    }

    void getThisSpaceFromApi() {
        if (display != null) {
            display.showLoading();
        }

        bookSpaceInteractor.getThisSpace();
    }

    /**
     * A null request means the form failed validation; an error is shown and nothing is sent.
     */
    void onBookNowClick(
                        @Nullable BookSpaceRequest bookSpaceRequest,
                        HashMap<String, FormFieldValue> customCaptureWithValue,
                        BookSpaceRequest.PaymentMethod paymentMethod
    ) {
        if (bookSpaceRequest != null) {

            if (display != null) {
                display.showLoading();
            }

            if (paymentMethod == BookSpaceRequest.PaymentMethod.BOOK_NOW) {
                bookSpaceInteractor.handleBooking(
                        paymentMethod,
                        bookSpaceRequest,
                        customCaptureWithValue
                );
            } else {
                // Payment methods other than BOOK_NOW need the cost first. The space id is copied
                // onto the request because adHocOrderCost reads it from there.
                bookSpaceRequest.setPaymentMethod(paymentMethod);
                BookSpaceItem spaceItem = bookSpaceInteractor.getSpaceItem();
                // Throws NullPointerException if the space has not been loaded yet.
                Objects.requireNonNull(spaceItem);
                bookSpaceRequest.spaceId = spaceItem.spaceId;
                bookSpaceInteractor.adHocOrderCost(
                        bookSpaceRequest,
                        customCaptureWithValue
                );
            }

        } else if (display != null) {
            display.showError(R.string.space_form_validation_failed);
        }


    }

    /**
     * Calendar.MONTH is zero-based, so one is added: a calendar set to 15 March yields year, 3,
     * 15.
     */
    void getDayAvailability(Calendar calendar) {

        if (display != null) {
            display.showLoading();
        }

        bookSpaceInteractor
                .getAvailability(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH)
                );

    }

    @Override
    public void onBookError(@Nullable String error) {

        if (this.display != null) {
            this.display.hideLoading();
            this.display.showError(error);
        }
    }

    @Override
    public void onBookSuccess(@NonNull String successMessage) {

        if (this.display != null) {
            this.display.hideLoading();

            BookSpaceItem spaceItem = bookSpaceInteractor.getSpaceItem();

            // Falls back to no approval when no space item is cached.
            display.presentBookingSuccess(
                    spaceItem != null && spaceItem.doesRequireApproval,
                    successMessage
            );
        }

    }

    @Override
    public void onGettingSpaceError(String error) {
        if (this.display != null) {
            this.display.hideLoading();
            this.display.showError(error);
            this.display.hideThisSpace();
        }
    }

    @Override
    public void onGettingSpaceSuccess(BookSpaceItem spaceItem) {
        if (this.display != null) {
            this.display.hideLoading();
            this.display.showThisSpace(spaceItem);
        }
    }

    @Override
    public void onAdHocOrderCostFailure(String error) {
        if (this.display != null) {
            this.display.hideLoading();
            this.display.showError(error);
        }
    }

    @Override
    public void onAdHocOrderCostSuccess(BookSpaceRequest bookSpaceRequest, @NonNull AdHocOrderCostItem adHocOrderCostItem) {
        if (this.display != null) {
            this.display.hideLoading();
            // The space item comes from the interactor's cache, not from the request.
            this.display.doPayNow(bookSpaceRequest, bookSpaceInteractor.getSpaceItem(), adHocOrderCostItem);
        }
    }

    @Override
    public void onAvailabilitySuccess(List<SpaceAvailabilityItem> availabilityItems) {
        if (this.display != null) {
            this.display.hideLoading();
            this.display.showAvailabilityList(availabilityItems);
        }
    }

    /**
     * Only hides loading; no error is shown when availability fails.
     */
    @Override
    public void onAvailabilityError(String error) {
        if (this.display != null) {
            this.display.hideLoading();
        }
    }

    @Override
    public void onPolicyError(String message) {
        if (this.display != null) {
            this.display.hideLoading();
            this.display.showError(message);
        }
    }

    @Override
    public void onUpdatePolicySuccess() {
        if (this.display != null) {
            this.display.hideLoading();
            this.display.onTnCsAccepted();
        }
    }

    /**
     * Sends at most two units, the privacy policy first and then the terms, and skips any that are
     * null. With both null no request is made and loading is hidden at once.
     */
    public void acceptPolicies(Policy privacyPolicy, Policy terms) {

        if (this.display != null) {
            this.display.showLoading();
        }

        ArrayList<PolicyRequestUnit> policieRequestUnits = new ArrayList<>();

        if (privacyPolicy != null) {
            policieRequestUnits.add(
                    new PolicyRequestUnit(privacyPolicy)
            );
        }

        if (terms != null) {
            policieRequestUnits.add(
                    new PolicyRequestUnit(terms)
            );
        }

        if (!policieRequestUnits.isEmpty()) {
            this.bookSpaceInteractor.acceptPolicies(policieRequestUnits);
        } else if (this.display != null) {
            this.display.hideLoading();
        }
    }
}
