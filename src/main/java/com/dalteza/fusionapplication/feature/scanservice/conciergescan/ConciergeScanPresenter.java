/*
 * Sits between the scan fragment and ConciergeScanInteractor: it shows loading, starts the service
 * lookup and turns the interactor's callbacks into screen actions. The fragment attaches and
 * detaches the nullable screen, so each callback checks it first and does nothing when no screen
 * is attached.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergescan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.data.model.response.qrscan.ScanServiceResponse;
import com.dalteza.fusionapplication.feature.scanservice.ServiceState;

/*
* Concierge Scan Presenter
* */
public class ConciergeScanPresenter extends BasePresenter implements ConciergeScanInteractor.OnCallbackListener {

    private final ConciergeScanInteractor interactor;

    /**
     * Package-visible so the fragment can attach and detach itself directly across its lifecycle.
     */
    @Nullable
    Screen screen;

    ConciergeScanPresenter(ConciergeScanInteractor conciergeScanInteractor, @Nullable Screen screen) {
        this.interactor = conciergeScanInteractor;
        this.screen = screen;

    }

    void handleScanResult(String qrInformation, String inputPassword) {
        if (screen != null) {
            screen.showLoading();
        }
        // The lookup runs even with no screen attached; its result is shown only if a screen is
        // attached when the callback arrives.
        interactor.getServiceRequest(qrInformation, inputPassword);

    }

    /*Success callback from the interactor*/
    @Override
    public void onRequestSuccess(@NonNull ScanServiceResponse data, @NonNull String hash) {
        if (null == screen) {
            return;
        }
        screen.hideLoading();
        // The outstanding-items alert comes before the state check, so it can appear alongside
        // either the completed message or the confirmation screen.
        screen.displayOutstandingItemAlert(data);
        if (ServiceState.getState(data.currentState) == ServiceState.COMPLETE) {
            screen.showError(R.string.scan_service_completed);
        } else {
            screen.navigateToScanConfirmation(data, hash);
        }
    }

    /*Error callback from the interactor*/
    @Override
    public void onRequestError(final String errorMessage) {
        if (null == screen) {
            return;
        }
        screen.hideLoading();
        // errorMessage can be null, since the interactor sends null for local parse failures.
        screen.showScanningErrorDialog(errorMessage);
    }

    interface Screen extends RefreshDisplay {

        void navigateToScanConfirmation(@NonNull ScanServiceResponse data, @NonNull String hash);

        void displayOutstandingItemAlert(ScanServiceResponse scanServiceResponse);

        void showScanningErrorDialog(String msg);
    }
}
