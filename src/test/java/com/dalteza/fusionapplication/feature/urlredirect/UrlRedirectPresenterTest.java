package com.dalteza.fusionapplication.feature.urlredirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dalteza.backend.BackendServer;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.response.urlredirect.UrlRedirectResponse;
import com.dalteza.fusionapplication.data.repository.UrlRedirectRepository;
import com.dalteza.fusionapplication.feature.ContentBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * URL-01 as UrlRedirectFragment joins it: presenter, interactor and UrlRedirectRepository against
 * the backend stand-in resolve a tile's location to the page to open; an unknown location comes
 * back as the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlRedirectPresenterTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = ContentBackend.INSTANCE.start();
        ContentBackend.INSTANCE.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FakeScreen open(String location) {
        FakeScreen screen = new FakeScreen();
        UrlRedirectInteractor interactor = new UrlRedirectInteractor(new UrlRedirectRepository(), location);
        UrlRedirectPresenter presenter = new UrlRedirectPresenter(screen, interactor);
        interactor.setOnCallbackListener(presenter);
        presenter.onViewCreated();
        assertEquals(true, screen.loading);
        ContentBackend.INSTANCE.waitUntil(() -> !screen.loading);
        return screen;
    }

    @Test
    public void theLocationResolvesToThePageToOpen() {
        FakeScreen screen = open("booking_portal");

        assertEquals(server.baseUrl() + "files/booking_portal.html?user=u1", screen.page.webviewUrl);
        assertNull(screen.error);
    }

    @Test
    public void anUnknownLocationEndsInTheServersError() {
        FakeScreen screen = open("nowhere");

        assertNull(screen.page);
        assertEquals(404, screen.error.errorCode);
        assertEquals("Unknown location nowhere", screen.error.errorMessage);
        assertFalse(screen.loading);
    }

    private static class FakeScreen implements UrlRedirectPresenter.Screen {
        Boolean loading;
        UrlRedirectResponse page;
        ErrorResponse error;

        @Override public void showWebPage(UrlRedirectResponse urlRedirectResponse) { page = urlRedirectResponse; }
        @Override public void handleError(ErrorResponse errorResponse) { error = errorResponse; }
        @Override public void showLoading() { loading = true; }
        @Override public void hideLoading() { loading = false; }
        @Override public boolean isLoadingInProgress() { return Boolean.TRUE.equals(loading); }
        @Override public void showError(String errorMsg) { }
        @Override public void showError(int errorMsg) { }
    }
}
