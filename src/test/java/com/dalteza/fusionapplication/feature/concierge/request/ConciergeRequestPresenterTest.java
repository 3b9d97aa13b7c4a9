package com.dalteza.fusionapplication.feature.concierge.request;

import static org.junit.Assert.assertEquals;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.concierge.GetServicesRequest;
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeResponse;
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository;
import com.dalteza.fusionapplication.data.repository.ConciergeRepository;
import com.dalteza.fusionapplication.feature.concierge.ModelConcierge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * CON-02: a free service is priced at nothing and submitted at once; a missing required field is
 * refused with the server's message; a service with plans asks for a plan first and then goes to
 * the payment step at the plan's price.
 */
@RunWith(RobolectricTestRunner.class)
public class ConciergeRequestPresenterTest {

    private final List<List<Object>> calls = new ArrayList<>();

    private ConciergeRequestPresenter presenter(int position) {
        BuildingDataModel building = SignedIn.INSTANCE.start();
        ModelConcierge[] model = new ModelConcierge[1];
        GetServicesRequest all = new GetServicesRequest();
        new ConciergeRepository().getServices(all, new RequestListener<ConciergeResponse>() {
            @Override public void onSuccess(ConciergeResponse data) { model[0] = data.mapDataToModelConcierge(); }
            @Override public void onError(ErrorResponse errorResponse) { throw new AssertionError(errorResponse.errorMessage); }
        });
        SignedIn.INSTANCE.await("services", () -> model[0]);
        // Joined as ConciergeRequestFragment joins it.
        ConciergeRequestInteractor interactor = new ConciergeRequestInteractor(new ConciergeRepository(), new AdhocOrderRepository(),
                model[0], position, building);
        ConciergeRequestPresenter.Display display = (ConciergeRequestPresenter.Display) Proxy.newProxyInstance(
                ConciergeRequestPresenter.Display.class.getClassLoader(), new Class<?>[]{ConciergeRequestPresenter.Display.class},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    if (args != null) call.addAll(List.of(args));
                    calls.add(call);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ConciergeRequestPresenter presenter = new ConciergeRequestPresenter(display, interactor);
        interactor.setCallbackListener(presenter);
        return presenter;
    }

    private List<Object> awaitCall(String name) {
        return SignedIn.INSTANCE.await(name, () -> calls.stream().filter(c -> c.get(0).equals(name)).findFirst().orElse(null));
    }

    @Test
    public void aFreeServiceIsSubmittedAtOnce() {
        ConciergeRequestPresenter presenter = presenter(0);
        HashMap<String, FormFieldValue> fields = new HashMap<>();
        fields.put("cf1", new FormFieldValue.StringValue("D-12"));
        presenter.validateAdHocOrderCost(fields, "s1");
        assertEquals(List.of("onConciergeSubmitSuccess", "s1", "Request received"), awaitCall("onConciergeSubmitSuccess"));
    }

    @Test
    public void aMissingRequiredFieldIsRefused() {
        ConciergeRequestPresenter presenter = presenter(0);
        presenter.validateAdHocOrderCost(new HashMap<>(), "s1");
        List<Object> error = awaitCall("showError");
        assertEquals(2, error.size());
        assertEquals(true, ((String) error.get(1)).contains("Desk number"));
    }

    @Test
    public void aServiceWithPlansAsksForAPlanThenGoesToPaymentAtItsPrice() {
        ConciergeRequestPresenter presenter = presenter(1);
        presenter.validateAdHocOrderCost(new HashMap<>(), "s2");
        assertEquals(List.of("showAlert", R.string.sub_select_plan), awaitCall("showAlert"));

        presenter.onSubscriptionOptionSelected(31);
        presenter.validateAdHocOrderCost(new HashMap<>(), "s2");
        List<Object> payment = awaitCall("navigateToCommonPayment");
        assertEquals(20.0, ((AdHocOrderCostItem) payment.get(1)).totalCost, 0.001);
        assertEquals(List.of("weekly", 31), payment.subList(2, 4));
    }
}
