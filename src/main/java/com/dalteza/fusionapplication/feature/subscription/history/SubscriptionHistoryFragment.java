/*
 * Screen that loads subscription history, lists it vertically and opens a receipt screen for a
 * tapped row. onCreate wires repository, interactor and presenter once, with the presenter as the
 * interactor's callback. Results travel from the interactor to the presenter to this fragment
 * through the Display methods. The presenter's display reference is set in onViewCreated and
 * onResume and cleared in onPause. While it is cleared, outcomes are dropped by the presenter's
 * null checks rather than queued. The load starts from onViewCreated through
 * Utility.ifNetworkConnected.
 */
package com.dalteza.fusionapplication.feature.subscription.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;
import com.dalteza.fusionapplication.feature.subscription.receipt.SubscriptionReceiptFragment;
import com.dalteza.fusionapplication.utility.Utility;

import java.util.List;

public class SubscriptionHistoryFragment extends CbreFragment implements
        SubscriptionHistoryPresenter.Display, SubscriptionHistoryAdapter.OnClickListener {

    private SubscriptionHistoryPresenter presenter;
    private RecyclerView rvSubscriptionHistory;
    private ProgressBar progressBar;
    private CustomTextView networkErrorTitle;
    private CustomTextView networkErrorMessage;

    public static SubscriptionHistoryFragment newInstance() {
        return new SubscriptionHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so the presenter and interactor outlive view recreation and are
        // reused each time the view is rebuilt.
        SubscriptionHistoryInteractor interactor = new SubscriptionHistoryInteractor(new SubscriptionRepository());
        presenter = new SubscriptionHistoryPresenter(this, interactor);
        // Without this registration the interactor sees a null listener and discards every result.
        interactor.setCallbackListener(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscription_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the load starts because the presenter calls showProgressBar synchronously.
        // initControls must also run first, or progressBar would still be null.
        presenter.display = this;
        initControls(view);
        // Runs on every view creation, so returning to this screen with a rebuilt view requests
        // the history again.
        Utility.ifNetworkConnected(getContext(), () -> presenter.getSubscriptionHistory());
    }

    private void initControls(View view) {
        rvSubscriptionHistory = view.findViewById(R.id.rv_subscription_history);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        rvSubscriptionHistory.setLayoutManager(layoutManager);

        progressBar = view.findViewById(R.id.progress_bar);
        networkErrorTitle = view.findViewById(R.id.network_err_title);
        networkErrorMessage = view.findViewById(R.id.network_err_msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.display = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the presenter from touching this fragment's views while paused. A response
        // arriving in that window is not shown when the fragment resumes.
        presenter.display = null;
    }

    @Override
    public void showSubscriptionDetails(List<SubscriptionHistoryItem> subscriptionHistories) {
        // A fresh adapter is created per result and replaces any earlier one, so the list always
        // reflects only the latest response.
        SubscriptionHistoryAdapter subscriptionHistoryAdapter = new SubscriptionHistoryAdapter(getContext(), subscriptionHistories);
        subscriptionHistoryAdapter.setOnClickListener(this);
        rvSubscriptionHistory.setAdapter(subscriptionHistoryAdapter);
    }

    @Override
    public void onClick(SubscriptionHistoryItem subscriptionHistory) {
        // The tapped item is carried to the receipt screen inside its arguments bundle.
        SubscriptionReceiptFragment.newInstance(subscriptionHistory).display(getActivity());
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        // Nothing in this class hides these views again, including after a later successful load.
        networkErrorTitle.setVisibility(View.VISIBLE);
        networkErrorMessage.setVisibility(View.VISIBLE);
    }
}
