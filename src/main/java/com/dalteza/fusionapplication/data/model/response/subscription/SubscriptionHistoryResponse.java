/*
 * Represents one past subscription entry from JSON, with its name, date, cost and the paying card,
 * and copies it field by field into a SubscriptionHistoryItem.
 */
package com.dalteza.fusionapplication.data.model.response.subscription;

import com.dalteza.fusionapplication.feature.subscription.history.SubscriptionHistoryItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionHistoryResponse implements Serializable {

    @SerializedName("subscription_id")
    public int id;

    @SerializedName("subscription_name")
    public String name;

    @SerializedName("date")
    public String date;

    @SerializedName("cost")
    public String cost;

    @SerializedName("card_id")
    public String cardId;

    @SerializedName("card_type")
    public String cardType;

    /**
     * Held as a String, so leading zeros in the digits are kept.
     */
    @SerializedName("last4")
    public String lastFourDigits;

    /**
     * Creates a fresh item on each call and copies every field without conversion, so nulls from
     * the JSON pass through unchanged.
     */
    public SubscriptionHistoryItem mapToSubscriptionModel() {
        SubscriptionHistoryItem subscriptionHistoryItem = new SubscriptionHistoryItem();
        subscriptionHistoryItem.subscriptionId = id;
        subscriptionHistoryItem.subscriptionName = name;
        subscriptionHistoryItem.subscriptionDate = date;
        subscriptionHistoryItem.subscriptionCost = cost;
        subscriptionHistoryItem.cardId = cardId;
        subscriptionHistoryItem.cardType = cardType;
        subscriptionHistoryItem.lastFourDigits = lastFourDigits;
        return subscriptionHistoryItem;
    }
}
