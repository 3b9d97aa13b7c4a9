/*
 * Talks to the shared-space, ad hoc order and policy repositories for the space booking screen,
 * and turns each asynchronous reply into one call on OnCallbackListener. getThisSpace loads the
 * space and caches it as spaceItem. handleBooking reads that cache, so the space must load
 * successfully before a booking is sent. adHocOrderCost quotes a price from the fields of a
 * BookSpaceRequest and hands that same request back with the quote. getAvailability fetches a
 * whole month and keeps one day, and acceptPolicies submits accepted policies; the listener is set
 * after construction through setOnCallbackListener.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.PolicyRequestUnit;
import com.dalteza.fusionapplication.data.model.request.adhocorder.AdHocOrderCostRequest;
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFields;
import com.dalteza.fusionapplication.data.model.request.sharedspace.BookSpaceRequest;
import com.dalteza.fusionapplication.data.model.request.sharedspace.SingleSpaceRequest;
import com.dalteza.fusionapplication.data.model.request.sharedspace.SpaceAvailabilityRequest;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.model.response.adhocorder.AdHocOrderCostResponse;
import com.dalteza.fusionapplication.data.model.response.sharedspace.BookSpaceResponse;
import com.dalteza.fusionapplication.data.model.response.sharedspace.DailyAvailabilityModel;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpace;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceResponse;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SpaceAvailabilityResponse;
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository;
import com.dalteza.fusionapplication.data.repository.PolicyRepository;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceAvailabilityItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Package-private; BookSpacePresenter builds the requests and receives every result through the
 * nested listener.
 */
class BookSpaceInteractor extends BaseInteractor {

    /**
     * Set after construction. Every callback except those in getThisSpace is skipped while it is
     * null.
     */
    private OnCallbackListener onCallbackListener;

    private final SharedSpacesRepository repository;
    private final AdhocOrderRepository adhocOrderRepository;
    private final PolicyRepository policyRepository;

    /**
     * Only its displayTax is read, when a cost quote is mapped.
     */
    private final BuildingDataModel buildingDataModel;
    /**
     * Passed to mapToBookSpaceItem when the loaded space is converted.
     */
    private final String displayCurrency;

    /**
     * Identifies the space for getThisSpace and getAvailability; handleBooking uses the id of the
     * loaded spaceItem instead.
     */
    private final String spaceId;
    /**
     * Used to map a single day's availability into list items.
     */
    private final DateFormats dateFormats;

    /**
     * Null until getThisSpace succeeds and replaced on each successful reload. handleBooking reads
     * it, and so does the presenter through getSpaceItem.
     */
    private BookSpaceItem spaceItem;


    BookSpaceInteractor(
            String spaceId,
            String displayCurrency,
            SharedSpacesRepository repository,
            AdhocOrderRepository adhocOrderRepository,
            DateFormats dateFormats,
            PolicyRepository policyRepository,
            BuildingDataModel buildingDataModel
    ) {
        this.repository = repository;
        this.displayCurrency = displayCurrency;
        this.spaceId = spaceId;
        this.adhocOrderRepository = adhocOrderRepository;
        this.dateFormats = dateFormats;
        this.policyRepository = policyRepository;
        this.buildingDataModel = buildingDataModel;
    }


    void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    /**
     * Requests the space by spaceId, and the space chosen by getSharedSpaceWithId is mapped,
     * cached and reported. A null response, or a response without that space, is reported as
     * invalid server data, so the caller gets exactly one of the two callbacks.
     */
    void getThisSpace() {
        repository
                .getSingleSpace(
                        new SingleSpaceRequest(this.spaceId),
                        new RequestListener<SharedSpaceResponse>() {
                            @Override
                            public void onError(@NonNull ErrorResponse errorResponse) {
                                onCallbackListener.onGettingSpaceError(errorResponse.errorMessage);
                            }

                            @Override
                            public void onSuccess(@Nullable SharedSpaceResponse data) {
                                if (data != null) {

                                    SharedSpace sharedSpace = data.getSharedSpaceWithId();

                                    if (sharedSpace != null) {
                                        // The item is cached before the listener is notified, so
                                        // getSpaceItem already returns it inside
                                        // onGettingSpaceSuccess.
                                        spaceItem = sharedSpace.mapToBookSpaceItem(displayCurrency);
                                        onCallbackListener.onGettingSpaceSuccess(spaceItem);
                                    } else {
                                        onCallbackListener.onGettingSpaceError(AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE_DATA.getValue());
                                    }
                                } else {
                                    onCallbackListener.onGettingSpaceError(AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE_DATA.getValue());
                                }

                            }
                        }
                );
    }

    @Nullable
    BookSpaceItem getSpaceItem() {
        return spaceItem;
    }

    /**
     * Completes the request with the cached space id, the custom capture field values and the
     * payment method, then submits it. A reply whose status equals STATUS_ERROR counts as a
     * failure even though it arrives through onSuccess. Any other status is a success carrying the
     * server's message.
     */
    void handleBooking(
            BookSpaceRequest.PaymentMethod paymentMethod,
            BookSpaceRequest bookSpaceRequest,
            HashMap<String, FormFieldValue> customCaptureWithValue
    ) {

        // Dereferences spaceItem, so getThisSpace must have succeeded before this runs.
        bookSpaceRequest.spaceId = this.spaceItem.spaceId;
        bookSpaceRequest.captureFields = CaptureFields.mapToCaptureFields(customCaptureWithValue);
        bookSpaceRequest.setPaymentMethod(paymentMethod);

        repository.bookSpace(
                bookSpaceRequest,
                new RequestListener<ServerResponseModel<BookSpaceResponse>>() {
                    @Override
                    public void onError(@NonNull ErrorResponse errorResponse) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onBookError(errorResponse.errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable ServerResponseModel<BookSpaceResponse> data) {
                        if (onCallbackListener != null) {
                            if (data == null) {
                                // There is no reply body and so no message; the listener receives
                                // null.
                                onCallbackListener.onBookError(null);
                            } else {
                                if (AppConsts.COMMON_API_RESPONSE.STATUS_ERROR.getValue().equals(data.status)) {
                                    onCallbackListener.onBookError(data.message);
                                } else {
                                    onCallbackListener.onBookSuccess(data.message);
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Builds a cost quote request of type space from the booking's space id, date, start time and
     * duration in minutes, plus the capture fields. spaceId is read from bookSpaceRequest, so the
     * caller must set it first. On success the listener receives the same bookSpaceRequest object
     * together with the mapped cost.
     */
    void adHocOrderCost(
                        final BookSpaceRequest bookSpaceRequest,
                        HashMap<String, FormFieldValue> customCaptureWithValue) {

        AdHocOrderCostRequest costRequest = new AdHocOrderCostRequest();
        costRequest.orderType = "space";
        costRequest.spaceId = bookSpaceRequest.spaceId;
        costRequest.captureFields = CaptureFields.mapToCaptureFields(customCaptureWithValue);

        costRequest.spacesDate = bookSpaceRequest.selectedDate;
        costRequest.spacesStartTime = bookSpaceRequest.startTime;
        costRequest.spacesDuration = bookSpaceRequest.durationInMinutes;

        // Also stored on the booking request, so the request handed back with the quote already
        // carries the capture fields.
        bookSpaceRequest.captureFields = CaptureFields.mapToCaptureFields(customCaptureWithValue);


        adhocOrderRepository.adHocOrderCost(
                costRequest,
                new RequestListener<AdHocOrderCostResponse>() {
                    @Override
                    public void onError(@NonNull ErrorResponse errorResponse) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onAdHocOrderCostFailure(errorResponse.errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable AdHocOrderCostResponse data) {
                        // A null cost response is reported as a failure.
                        if (onCallbackListener != null && data != null) {
                            // The building's displayTax setting is passed into the mapping of the
                            // cost item.
                            onCallbackListener.onAdHocOrderCostSuccess(
                                    bookSpaceRequest,
                                    data.mapDataToAdHocOrderCost(buildingDataModel.displayTax)
                            );

                        } else if (onCallbackListener != null) {
                            onCallbackListener.onAdHocOrderCostFailure(AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE_DATA.getValue());
                        }
                    }
                }
        );
    }

    /**
     * month is expected to be 1-based: the presenter passes Calendar.MONTH + 1, so March arrives
     * as 3. The whole month is requested for spaceId, and only the entry for day is passed on,
     * mapped with dateFormats.
     */
    void getAvailability(int year, int month, final int day) {
        SpaceAvailabilityRequest availabilityRequest = new SpaceAvailabilityRequest(this.spaceId, month, year);

        repository
                .getMonthlyAvailability(
                        availabilityRequest,
                        new RequestListener<SpaceAvailabilityResponse>() {
                            @Override
                            public void onError(@NonNull ErrorResponse errorResponse) {
                                if (onCallbackListener != null) {
                                    onCallbackListener.onAvailabilityError(errorResponse.errorMessage);
                                }
                            }

                            @Override
                            public void onSuccess(@Nullable SpaceAvailabilityResponse data) {
                                if (onCallbackListener != null) {
                                    // The per-day model is looked up with the day of month, e.g.
                                    // 15 for the 15th. A null response or lookup is reported as an
                                    // availability error.
                                    DailyAvailabilityModel dailyAvailabilityModel = data != null ? data.days.get(day) : null;

                                    if (dailyAvailabilityModel != null) {
                                        onCallbackListener.onAvailabilitySuccess(dailyAvailabilityModel.mapToSpaceAvailabilityItemList(dateFormats));
                                    } else {
                                        onCallbackListener.onAvailabilityError(AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE_DATA.getValue());
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * Sends all given policy units in one update. On success the returned string is ignored and
     * only onUpdatePolicySuccess is called.
     */
    public void acceptPolicies(ArrayList<PolicyRequestUnit> policieRequestUnits) {
        policyRepository.updatePolicies(
                policieRequestUnits,
                new RequestListener<String>() {
                    @Override
                    public void onError(@NonNull ErrorResponse errorResponse) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onPolicyError(errorResponse.errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable String data) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onUpdatePolicySuccess();
                        }
                    }
                }
        );
    }


    /**
     * Implemented by BookSpacePresenter. Each request method above ends in one call from its own
     * pair: space loading, booking, cost quote, availability or policy update.
     */
    interface OnCallbackListener {
        void onGettingSpaceError(String error);

        void onGettingSpaceSuccess(BookSpaceItem spaceItem);

        /**
         * Receives null when the booking reply had no body.
         */
        void onBookError(@Nullable String error);

        void onBookSuccess(@NonNull String successMessage);

        void onAdHocOrderCostFailure(String error);

        void onAvailabilityError(String error);

        /**
         * bookSpaceRequest is the same object that was given to adHocOrderCost, with its capture
         * fields already set.
         */
        void onAdHocOrderCostSuccess(BookSpaceRequest bookSpaceRequest, @NonNull AdHocOrderCostItem adHocOrderCostItem);

        void onAvailabilitySuccess(List<SpaceAvailabilityItem> availabilityItems);

        void onPolicyError( String message);

        void onUpdatePolicySuccess();

    }
}
