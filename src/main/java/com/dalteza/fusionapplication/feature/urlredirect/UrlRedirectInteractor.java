/*
 * Runs the redirect lookup for one fixed location. getUrlRedirect passes the stored location to
 * UrlRedirectRepository and relays the answer, success data or error unchanged, to the registered
 * OnCallbackListener. The listener is set after construction, so setOnCallbackListener has to be
 * called before getUrlRedirect.
 */
package com.dalteza.fusionapplication.feature.urlredirect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.response.urlredirect.UrlRedirectResponse;
import com.dalteza.fusionapplication.data.repository.UrlRedirectRepository;

public class UrlRedirectInteractor {
    private final UrlRedirectRepository repository;
    private final String urlRedirectLocation;
    private OnCallbackListener onCallbackListener;

    public UrlRedirectInteractor(UrlRedirectRepository urlRedirectRepository, String urlRedirectLocation) {
        this.repository = urlRedirectRepository;
        this.urlRedirectLocation = urlRedirectLocation;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    public void getUrlRedirect() {

        // Each call starts a new request, and nothing here cancels or merges earlier ones, so
        // repeated calls can produce repeated callbacks.
        repository.getUrlRedirect(urlRedirectLocation, new RequestListener<UrlRedirectResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                onCallbackListener.onGetUrlRedirectError(errorResponse);
            }

            @Override
            public void onSuccess(@Nullable UrlRedirectResponse data) {
                // data is @Nullable and is passed on as is, so listeners may receive null.
                onCallbackListener.onGetUrlRedirectSuccess(data);
            }
        });
    }

    public interface OnCallbackListener {
        void onGetUrlRedirectSuccess(UrlRedirectResponse response);

        void onGetUrlRedirectError(ErrorResponse errorResponse);
    }
}
