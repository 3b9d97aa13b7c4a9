/*
 * Creates the concierge fragment from a URL with newInstance, reads its arguments in onCreate, and
 * loads the page once the view exists, using steps inherited from FragmentWebView.
 */
package com.dalteza.fusionapplication.feature.concierge;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.feature.webview.FragmentWebView;

/**
 * The concierge tab: the building's concierge site in a web view (fragment_concierge_services).
 */
public class FragmentConciergeServices extends FragmentWebView {

    public FragmentConciergeServices() {
        super(R.layout.fragment_concierge_services);
    }

    /**
     * Puts url under URL_ARGUMENTS_KEY and sets SET_WEBVIEW_AGENTS to true; the bare constructor
     * sets neither argument.
     */
    public static FragmentConciergeServices newInstance(String url) {
        FragmentConciergeServices fragment = new FragmentConciergeServices();
        Bundle args = new Bundle();
        args.putString(URL_ARGUMENTS_KEY, url);
        args.putBoolean(SET_WEBVIEW_AGENTS, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromArguments();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before initializeWebView and loadWebSiteInWebView, so the inherited field is
        // already set when they run.
        progressBar = view.findViewById(R.id.progressBar);
        initializeWebView();
        loadWebSiteInWebView();
    }
}
