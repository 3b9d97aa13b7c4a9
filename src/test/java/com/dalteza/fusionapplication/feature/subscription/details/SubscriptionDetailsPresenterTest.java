package com.dalteza.fusionapplication.feature.subscription.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.payment.CardModel;
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl;
import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;
import com.dalteza.fusionapplication.data.repository.SubscriptionRepository.SubscriptionStatus;
import com.dalteza.fusionapplication.utility.listener.DialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * SUB-01 and SUB-02: the subscription is retrieved with its card; the card is changed and the
 * subscription cancelled after the user confirms; an unknown subscription only ends the loading.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetailsPresenterTest {

    private final List<String> calls = new ArrayList<>();
    private final List<SubscriptionDetails> shown = new ArrayList<>();
    private CardModel card;

    /** The screen: records each call, shows the given details and card, confirms every dialog. */
    private final SubscriptionDetailsPresenter.Display display = (SubscriptionDetailsPresenter.Display) Proxy.newProxyInstance(
            SubscriptionDetailsPresenter.Display.class.getClassLoader(), new Class<?>[]{SubscriptionDetailsPresenter.Display.class},
            (proxy, method, args) -> {
                calls.add(method.getName());
                for (Object arg : args == null ? new Object[0] : args) {
                    if (arg instanceof SubscriptionDetails) shown.add((SubscriptionDetails) arg);
                    if (arg instanceof CardModel) card = (CardModel) arg;
                    if (arg instanceof DialogListener) ((DialogListener) arg).PositiveMethod(null, 0);
                }
                return method.getReturnType() == boolean.class ? false : null;
            });

    private SubscriptionDetailsPresenter presenter(int subscriptionId) {
        BuildingDataModel building = SignedIn.INSTANCE.start();
        SubscriptionDetails details = new SubscriptionDetails();
        details.subscriptionId = subscriptionId;
        details.cardId = "101";
        // Joined as SubscriptionDetailsFragment joins it.
        SubscriptionDetailsInteractor interactor = new SubscriptionDetailsInteractor(details, building,
                new SubscriptionRepository(), new PaymentRepositoryImpl(SignedIn.INSTANCE.hostApi()));
        SubscriptionDetailsPresenter presenter = new SubscriptionDetailsPresenter(display, interactor);
        interactor.setOnCallbackListener(presenter);
        return presenter;
    }

    private SubscriptionDetails next(int count) {
        return SignedIn.INSTANCE.await("details " + count, () -> shown.size() >= count ? shown.get(count - 1) : null);
    }

    @Test
    public void theSubscriptionIsShownItsCardChangedAndThenCancelled() {
        SubscriptionDetailsPresenter presenter = presenter(1);
        SubscriptionDetails retrieved = new SubscriptionDetails();
        retrieved.subscriptionId = 1;
        presenter.retrieveSubscriptionDetails(retrieved);
        SubscriptionDetails details = next(1);
        assertEquals("Weekly shirts", details.subscriptionName);
        assertEquals(SubscriptionStatus.ACTIVE, details.subscriptionStatus);
        assertEquals("4242", details.lastFourDigits);

        presenter.getCreditCardDetails();
        assertEquals("101", SignedIn.INSTANCE.await("card", () -> card).cardId);

        // Choosing the card already on the subscription asks nothing.
        presenter.onCreditCardSelected("101", "4242");
        assertTrue(!calls.contains("showUpdateCreditCardDialog"));
        presenter.onCreditCardSelected("102", "3220");
        assertEquals("102", next(2).cardId);

        presenter.onCancelButtonClicked(next(2));
        assertEquals(SubscriptionStatus.CANCELLED, next(3).subscriptionStatus);
        assertTrue(calls.contains("disableCreditCardChange"));
    }

    @Test
    public void anUnknownSubscriptionOnlyEndsTheLoading() {
        SubscriptionDetailsPresenter presenter = presenter(99);
        SubscriptionDetails unknown = new SubscriptionDetails();
        unknown.subscriptionId = 99;
        presenter.retrieveSubscriptionDetails(unknown);
        SignedIn.INSTANCE.await("loading ended", () -> calls.contains("hideLoading") ? true : null);
        assertEquals(List.of("showLoading", "hideLoading"), calls);
        assertTrue(shown.isEmpty());
    }
}
