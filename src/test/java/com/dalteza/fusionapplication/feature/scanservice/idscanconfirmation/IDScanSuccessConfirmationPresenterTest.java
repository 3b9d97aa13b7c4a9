package com.dalteza.fusionapplication.feature.scanservice.idscanconfirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.data.repository.IDScannerRepository;
import com.dalteza.fusionapplication.feature.scanservice.idscanner.IDScannerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * SCN-04, the check-in itself: access is granted for the number of people and the scanner
 * opens again; without a number of people the server's message is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class IDScanSuccessConfirmationPresenterTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void accessIsGrantedForTheNumberOfPeople() {
        SignedIn.INSTANCE.start();
        // The person the scanner found at the loading dock desk.
        IDScannerModel scanned = new IDScannerModel();
        scanned.locationId = "L2";
        scanned.pinCode = "6666";
        scanned.userQrCode = "QR-u1-0";
        // Joined as IDScanSuccessConfirmationFragment joins it; the presenter registers itself.
        IDScanSuccessConfirmationPresenter presenter = new IDScanSuccessConfirmationPresenter(null,
                new IDScanSuccessConfirmationInteractor(new IDScannerRepository(), scanned));
        presenter.screen = new IDScanSuccessConfirmationPresenter.Screen() {
            @Override public void navigateBackToScannerScreen() { calls.add("back to scanner"); }
            @Override public void displayAlert(String msg) { calls.add("alert " + msg); }
            @Override public void disableGrantAccessButton() { calls.add("button off"); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public boolean isLoadingInProgress() { return false; }
            @Override public void showError(String errorMsg) { }
            @Override public void showError(int errorMsg) { }
        };

        presenter.grantAccess(0);
        SignedIn.INSTANCE.await("refusal", () -> calls.size() >= 2 ? true : null);
        assertEquals(List.of("button off", "alert Missing field: numPeople"), calls);

        calls.clear();
        presenter.grantAccess(2);
        SignedIn.INSTANCE.await("granted", () -> calls.contains("back to scanner") ? true : null);
        assertTrue(calls.contains("button off"));
    }
}
