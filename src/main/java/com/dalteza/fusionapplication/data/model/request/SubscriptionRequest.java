/*
 * Bundles the inputs for one subscription call into an object whose fields are all final, so they
 * are fixed at construction.
 */
package com.dalteza.fusionapplication.data.model.request;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;

/**
 * What SubscriptionRepository needs to list, fetch or update subscriptions.
 */
public class SubscriptionRequest {

    public final int subscriptionId;
    /**
     * May be null, so code reading it must check before use.
     */
    @Nullable
    public final SubscriptionRepository.SubscriptionStatus subscriptionStatus;
    /**
     * May also be null; the card is identified by text, unlike the numeric subscription id.
     */
    @Nullable
    public final String cardId;

    public SubscriptionRequest(int subscriptionId, @Nullable SubscriptionRepository.SubscriptionStatus subscriptionStatus, @Nullable String cardId) {
        this.subscriptionId = subscriptionId;
        this.subscriptionStatus = subscriptionStatus;
        this.cardId = cardId;
    }
}
