/*
 * Holds the cost breakdown for an ad hoc order as Gson reads it from JSON, and converts it into
 * the AdHocOrderCostItem UI model through mapDataToAdHocOrderCost. During that conversion the
 * integer pay_now and pay_later flags become booleans. The tax object is kept or dropped depending
 * on the caller's flag.
 */
package com.dalteza.fusionapplication.data.model.response.adhocorder;

import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AdHocOrderCostResponse implements Serializable {

    @SerializedName("subtotal")
    public double subtotal;

    @SerializedName("total_cost")
    public double totalCost;

    /**
     * Gson fills this from either the ticket_cost or the space_booking_cost key, so both kinds of
     * cost response land in the same field.
     */
    @SerializedName(value = "ticket_cost", alternate = {"space_booking_cost"})
    public double ticketCost;

    @SerializedName("tax")
    public TaxRate tax;

    @SerializedName("discount")
    public double discount;

    @SerializedName("discount_description")
    public String discountDescription;

    @SerializedName("items")
    public List<CustomFieldCost> customFieldCostList;

    /**
     * Arrives as an int, and only the value 1 maps to true. So 0, 2 or a missing key (which leaves
     * the default 0) all map to false.
     */
    @SerializedName("pay_now")
    public int payNow;

    @SerializedName("pay_later")
    public int payLater;

    @SerializedName("message")
    public String message;

    @SerializedName("duration")
    public int duration;

    @SerializedName("booking_interval")
    public int bookingInterval;

    @SerializedName("payment_tier_rate")
    public BigDecimal paymentTierRate;

    /**
     * Map data from response to AdHocOrderCostItem (UI Model).
     *
     * @param isTaxEnabled whether the tax rate is passed on to the item
     * @return the mapped AdHocOrderCostItem
     */

    public AdHocOrderCostItem mapDataToAdHocOrderCost(boolean isTaxEnabled){

        // Arguments are positional and must follow the AdHocOrderCostItem constructor order, with
        // a fixed false in the tenth slot. When isTaxEnabled is false, null is passed even if the
        // response carries a tax object.
        return new AdHocOrderCostItem(
                subtotal,
                totalCost,
                isTaxEnabled? tax:null,
                ticketCost,
                discount,
                discountDescription,
                customFieldCostList,
                (1== payNow)? true:false,
                (1== payLater)? true:false,
                false,
                message,
                duration,
                bookingInterval,
                paymentTierRate);


    }
}
