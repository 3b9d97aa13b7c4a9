package com.dalteza.fusionapplication.feature.subscription.history;

import com.dalteza.fusionapplication.common.base.list.BaseItem;

/**
 * One past subscription charge, as the history list and the receipt show it (a row of the
 * history adapter, and the receipt's argument).
 */
public class SubscriptionHistoryItem extends BaseItem {
    public int subscriptionId;
    public String subscriptionName;
    public String subscriptionDate;
    public String subscriptionCost;
    public String cardId;
    public String cardType;
    public String lastFourDigits;
}
