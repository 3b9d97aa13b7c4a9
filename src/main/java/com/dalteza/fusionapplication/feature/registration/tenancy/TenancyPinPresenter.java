package com.dalteza.fusionapplication.feature.registration.tenancy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;

/**
 * Handles all the app logic/algorithm related to the Tenancy Pin entry view
 * It also receives communicates back and forth between the View and the Interactor
 */
public class TenancyPinPresenter extends BasePresenter implements TenancyPinInteractor.CallbackListener {
    /**
     * Package-visible so the activity can set it to null in onPause and restore it in onResume;
     * results that arrive while it is null are dropped.
     */
    @Nullable
    Display view;
    @NonNull
    private final TenancyPinInteractor interactor;

    /**
     * A Display to update UI elements based on the interactor's web request service results
     */
    interface Display {
        void onSuccess();

        void onError(@Nullable String error, int errorCode);
    }

    TenancyPinPresenter(@NonNull Display view, @NonNull TenancyPinInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        // Makes this presenter the interactor's only listener, replacing any earlier one.
        this.interactor.setCallbackListener(this);
    }

    void registerTenancyPin(@NonNull String pin, @NonNull String buildingID, @NonNull String tenantID) {
        interactor.registerTenancyPin(pin, buildingID, tenantID);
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
