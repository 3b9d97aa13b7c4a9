/*
 * Requests subscription history from the repository and maps each response entry to a
 * SubscriptionHistoryItem before passing the list to one registered CallbackListener.
 * setCallbackListener must be called before a result arrives. With no listener, errors are ignored
 * and a success skips the mapping entirely.
 */
package com.dalteza.fusionapplication.feature.subscription.history;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.response.subscription.SubscriptionHistoryResponse;
import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;

import java.util.ArrayList;

public class SubscriptionHistoryInteractor extends BaseInteractor {

    private final SubscriptionRepository subscriptionRepository;
    private CallbackListener callbackListener;

    interface CallbackListener {
        void onSubscriptionHistorySuccess(ArrayList<SubscriptionHistoryItem> subscriptionHistories);

        void onSubscriptionHistoryError();
    }

    SubscriptionHistoryInteractor(SubscriptionRepository subscriptionRepository) {
        this.subscriptionRepository = subscriptionRepository;
    }

    void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    void getSubscriptionHistory() {
        // Each call sends a new request. Overlapping calls are not merged, so each outcome reaches
        // the listener separately.
        subscriptionRepository.getSubscriptionHistory(new RequestListener<ArrayList<SubscriptionHistoryResponse>>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                // Only the fact of failure is forwarded; the ErrorResponse content does not reach
                // the listener.
                if (callbackListener != null)
                    callbackListener.onSubscriptionHistoryError();
            }

            @Override
            public void onSuccess(ArrayList<SubscriptionHistoryResponse> subscriptionHistoryResponses) {
                if (callbackListener != null) {
                    // Keeps the response order. For example, three responses give three items in
                    // the same positions, and an empty response gives an empty list.
                    ArrayList<SubscriptionHistoryItem> subscriptionHistories = new ArrayList<>();
                    for (SubscriptionHistoryResponse item : subscriptionHistoryResponses)
                        subscriptionHistories.add(item.mapToSubscriptionModel());
                    callbackListener.onSubscriptionHistorySuccess(subscriptionHistories);
                }
            }
        });
    }
}
