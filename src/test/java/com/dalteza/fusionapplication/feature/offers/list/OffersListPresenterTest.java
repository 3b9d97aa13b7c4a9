package com.dalteza.fusionapplication.feature.offers.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dalteza.backend.BackendServer;
import com.dalteza.fusionapplication.data.repository.OffersRepository;
import com.dalteza.fusionapplication.feature.ContentBackend;
import com.dalteza.fusionapplication.feature.offers.OffersModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * OFF-01 as OffersListFragment joins it: presenter, interactor and OffersRepository against the
 * backend stand-in list the offers with their limit and redeem labels, or open one offer by id;
 * an unknown id comes back as an alert with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersListPresenterTest {

    private BackendServer server;
    private Screen screen;
    private OffersListPresenter presenter;

    @Before
    public void setUp() {
        server = ContentBackend.INSTANCE.start();
        ContentBackend.INSTANCE.signIn();
        screen = new Screen();
        presenter = new OffersListPresenter(screen, new OffersListInteractor(new OffersRepository()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theListCarriesEachOffersLabelsAndAnIdOpensThatOffer() {
        presenter.getOffers(0);
        assertEquals(true, screen.loading);
        ContentBackend.INSTANCE.waitUntil(() -> screen.offers != null);

        assertFalse(screen.loading);
        assertEquals(2, screen.offers.size());
        OffersModel coffee = screen.offers.get(0);
        assertEquals("10% off coffee", coffee.offerTitle);
        assertEquals("Unlimited", coffee.offerLimitDisplay);
        assertEquals("Redeem", coffee.redeemButtonDisplay);
        assertEquals(1, screen.offers.get(1).totalRedemptionRemaining);

        presenter.getOffers(2);
        ContentBackend.INSTANCE.waitUntil(() -> screen.one != null);
        assertEquals("Free gym day pass", screen.one.offerTitle);
    }

    @Test
    public void anUnknownOfferIsReportedAsAnAlert() {
        presenter.getOffers(99);
        ContentBackend.INSTANCE.waitUntil(() -> screen.alert != null);

        assertEquals("Offer not found", screen.alert);
        assertNull(screen.one);
        assertFalse(screen.loading);
    }

    /** The fragment's display methods, recorded instead of drawn. */
    private static class Screen extends OffersListFragment {
        Boolean loading;
        ArrayList<OffersModel> offers;
        OffersModel one;
        String alert;

        @Override public void showLoading() { loading = true; }
        @Override public void hideLoading() { loading = false; }
        @Override public void displayOffersList(ArrayList<OffersModel> offersModels) { offers = offersModels; }
        @Override public void displayOneOffer(OffersModel offersModel) { one = offersModel; }
        @Override public void displayAlert(String errorMsg) { alert = errorMsg; }
    }
}
