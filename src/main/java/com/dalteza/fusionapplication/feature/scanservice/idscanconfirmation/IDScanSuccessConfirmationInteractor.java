package com.dalteza.fusionapplication.feature.scanservice.idscanconfirmation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.CBREList;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.idscanner.ScanLocationRequest;
import com.dalteza.fusionapplication.data.repository.IDScannerRepository;
import com.dalteza.fusionapplication.feature.scanservice.idscanner.IDScannerModel;

/*
- Interactor responsibilities:
    Used by the Presenter to retrieve data from Repository(s) for each business
    logic its needed for

- Triggers an action on the Presenter when data has been received from the repository
    the Interactor depends on via the OnCallbackListener interface
 */
class IDScanSuccessConfirmationInteractor extends BaseInteractor {

    /**
     * The model fills every request field except the party size, which the caller passes in.
     */
    private final IDScannerRepository repository;
    private OnCallbackListener callbackListener;
    private final IDScannerModel scannerModel;

    IDScanSuccessConfirmationInteractor(IDScannerRepository repository, IDScannerModel scannerModel) {
        this.repository = repository;
        this.scannerModel = scannerModel;
    }

    void setCallbackListener(OnCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }
    // interface for IDScanSuccessConfirmationPresenter to implement
    interface OnCallbackListener {
        void onSaveScanLocationSuccess();
        void onSaveScanLocationError(final String errorMsg);
    }

    /**
     * Posts the location, PIN and scanned user QR code with the chosen party size. The response
     * body is not read, so any success counts, even with null data.
     */
    void saveScanLocation(int numPeople) {
        ScanLocationRequest scanLocationRequest = new ScanLocationRequest(scannerModel.locationId,
                scannerModel.pinCode, scannerModel.userQrCode, numPeople);

        repository.saveScanLocation(scanLocationRequest, new RequestListener<CBREList>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                // If no listener is set, both outcomes are dropped silently.
                if (callbackListener != null) callbackListener.onSaveScanLocationError(errorResponse.errorMessage);
            }

            @Override
            public void onSuccess(@Nullable CBREList data) {
                if (callbackListener != null) callbackListener.onSaveScanLocationSuccess();
            }
        });
    }


}
