package com.dalteza.fusionapplication.feature.scanservice.idscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.data.repository.IDScannerRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * SCN-04: the scan locations are listed; a wrong PIN for the chosen location is refused, the
 * right one opens the scanner; a blank code is refused on the device, a user's code shows the
 * person and whether they may enter.
 */
@RunWith(RobolectricTestRunner.class)
public class IDScannerPresenterTest {

    private final List<List<Object>> calls = new ArrayList<>();

    private List<Object> next(String name) {
        List<Object> found = SignedIn.INSTANCE.await(name, () -> calls.stream().filter(c -> c.get(0).equals(name)).findFirst().orElse(null));
        calls.clear();
        return found;
    }

    @Test
    public void aLocationIsUnlockedByItsPinAndAUsersCodeShowsThePerson() {
        SignedIn.INSTANCE.start();
        IDScannerPresenter.Display display = (IDScannerPresenter.Display) Proxy.newProxyInstance(
                IDScannerPresenter.Display.class.getClassLoader(), new Class<?>[]{IDScannerPresenter.Display.class},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    if (args != null) call.addAll(List.of(args));
                    calls.add(call);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // Joined as IDScannerFragment joins it; the presenter registers itself.
        IDScannerPresenter presenter = new IDScannerPresenter(display, new IDScannerInteractor(new IDScannerRepository()));

        presenter.onViewCreated();
        assertEquals(List.of("Main reception", "Loading dock desk"), next("loadScanLocations").get(1));

        presenter.onLocationSelected(1);
        presenter.validateLocationPin("5555");
        assertEquals(List.of("displayAlert", "Incorrect PIN"), next("displayAlert"));
        presenter.validateLocationPin("6666");
        next("startScanActivity");

        presenter.onUserQRCodeAvailable("");
        assertEquals(ResourceWrapper.getInstance().getString(R.string.id_scanner_invalid_qr_code), next("displayAlert").get(1));

        presenter.onUserQRCodeAvailable("QR-u1-0");
        IDScannerModel person = (IDScannerModel) next("navigateToSuccessConfirmationScreen").get(1);
        assertEquals("Dana Demo", person.personName);
        assertTrue(person.allowAccess);
        assertEquals("L2", person.locationId);
    }
}
