/*
 * Sends booked-space requests through SharedSpacesRepository and turns each outcome into a call on
 * one OnCallbackListener, which the screen sets to its presenter. Each of the three operations
 * (list, cancel, unlock) passes an anonymous RequestListener to the repository. Its success and
 * error branches map to listener methods and are skipped silently when no listener is set.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.sharedspace.CancelSpaceRequest;
import com.dalteza.fusionapplication.data.model.response.sharedspace.BookedSpacesResponse;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;

import java.util.List;

class BookedSpacesInteractor extends BaseInteractor {

    private final SharedSpacesRepository repository;
    /**
     * Read when a response arrives, not when the request is sent, so it only needs to be set
     * before results come back.
     */
    private OnCallbackListener onCallbackListener;

    BookedSpacesInteractor(SharedSpacesRepository repository) {
        this.repository = repository;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    void getMyBookedSpaceList() {
        repository.getBookedSpaces(new RequestListener<BookedSpacesResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (onCallbackListener != null) {
                    onCallbackListener.onGetBookedSpacesError(errorResponse.errorMessage);
                }
            }

            @Override
            public void onSuccess(@Nullable BookedSpacesResponse data) {
                if (onCallbackListener != null) {
                    // A null response body is passed on as a null list, so the listener has to
                    // handle null separately from an empty list.
                    onCallbackListener.onGetBookedSpacesSuccess(data == null ? null : data.mapToBookedSpaceItemList());
                }
            }
        });
    }

    void cancelSpace(String bookId) {
        // Only the booking ID is sent, wrapped in a CancelSpaceRequest; any body returned on
        // success is ignored.
        repository.cancelSpace(new CancelSpaceRequest(bookId), new RequestListener<Object>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (onCallbackListener != null) {
                    onCallbackListener.onCancelBookingError(errorResponse.errorMessage);
                }
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                if (onCallbackListener != null) {
                    onCallbackListener.onCancelBookingSuccess();
                }
            }
        });
    }

    public void unlockSpace(@NonNull String bookingId) {
        repository.unlockSpace(bookingId, new RequestListener<Object>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (onCallbackListener != null) {
                    // The error passes on the booking ID rather than the server message, so the
                    // screen can offer a retry of the same unlock.
                    onCallbackListener.onUnlockError(bookingId);
                }
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                if (onCallbackListener != null) {
                    onCallbackListener.onUnlockSuccess();
                }
            }
        });
    }

    interface OnCallbackListener {
        void onGetBookedSpacesSuccess(@Nullable final List<BookedSpaceItem> bookedSpaces);

        void onGetBookedSpacesError(String errorMessage);

        void onCancelBookingError(String errorMessage);

        void onCancelBookingSuccess();

        void onUnlockError(@NonNull String bookingId);

        void onUnlockSuccess();
    }
}
