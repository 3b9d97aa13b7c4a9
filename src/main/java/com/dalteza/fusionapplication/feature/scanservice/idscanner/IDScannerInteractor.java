/*
 * Wraps the repository's three calls for the scanner screen: listing scan locations, checking a
 * location PIN, and trying a scan for a user's QR code. Each method builds its request, waits for
 * the asynchronous response and turns it into one OnCallbackListener callback. The presenter
 * registers itself as that listener through setCallbackListener. A response that arrives while no
 * listener is set is dropped. A success with null data triggers neither the success nor the
 * failure callback.
 */
package com.dalteza.fusionapplication.feature.scanservice.idscanner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.CBREList;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.idscanner.ScanLocationRequest;
import com.dalteza.fusionapplication.data.model.response.idscanner.AttemptScanLocationResponse;
import com.dalteza.fusionapplication.data.model.response.idscanner.GetScanLocationsResponse;
import com.dalteza.fusionapplication.data.model.response.idscanner.ValidateScanLocationResponse;
import com.dalteza.fusionapplication.data.repository.IDScannerRepository;

import java.util.ArrayList;

/*
- Interactor responsibilities:
    Used by the Presenter to retrieve data from Repository(s) for each business
    logic its needed for

- Triggers an action on the Presenter when data has been received from the repository
    the Interactor depends on via the OnCallbackListener interface
 */
class IDScannerInteractor extends BaseInteractor {

    private final IDScannerRepository repository;
    /**
     * Null until setCallbackListener is called; every response handler checks it before calling
     * back.
     */
    private OnCallbackListener callbackListener;

    IDScannerInteractor(IDScannerRepository repository) {
        this.repository = repository;
    }

    void setCallbackListener(OnCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }
    // interface for IDScannerPresenter to implement
    interface OnCallbackListener {
        void onGetScanLocationsSuccess(ArrayList<Locations> locs);
        void onGetScanLocationsFailure();
        void onValidPIN();
        void onInvalidPIN(final String errorMsg);
        void onAttemptScanLocationSuccess(IDScannerModel model);
        void onAttemptScanLocationFailure(final String errorMsg);

    }

    /**
     * A successful response is mapped to Locations in the order received, while any error reports
     * only a failure with no message.
     */
    void getScanLocations() {
        repository.getScanLocations(new RequestListener<CBREList<GetScanLocationsResponse>>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (callbackListener != null) {
                    callbackListener.onGetScanLocationsFailure();
                }
            }

            @Override
            public void onSuccess(@Nullable CBREList<GetScanLocationsResponse> data) {
                if (callbackListener != null && data != null ) {
                    ArrayList<Locations> locs = mapToLocationsModel(data);
                    callbackListener.onGetScanLocationsSuccess(locs);
                }
            }
        });
    }    

    void validateLocationPin(final String locationId, final String pin) {
        // Checking a PIN sends only the location id and PIN, with an empty QR code and a people
        // count of 0.
        ScanLocationRequest scanLocationRequest = new ScanLocationRequest(locationId, pin, "", 0);
        repository.validateScanLocation(scanLocationRequest, new RequestListener<ValidateScanLocationResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (callbackListener != null) {
                    callbackListener.onInvalidPIN(errorResponse.errorMessage);
                }
            }

            @Override
            public void onSuccess(@Nullable ValidateScanLocationResponse data) {
                if (callbackListener != null && data != null) {
                    // A successful reply can still refuse access; then onInvalidPIN receives the
                    // reply's successMessage as the text to show.
                    if (data.allowAccess){
                        callbackListener.onValidPIN();
                    } else {
                        callbackListener.onInvalidPIN(data.successMessage);
                    }
                }
            }
        });
    }

    void attemptScanLocation(final String locationId, final String pin, final String appUserQrCode) {
        // The count is 0 here; the confirmation screen sends the chosen party size later in its
        // save request.
        ScanLocationRequest attemptScanLocationRequest = new ScanLocationRequest(locationId, pin, appUserQrCode, 0);
        repository.attemptScanLocation(attemptScanLocationRequest, new RequestListener<AttemptScanLocationResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (callbackListener != null) {
                    callbackListener.onAttemptScanLocationFailure(errorResponse.errorMessage);
                }
            }

            @Override
            public void onSuccess(@Nullable AttemptScanLocationResponse data) {
                if (callbackListener != null && data != null) {
                    // The response maps itself to the model that the presenter passes on to the
                    // confirmation screen.
                    IDScannerModel idScannerModel = data.mapToIDScannerModel();
                    callbackListener.onAttemptScanLocationSuccess(idScannerModel);
                }
            }
        });
    }

    /**
     * Builds one Locations per entry from its id and name, keeping the order, so an empty response
     * gives an empty list.
     */
    private ArrayList<Locations> mapToLocationsModel(CBREList<GetScanLocationsResponse> data){
        ArrayList<Locations> locs = new ArrayList<>();
        for (GetScanLocationsResponse r: data) {
            locs.add(new Locations(r.locationId, r.locationName));
        }
        return locs;
    }


}
