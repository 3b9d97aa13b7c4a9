/*
 * Represents a retrieved subscription, including its start date and the card's type and last
 * digits, and maps it into a SubscriptionDetails object.
 */
package com.dalteza.fusionapplication.data.model.response.subscription;

import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetails;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionRetrieveResponse implements Serializable {

    @SerializedName("subscription_id")
    public int subscriptionId;

    @SerializedName("subscription_name")
    public String subscriptionName;

    @SerializedName("status")
    public String subscriptionStatus;

    @SerializedName("cost")
    public String subscriptionCost;

    @SerializedName("renewal_date")
    public String renewalDate;

    /**
     * Unlike the other card fields this is read as a number; a missing card_id leaves it at 0.
     */
    @SerializedName("card_id")
    public int cardId;

    @SerializedName("card_type")
    public String cardType;

    @SerializedName("last4")
    public String cardLastFourDigits;

    @SerializedName("start_date")
    public String startDate;

    public SubscriptionDetails mapToSubscriptionDetails() {
        SubscriptionDetails subscriptionDetails = new SubscriptionDetails();
        // SubscriptionDetails stores the card id as text, so the number is converted, e.g. 42
        // becomes "42" and an absent id becomes "0".
        subscriptionDetails.cardId = String.valueOf(cardId);
        subscriptionDetails.cardType = cardType;
        subscriptionDetails.lastFourDigits = cardLastFourDigits;
        subscriptionDetails.renewalDate = renewalDate;
        subscriptionDetails.subscriptionId = subscriptionId;
        subscriptionDetails.subscriptionName = subscriptionName;
        subscriptionDetails.subscriptionCost = subscriptionCost;
        // The status string is the only field turned into an enum value; the rest are copied as
        // they are.
        subscriptionDetails.subscriptionStatus = SubscriptionRepository.SubscriptionStatus.fromString(subscriptionStatus);
        subscriptionDetails.startDate = startDate;
        return subscriptionDetails;
    }
}
