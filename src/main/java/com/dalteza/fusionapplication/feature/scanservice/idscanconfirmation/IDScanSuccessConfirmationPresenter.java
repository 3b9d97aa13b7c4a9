package com.dalteza.fusionapplication.feature.scanservice.idscanconfirmation;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;

/*
- Presenter responsibilities:
    Keep (UI) logic away from the Fragment and pass data back to the Fragment to display
    Reacts to events from Fragment and changes are reflected in Fragment appropriately
    Does not touch any Android Specific objects (View, Context, etc)

- Responsible to initialize the Interactor with the appropriate callbackListener
    Instance where the IDScanSuccessConfirmationPresenter is passed as the OnCallbackListener to IDScanSuccessConfirmationInteractor

- Gets results back from Interactor through callbackListener
 */
class IDScanSuccessConfirmationPresenter extends BasePresenter implements IDScanSuccessConfirmationInteractor.OnCallbackListener {

    @Nullable Screen screen;
    private final IDScanSuccessConfirmationInteractor interactor;

    // interface for IDScanSuccessConfirmationFragment to implement
    interface Screen extends RefreshDisplay {
        void navigateBackToScannerScreen();
        void displayAlert(final String msg);
        void disableGrantAccessButton();
        void enableGrantAccessButton();

    }

    /**
     * Registers itself as the interactor's listener here, so save results come back to this
     * presenter.
     */
    IDScanSuccessConfirmationPresenter(@Nullable IDScanSuccessConfirmationFragment display, IDScanSuccessConfirmationInteractor interactor) {
        this.screen = display;
        this.interactor = interactor;
        this.interactor.setCallbackListener(this);
    }

    /**
     * Does nothing while no screen is attached. The button is disabled before the request is sent,
     * so repeated taps cannot send a second save; a failed save enables it again.
     */
    void grantAccess(int numPeople) {
        if(screen != null) {
            screen.disableGrantAccessButton();
            screen.showLoading();
            this.interactor.saveScanLocation(numPeople);
        }
    }

    /**
     * If the result arrives while the screen is detached, loading is not hidden and no navigation
     * happens.
     */
    @Override
    public void onSaveScanLocationSuccess() {
        if(screen != null) {
            screen.hideLoading();
            screen.navigateBackToScannerScreen();
        }
    }

    @Override
    public void onSaveScanLocationError(String errorMsg) {
        if(screen != null) {
            screen.hideLoading();
            screen.enableGrantAccessButton();
            screen.displayAlert(errorMsg);
        }
    }
}
