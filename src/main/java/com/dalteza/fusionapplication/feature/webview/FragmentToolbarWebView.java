/*
 * Shows a web page in a fragment with a titled toolbar, and tints its loading spinner with the
 * theme's dark colour. newInstance packs the URL, the header, user agent and title values into the
 * arguments, and always turns the camera flag on. onCreate reads the theme and those arguments.
 * onViewCreated then prepares the controls, builds the web view and loads the page, in that order.
 */
package com.dalteza.fusionapplication.feature.webview;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;

import org.jetbrains.annotations.NotNull;

public class FragmentToolbarWebView extends FragmentWebView {

    private ThemeModel themeModel;

    public static FragmentToolbarWebView newInstance(String url, boolean isHeader, boolean isUserAgent, String title) {
        FragmentToolbarWebView fragment = new FragmentToolbarWebView();
        Bundle args = new Bundle();
        args.putString(URL_ARGUMENTS_KEY, url);
        // The isHeader value is stored under no_header, and initializeControls hides the toolbar
        // when it is true.
        args.putBoolean("no_header", isHeader);
        args.putBoolean(SET_WEBVIEW_AGENTS, isUserAgent);
        args.putString(TOOLBAR_TITLE_ARGUMENTS_KEY, title);
        // Always true here, so initializeWebView installs the chrome client that handles camera
        // permission requests.
        args.putBoolean(IS_CAMERA_ENABLED, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be read here because initializeControls uses its mobileDark colour during
        // onViewCreated.
        themeModel = cbreConfig.getTheme();
        getDataFromArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview_toolbar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // progressBar must be assigned before the web view is built, because the page callbacks
        // and the network check show and hide it.
        initializeControls(view);
        initializeWebView();
        loadWebSiteInWebView();
    }

    @Override
    public boolean onBackPressed() {
        // Selects the home tab in the bottom navigation, then lets the parent clear the page and
        // handle the press.
        setBottomNavigationbarHomeChecked();
        return super.onBackPressed();
    }

    protected void initializeControls(View view) {
        Bundle bundle = requireArguments();
        if (bundle.getBoolean("no_header", false)) {
            cbreToolbar.setVisibility(View.GONE);
        }
        // The title is set even when the toolbar is hidden. A missing title argument gives null.
        cbreToolbar.setTitle(bundle.getString(TOOLBAR_TITLE_ARGUMENTS_KEY));
        progressBar = view.findViewById(R.id.progressBar);
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate(); // mutate so the tint doesn't affect the shared drawable
        drawable.setColorFilter(themeModel.mobileDark, PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(drawable);
    }
}
