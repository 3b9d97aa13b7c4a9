/*
 * Holds the cost breakdown for an ad hoc order: subtotal, total, optional tax, ticket cost,
 * discount, custom field costs, payment options, booking timing and a tier rate. The long
 * constructor chains to the short one, which assigns the four final fields, and then fills the
 * mutable ones. The short constructor alone leaves those mutable fields at Java defaults: zero,
 * false or null. isFree and getTierRate derive values from the stored fields.
 */
package com.dalteza.fusionapplication.feature.concierge.request;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.data.model.response.adhocorder.CustomFieldCost;
import com.dalteza.fusionapplication.data.model.response.adhocorder.TaxRate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * A class with all the info list, receives from AdHoc Order cost API
 */

public class AdHocOrderCostItem extends BaseItem {

    public final double subtotal;
    public final double totalCost;
    @Nullable
    public final TaxRate tax;
    public boolean payNow;
    public boolean payLater;
    public final boolean subscription;
    public double      ticketCost;
    public double discount;
    public String discountDescription;
    public List<CustomFieldCost> customFieldCosts;
    @Nullable
    public String message;
    public int    duration;
    public int    bookingInterval;

    public BigDecimal paymentTierRate;




    public AdHocOrderCostItem(double subTotalCost, double totalCost,
                              TaxRate tax, double ticketCost, double discount, String discountDescription,
                              List<CustomFieldCost> customFieldCosts, boolean payNow,
                              boolean payLater, boolean isSubscription,
                              @Nullable String message, int bookingInterval,
                              int duration, BigDecimal paymentTierRate

    ) {
        // This call must come first. The four values it sets are final and can only be assigned in
        // that constructor.
        this(subTotalCost, totalCost, tax,isSubscription);
        this.ticketCost = ticketCost;
        this.discount = discount;
        this.discountDescription = discountDescription;
        this.payNow = payNow;
        this.payLater = payLater;
        this.customFieldCosts = customFieldCosts;
        this.message = message;
        this.bookingInterval = bookingInterval;
        this.duration = duration;
        this.paymentTierRate = paymentTierRate;
    }

    public AdHocOrderCostItem(double subTotalCost, double totalCost,
                              @Nullable TaxRate taxes, boolean subscription) {
        this.subtotal = subTotalCost;
        this.totalCost = totalCost;
        this.tax = taxes;
        this.subscription = subscription;
    }

    public boolean isFree() {
        // Exact double comparison: a total of 0.0 is free, but a total of 0.001 is not.
        return totalCost == 0;
    }

    public BigDecimal getTierRate() {
        // Turns a percentage into a fraction kept to two decimals, rounding half up. For example,
        // 15 becomes 0.15 and 12.5 becomes 0.13. paymentTierRate must be non-null, which only the
        // long constructor can ensure.
        return paymentTierRate.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }
}
