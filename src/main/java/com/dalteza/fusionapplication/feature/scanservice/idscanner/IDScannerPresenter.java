/*
 * Drives the ID scanner screen by fetching scan locations, checking the PIN for the chosen
 * location, and then submitting a scanned QR code for that location. Each request shows the
 * loading indicator, and the matching interactor callback hides it and updates the view. One
 * IDScannerModel carries state across these steps: the fetched locations and their names, the
 * selected index, the location ID and PIN captured at validation, the QR code and the scan result.
 * The scan step depends on validateLocationPin having run first, because that is where locationId
 * is filled in. Steps that touch the view do nothing while display is null.
 */
package com.dalteza.fusionapplication.feature.scanservice.idscanner;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.ArrayList;

public class IDScannerPresenter extends BasePresenter implements IDScannerInteractor.OnCallbackListener {

    /**
     * The view may be absent; every view update is guarded, and several steps also skip their
     * state changes when it is null.
     */
    @Nullable
    Display display;
    private final IDScannerInteractor interactor;

    private final IDScannerModel idScannerModel;

    IDScannerPresenter(@Nullable Display display, IDScannerInteractor interactor) {
        this.display = display;
        this.interactor = interactor;
        // Registers this presenter so the interactor's results come back through the On*Success
        // and On*Failure callbacks below.
        this.interactor.setCallbackListener(this);
        this.idScannerModel = new IDScannerModel();
    }

    /**
     * When the model already holds locations, the cached names and entered PIN go back to the view
     * without a new request; otherwise the locations are fetched.
     */
    void onViewCreated() {
        if(JavaUtil.isValidList(idScannerModel.locations)) {
            if(display != null) {
                display.loadScanLocations(idScannerModel.locationString);
                display.setPINNumber(idScannerModel.pinCode);
            }
        } else {
            getScanLocations();
        }
    }

    /**
     * Only a change of selection clears the PIN field, so reselecting the same index keeps it. The
     * new index is stored only when a view is attached.
     */
    void onLocationSelected(int locationIndex) {
        if(idScannerModel.locationIndex != locationIndex) {
            if(display != null) {
                idScannerModel.locationIndex = locationIndex;
                display.setPINNumber("");
            }
        }
    }

    void getScanLocations() {
        if(display != null) {
            // The loading indicator stays up until onGetScanLocationsSuccess or
            // onGetScanLocationsFailure hides it.
            display.showLoading();
            interactor.getScanLocations();
        }
    }

    void validateLocationPin(String pinCode) {
        // The PIN is stored even without a view, so onViewCreated can restore it later.
        idScannerModel.pinCode = pinCode;
        if(idScannerModel.locations != null) {
            if (display != null) {
                display.showLoading();
                // The selected index must be within the fetched list. The location ID is fixed
                // here, so the later scan uses the location the PIN was checked against.
                idScannerModel.locationId = idScannerModel.locations.get(idScannerModel.locationIndex).locationId;
                interactor.validateLocationPin(idScannerModel.locationId, pinCode);
            }
        }
    }

    void onUserQRCodeAvailable(String userQRCode) {
        // An invalid code shows an alert and stops here without sending anything.
        if(!JavaUtil.isValidStr(userQRCode)) {
            if(display != null) {
                display.displayAlert(ResourceWrapper.getInstance().getString(R.string.id_scanner_invalid_qr_code));
                return;
            }
        }

        if(display != null) {
            idScannerModel.userQrCode = userQRCode;
            display.showLoading();
            // Sends the location ID and PIN saved by validateLocationPin together with the new QR
            // code.
            interactor.attemptScanLocation(idScannerModel.locationId, idScannerModel.pinCode, userQRCode);
        }
    }

    @Override
    public void onGetScanLocationsSuccess(ArrayList<Locations> locations) {
        // Without a view, the result is dropped and the locations are not cached.
        if(display == null) return;
        this.idScannerModel.locations = locations;
        display.hideLoading();
        ArrayList<String> locationStrings = new ArrayList<>();
        // Names are kept in the same order as the locations, so a picker index maps straight back
        // to an entry in validateLocationPin.
        for (Locations item : locations) locationStrings.add(item.locationName);
        idScannerModel.locationString = locationStrings;
        display.loadScanLocations(locationStrings);
    }

    @Override
    public void onGetScanLocationsFailure() {
        if(display != null) {
            display.hideLoading();
        }
    }

    @Override
    public void onValidPIN() {
        if(display != null) {
            display.hideLoading();
            display.startScanActivity();
        }
    }

    @Override
    public void onInvalidPIN(String msg) {
        if(display != null) {
            display.hideLoading();
            display.displayAlert(msg);
        }
    }

    @Override
    public void onAttemptScanLocationSuccess(IDScannerModel idScannerModel) {
        if(display != null) {
            display.hideLoading();
            // Copies only the result fields into the presenter's own model, so the session's
            // location, PIN and QR code travel with them to the confirmation screen.
            this.idScannerModel.allowAccess = idScannerModel.allowAccess;
            this.idScannerModel.personName = idScannerModel.personName;
            this.idScannerModel.personCompany = idScannerModel.personCompany;
            this.idScannerModel.personBuilding = idScannerModel.personBuilding;
            this.idScannerModel.avatar = idScannerModel.avatar;
            this.idScannerModel.recentVisits = idScannerModel.recentVisits;

            display.navigateToSuccessConfirmationScreen(this.idScannerModel);
        }
    }

    @Override
    public void onAttemptScanLocationFailure(String msg) {
        if(display != null) {
            display.hideLoading();
            display.displayScanningErrorDialog(msg);
        }
    }

    /**
     * Screen contract; showLoading and hideLoading come from RefreshDisplay.
     */
    interface Display extends RefreshDisplay {

        void displayAlert(String msg);
        void setPINNumber(String pinCode);
        void loadScanLocations(ArrayList<String> locations);
        void startScanActivity();
        void navigateToSuccessConfirmationScreen(IDScannerModel idScannerModel);
        void displayScanningErrorDialog(String msg);
    }
}
