/*
 * Drives the history screen. Progress is shown before the request. When an outcome arrives,
 * progress is hidden, then either the list or the network error is shown. The Display field is
 * nullable and package-visible so the fragment can attach and detach across its lifecycle. Every
 * display call is guarded, so outcomes arriving while it is detached change nothing on screen.
 */
package com.dalteza.fusionapplication.feature.subscription.history;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionHistoryPresenter extends BasePresenter implements SubscriptionHistoryInteractor.CallbackListener {

    private final SubscriptionHistoryInteractor interactor;
    /**
     * Written directly by the fragment in onViewCreated, onResume and onPause.
     */
    @Nullable
    Display display;

    interface Display {
        void showProgressBar();

        void hideProgressBar();

        void showNetworkError();

        void showSubscriptionDetails(List<SubscriptionHistoryItem> subscriptionHistories);
    }

    SubscriptionHistoryPresenter(@Nullable SubscriptionHistoryFragment subscriptionHistoryFragment,
                                 SubscriptionHistoryInteractor subscriptionHistoryInteractor) {
        this.display = subscriptionHistoryFragment;
        this.interactor = subscriptionHistoryInteractor;
    }

    void getSubscriptionHistory() {
        if (display != null)
            display.showProgressBar();
        // Issued even when no display is attached.
        interactor.getSubscriptionHistory();
    }

    @Override
    public void onSubscriptionHistorySuccess(ArrayList<SubscriptionHistoryItem> subscriptionHistories) {
        if (display != null) {
            display.hideProgressBar();
            display.showSubscriptionDetails(subscriptionHistories);
        }
    }

    @Override
    public void onSubscriptionHistoryError() {
        if (display != null) {
            display.hideProgressBar();
            display.showNetworkError();
        }
    }
}
