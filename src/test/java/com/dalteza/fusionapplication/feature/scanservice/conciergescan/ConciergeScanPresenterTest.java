package com.dalteza.fusionapplication.feature.scanservice.conciergescan;

import static org.junit.Assert.assertEquals;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.concierge.PutServicesRequest;
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeRequestsResponse;
import com.dalteza.fusionapplication.data.model.response.qrscan.PutServiceResponse;
import com.dalteza.fusionapplication.data.model.response.qrscan.ScanServiceResponse;
import com.dalteza.fusionapplication.data.repository.ConciergeRepository;
import com.dalteza.fusionapplication.feature.scanservice.ServiceState;
import com.dalteza.fusionapplication.feature.scanservice.complete.ScanCompleteModel;
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.ScanConfirmationViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * SCN-03: the concierge scans a request's code with the staff password, checks the request out
 * and it is complete; a wrong password is shown as a scanning error, and scanning the completed
 * request again says it is already done.
 */
@RunWith(RobolectricTestRunner.class)
public class ConciergeScanPresenterTest {

    private final List<List<Object>> calls = new ArrayList<>();

    private ConciergeScanPresenter presenter() {
        ConciergeScanInteractor interactor = new ConciergeScanInteractor(new ConciergeRepository());
        ConciergeScanPresenter.Screen screen = (ConciergeScanPresenter.Screen) Proxy.newProxyInstance(
                ConciergeScanPresenter.Screen.class.getClassLoader(), new Class<?>[]{ConciergeScanPresenter.Screen.class},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    if (args != null) call.addAll(List.of(args));
                    calls.add(call);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // Joined as ConciergeScanFragment joins it.
        ConciergeScanPresenter presenter = new ConciergeScanPresenter(interactor, screen);
        interactor.setListener(presenter);
        return presenter;
    }

    private List<Object> next(String name) {
        List<Object> found = SignedIn.INSTANCE.await(name, () -> calls.stream().filter(c -> c.get(0).equals(name)).findFirst().orElse(null));
        calls.clear();
        return found;
    }

    /** The user's request for parcel collection, and the code the app shows for it. */
    private String aRequestsCode() {
        PutServicesRequest request = new PutServicesRequest();
        request.serviceId = "s3";
        request.name = "Dana Demo";
        request.email = "dana@northwind.test";
        request.captureFields = new ArrayList<>();
        Object[] sent = new Object[1];
        new ConciergeRepository().putServices(request, new RequestListener<PutServiceResponse>() {
            @Override public void onSuccess(PutServiceResponse data) { sent[0] = data; }
            @Override public void onError(ErrorResponse errorResponse) { throw new AssertionError(errorResponse.errorMessage); }
        });
        SignedIn.INSTANCE.await("request", () -> sent[0]);
        ConciergeRequestsResponse[] mine = new ConciergeRequestsResponse[1];
        new ConciergeRepository().getRequests(new RequestListener<ConciergeRequestsResponse>() {
            @Override public void onSuccess(ConciergeRequestsResponse data) { mine[0] = data; }
            @Override public void onError(ErrorResponse errorResponse) { throw new AssertionError(errorResponse.errorMessage); }
        });
        return SignedIn.INSTANCE.await("my requests", () -> mine[0]).getRequests().get(0).getQrcode();
    }

    @Test
    public void aScannedRequestIsCheckedOutAndCannotBeScannedAgain() {
        BuildingDataModel building = SignedIn.INSTANCE.start();
        String code = aRequestsCode();
        ConciergeScanPresenter presenter = presenter();

        presenter.handleScanResult(code, "0000");
        assertEquals(List.of("showScanningErrorDialog", "Incorrect password"), next("showScanningErrorDialog"));

        presenter.handleScanResult(code, "4321");
        List<Object> confirmation = next("navigateToScanConfirmation");
        ScanServiceResponse scanned = (ScanServiceResponse) confirmation.get(1);
        assertEquals("Parcel collection", scanned.service.name);

        ScanConfirmationViewModel checkout = new ScanConfirmationViewModel(new ConciergeRepository(), building.dateFormats,
                new ResourceProviderImpl(SignedIn.INSTANCE.getApp()));
        checkout.doCheckoutOrReturn(scanned, (String) confirmation.get(2), "4321");
        ScanCompleteModel done = SignedIn.INSTANCE.await("checked out", () -> checkout.getCheckout().getValue());
        assertEquals(ServiceState.COMPLETE, done.getCurrentState());
        assertEquals("Dana Demo", done.getCustomerName());

        presenter.handleScanResult(code, "4321");
        assertEquals(List.of("showError", R.string.scan_service_completed), next("showError"));
    }
}
