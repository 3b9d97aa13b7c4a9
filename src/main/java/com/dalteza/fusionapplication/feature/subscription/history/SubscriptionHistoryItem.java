package com.dalteza.fusionapplication.feature.subscription.history;

import java.io.Serializable;

/**
 * One past subscription charge, as the history list and the receipt show it.
 */
public class SubscriptionHistoryItem implements Serializable {
    public int subscriptionId;
    public String subscriptionName;
    public String subscriptionDate;
    public String subscriptionCost;
    public String cardId;
    public String cardType;
    public String lastFourDigits;
}
