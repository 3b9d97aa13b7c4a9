package com.dalteza.fusionapplication.feature.subscription.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * SUB-03: the weekly payments of the subscription are listed with their card; a server that cannot
 * be reached shows the network error.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionHistoryPresenterTest {

    private final List<String> calls = new ArrayList<>();
    private List<SubscriptionHistoryItem> payments;

    private SubscriptionHistoryPresenter presenter() {
        SubscriptionHistoryInteractor interactor = new SubscriptionHistoryInteractor(new SubscriptionRepository());
        SubscriptionHistoryPresenter presenter = new SubscriptionHistoryPresenter(null, interactor);
        interactor.setCallbackListener(presenter);
        presenter.display = new SubscriptionHistoryPresenter.Display() {
            @Override public void showProgressBar() { calls.add("progress"); }
            @Override public void hideProgressBar() { calls.add("done"); }
            @Override public void showNetworkError() { calls.add("network error"); }
            @Override public void showSubscriptionDetails(List<SubscriptionHistoryItem> items) { payments = items; }
        };
        return presenter;
    }

    @Test
    public void theWeeklyPaymentsAreListedWithTheirCard() {
        SignedIn.INSTANCE.start();
        presenter().getSubscriptionHistory();
        List<SubscriptionHistoryItem> items = SignedIn.INSTANCE.await("history", () -> payments);
        // Started three weeks ago: four weekly payments so far.
        assertEquals(4, items.size());
        assertEquals(1, items.get(0).subscriptionId);
        assertEquals("Weekly shirts", items.get(0).subscriptionName);
        assertEquals("4242", items.get(0).lastFourDigits);
    }

    @Test
    public void aServerThatCannotBeReachedShowsTheNetworkError() {
        SignedIn.INSTANCE.start();
        SignedIn.INSTANCE.server().stop();
        presenter().getSubscriptionHistory();
        SignedIn.INSTANCE.await("error", () -> calls.contains("network error") ? true : null);
        assertEquals(List.of("progress", "done", "network error"), calls);
        assertTrue(payments == null);
    }
}
