package com.dalteza.fusionapplication.feature.offers.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalteza.backend.BackendServer;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.data.repository.OffersRepository;
import com.dalteza.fusionapplication.feature.ContentBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * OFF-02 as OfferDetailsFragment joins it: presenter, interactor and OffersRepository against the
 * backend stand-in (offer 1 needs the vendor PIN 9999; offer 2 has no PIN, one required capture
 * field and a single redemption per user).
 */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailsPresenterTest {

    private BackendServer server;
    private Screen screen;
    private OfferDetailsPresenter presenter;

    @Before
    public void setUp() {
        server = ContentBackend.INSTANCE.start();
        ContentBackend.INSTANCE.signIn();
        screen = new Screen();
        presenter = new OfferDetailsPresenter(screen, new OfferDetailsInteractor(new OffersRepository()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void settle() {
        ContentBackend.INSTANCE.waitUntil(() -> screen.success != null || screen.error != null);
    }

    @Test
    public void anOfferWithAPinAsksForItAndIsRedeemedWithTheRightOne() {
        presenter.onRedeemButtonClicked(1, true, new HashMap<>());
        assertTrue(screen.pinAsked);

        presenter.redeemOffer(1, "9999", new HashMap<>());
        settle();
        assertEquals("Offer redeemed", screen.success);
    }

    @Test
    public void aWrongPinAMissingRequiredFieldAndASecondRedemptionAreRefused() {
        presenter.redeemOffer(1, "0000", new HashMap<>());
        settle();
        assertEquals("Incorrect PIN", screen.error);

        screen.error = null;
        presenter.onRedeemButtonClicked(2, false, new HashMap<>());
        assertTrue("no PIN: sent at once", screen.loading);
        settle();
        assertTrue(screen.error, screen.error.contains("Preferred day"));

        HashMap<String, FormFieldValue> fields = new HashMap<>();
        fields.put("f1", new FormFieldValue.StringValue("Friday"));
        screen.error = null;
        presenter.onRedeemButtonClicked(2, false, fields);
        settle();
        assertEquals("Offer redeemed", screen.success);

        screen.success = null;
        presenter.onRedeemButtonClicked(2, false, fields);
        settle();
        assertNull(screen.success);
        assertEquals("This offer can no longer be redeemed", screen.error);
    }

    /** The fragment's display methods, recorded instead of drawn. */
    private static class Screen extends OfferDetailsFragment {
        boolean pinAsked;
        boolean loading;
        String success;
        String error;

        @Override public void displayRedeemPINDialog() { pinAsked = true; }
        @Override public void showLoading() { loading = true; }
        @Override public void showSuccessMessage(String message) { success = message; }
        @Override public void showErrorMessage(String message) { error = message; }
    }
}
