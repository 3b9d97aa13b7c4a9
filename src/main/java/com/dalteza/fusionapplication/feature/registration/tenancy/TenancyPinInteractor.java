/*
 * Sends a tenancy pin, together with building and tenant IDs, to the repository and reduces the
 * asynchronous result to a plain callback. A failure passes on only the error message and code; a
 * success passes nothing on. The listener is looked up when the result comes back, so the one set
 * at that moment receives it. If none is set, the outcome is silently lost.
 */
package com.dalteza.fusionapplication.feature.registration.tenancy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.repository.RegistrationRepository;

/**
 * Interactor for interfacing with the Registration web services
 */
class TenancyPinInteractor extends BaseInteractor {
    @NonNull
    private final RegistrationRepository registrationRepository;
    @Nullable
    private TenancyPinInteractor.CallbackListener callbackListener;

    /**
     * A listener to callback to respond to each Interactor method
     */
    interface CallbackListener {
        void onSuccess();

        void onError(@Nullable String error, int errorCode);
    }

    TenancyPinInteractor(@NonNull RegistrationRepository registrationRepository) {
        this.registrationRepository = registrationRepository;
    }

    void setCallbackListener(@Nullable TenancyPinInteractor.CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    void registerTenancyPin(@NonNull String pin, @NonNull String buildingID, @NonNull String tenantID) {
        // The three strings go to the repository unchanged; any checks on them happen beyond this
        // class.
        registrationRepository.registerTenancyPin(pin, buildingID, tenantID, new RequestListener<Object>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (callbackListener != null) {
                    callbackListener.onError(errorResponse.errorMessage, errorResponse.errorCode);
                }
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                if (callbackListener != null) {
                    callbackListener.onSuccess();
                }
            }
        });
    }
}
