package com.dalteza.fusionapplication.feature.registration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;

/**
 * Handles all the app logic/algorithm related to the Building Pin entry view
 * It also receives comunicates back and forth between the View and the Interactor
 */
public class RegistrationPresenter extends BasePresenter implements RegistrationInteractor.CallbackListener {
    /**
     * Package-visible so callers can detach and reattach the view; results that arrive while it is
     * null are dropped, not queued.
     */
    @Nullable
    Display view;
    @NonNull
    private final RegistrationInteractor interactor;

    /**
     * A Display to update UI elements based on the interactor's web request service results
     */
    interface Display {
        void onSuccess();

        void onError(@Nullable String error, int errorCode);
    }

    RegistrationPresenter(@NonNull Display view, @NonNull RegistrationInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        // Makes this presenter the interactor's only listener, replacing any earlier one.
        this.interactor.setCallbackListener(this);
    }

    void registerBuildingPin(@NonNull String pinNumber, @NonNull String buildingID) {
        interactor.registerBuildingPin(pinNumber, buildingID);
    }

    @Override
    public void onSuccess() {
        if (view != null) {
            // Forwards the result only while a view is attached.
            view.onSuccess();
        }
    }

    @Override
    public void onError(@Nullable String error, int errorCode) {
        if (view != null) {
            view.onError(error, errorCode);
        }
    }
}
