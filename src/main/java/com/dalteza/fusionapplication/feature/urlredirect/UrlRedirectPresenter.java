/*
 * Links the redirect screen and the interactor: it starts the lookup, toggles the loading
 * indicator and forwards the outcome to the Screen. screen is package-visible and nullable so the
 * fragment can attach and detach it across its lifecycle. Every callback checks screen for null,
 * so results that arrive with no screen attached are discarded, loading state included.
 */
package com.dalteza.fusionapplication.feature.urlredirect;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.response.urlredirect.UrlRedirectResponse;

public class UrlRedirectPresenter extends BasePresenter implements UrlRedirectInteractor.OnCallbackListener {
    @Nullable
    UrlRedirectPresenter.Screen screen;
    private final UrlRedirectInteractor interactor;

    public UrlRedirectPresenter(@Nullable final UrlRedirectPresenter.Screen screen, UrlRedirectInteractor interactor) {
        this.screen = screen;
        this.interactor = interactor;
    }

    public void onViewCreated() {
        // The request is sent before showLoading is called, and it is sent even when no screen is
        // attached.
        interactor.getUrlRedirect();
        if (screen != null)
            screen.showLoading();
    }

    public interface Screen extends RefreshDisplay {
        void showWebPage(UrlRedirectResponse urlRedirectResponse);

        void handleError(ErrorResponse errorResponse);
    }

    @Override
    public void onGetUrlRedirectSuccess(UrlRedirectResponse response) {
        if (screen != null) {
            screen.hideLoading();
            screen.showWebPage(response);
        }
    }

    @Override
    public void onGetUrlRedirectError(ErrorResponse errorResponse) {
        if (screen != null) {
            screen.hideLoading();
            screen.handleError(errorResponse);
        }
    }
}
