package com.dalteza.fusionapplication.feature.subscription.details;

import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;

import java.io.Serializable;

/**
 * A subscription as the details screen shows it, filled from the list or retrieve responses and
 * passed to the screen in its arguments. cardType, lastFourDigits and startDate are known only
 * after a retrieve.
 */
public class SubscriptionDetails implements Serializable {
    public int subscriptionId;
    public String subscriptionName;
    public SubscriptionRepository.SubscriptionStatus subscriptionStatus;
    public String subscriptionCost;
    public String renewalDate;
    public String startDate;
    public String cardId;
    public String cardType;
    public String lastFourDigits;
}
