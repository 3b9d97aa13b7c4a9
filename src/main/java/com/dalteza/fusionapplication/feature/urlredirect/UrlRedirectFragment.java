/*
 * Resolves a redirect location into a web address and then opens that address in a toolbar web
 * view. In onCreate it reads its arguments and wires a UrlRedirectRepository into a
 * UrlRedirectInteractor and a UrlRedirectPresenter, registering the presenter as the interactor's
 * listener. Once the view exists it asks the presenter to fetch, and the answer comes back through
 * showWebPage or handleError. The presenter's screen field is set on view creation and resume and
 * cleared on pause, so results that arrive while paused are dropped.
 */
package com.dalteza.fusionapplication.feature.urlredirect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.response.urlredirect.UrlRedirectResponse;
import com.dalteza.fusionapplication.data.repository.UrlRedirectRepository;
import com.dalteza.fusionapplication.feature.webview.FragmentToolbarWebView;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;

public class UrlRedirectFragment extends CbreFragment implements UrlRedirectPresenter.Screen {
    private static final String ARG_TITLE = "title";
    private static final String ARG_LOCATION = "location";
    private static final String ARG_NO_HEADER = "header";

    private UrlRedirectPresenter presenter;
    private boolean noHeader;

    /**
     * All three arguments are stored as strings. noHeader becomes true only for the exact string
     * "1"; null, empty or "0" leave it false.
     */
    public static UrlRedirectFragment newInstance(@Nullable String title,
                                                  @NonNull String location,
                                                  @Nullable String noHeader) {
        Bundle args = new Bundle();
        UrlRedirectFragment fragment = new UrlRedirectFragment();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_LOCATION, location);
        args.putString(ARG_NO_HEADER, noHeader);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String noHeaderParam = getArguments().getString(ARG_NO_HEADER);
            // The JavaUtil.isValidStr check runs before equals is called. For example, "1" sets
            // noHeader, while "true" does not.
            if (!JavaUtil.isValidStr(noHeaderParam)){
                // Do nothing - noHeader set to false
            }else if (noHeaderParam.equals("1")){
                noHeader = true;
            }

            String location = getArguments().getString(ARG_LOCATION);
            UrlRedirectInteractor interactor = new UrlRedirectInteractor(new UrlRedirectRepository(), location);
            UrlRedirectPresenter presenter = new UrlRedirectPresenter(this, interactor);
            // The listener must be registered before any request starts, because the interactor's
            // callbacks call it without a null check.
            interactor.setOnCallbackListener(presenter);
            this.presenter = presenter;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_url_redirect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.screen = this;

        String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : null;
        if (JavaUtil.isValidStr(title)) cbreToolbar.setTitle(title);
        // The fetch is started by way of Utility.ifNetworkConnected. The presenter shows loading,
        // and the answer later comes back through showWebPage or handleError.
        Utility.ifNetworkConnected(getContext(), () -> presenter.onViewCreated());

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.screen = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.screen = null;
    }

    @Override
    public void showWebPage(UrlRedirectResponse urlRedirectResponse) {
        String webUrl = urlRedirectResponse.webviewUrl;

        // A missing or malformed webviewUrl is dropped silently: no page opens and no error is
        // shown.
        if (!URLUtil.isValidUrl(webUrl))
            return;

        String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : null;
        // A title that JavaUtil.isValidStr rejects, including null, becomes an empty string before
        // it reaches the web view.
        title = !JavaUtil.isValidStr(title) ? "" : title;

        FragmentToolbarWebView.newInstance(webUrl, noHeader, true, title)
                .display(getActivity(), false);
    }

    @Override
    public void handleError(ErrorResponse errorResponse) {
        Context context = getContext();
        // The callback can arrive after the fragment is detached, when getContext returns null,
        // and in that case the error is ignored.
        if (context == null)
            return;
        Utility.ifNetworkConnected(context, () -> showError(errorResponse.errorMessage));
    }
}
