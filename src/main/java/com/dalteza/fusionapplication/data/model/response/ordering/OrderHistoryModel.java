/*
 * Holds one past order as Gson reads it from JSON: vendor and delivery details, status, payment,
 * the ordered items, custom field answers, tip details and the money amounts. Most object fields
 * are marked @Nullable, so readers must check them for null. Several flags and codes, such as
 * isFavorite and reorderValidity, arrive as strings rather than booleans. The class has no
 * methods; callers read the public fields directly.
 */
package com.dalteza.fusionapplication.data.model.response.ordering;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.PaymentType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderHistoryModel implements Serializable {
    @SerializedName("vendor_id")
    @Nullable
    public String vendorId;
    @SerializedName("order_id")
    @Nullable
    public String orderId;
    @SerializedName("order_date")
    @Nullable
    public String orderDate;
    @SerializedName("invoice_number")
    @Nullable
    public String invoiceNumber;
    @SerializedName("delivery_time")
    @Nullable
    public String deliveryTime;
    @SerializedName("delivery_location")
    @Nullable
    public String deliveryLocation;
    @SerializedName("delivery_location_serving_type")
    @Nullable
    public String deliveryLocationServingType;
    @SerializedName("delivery_date")
    @Nullable
    public String deliveryDate;
    @SerializedName("status_text")
    @Nullable
    public String statusText;
    @SerializedName("status_text_long")
    @Nullable
    public String statusTextLong;
    /**
     * Gson parses status and paymentStatus into the OrderStatus and PaymentStatus types, alongside
     * the plain-text forms held in statusText and statusTextLong.
     */
    @SerializedName("status")
    @Nullable
    public OrderStatus status;
    @SerializedName("payment_status")
    @Nullable
    public PaymentStatus paymentStatus;
    @SerializedName("vendor_name")
    @Nullable
    public String vendorName;
    @SerializedName("vendor_banner")
    @Nullable
    public String vendorBanner;
    @SerializedName("vendor_location")
    @Nullable
    public String vendorLocation;
    @SerializedName("promotion_code")
    @Nullable
    public String promoCode;
    @SerializedName("vendor_business_number")
    @Nullable
    public String vendorBusinessNumber;
    @SerializedName("vendor_business_number_name")
    @Nullable
    public String vendorBusinessNumberName;
    @SerializedName("is_favourite")
    @Nullable
    public String isFavorite;
    @SerializedName("custom_fields")
    public ArrayList<OrderingCustomFieldResponse> customFields;
    @SerializedName("order_details")
    @Nullable
    public ArrayList<OrderItem> orderItems;
    @SerializedName("gratuity")
    @Nullable
    public TipOption tipDetails;
    /**
     * The float cost fields fall back to 0 and taxInclusive falls back to false when their keys
     * are missing, so a zero amount cannot be told apart from an absent one.
     */
    @SerializedName("cost_tax")
    public float taxCost;
    @SerializedName("tax_name")
    public String taxName;
    @SerializedName("tax_inclusive")
    public boolean taxInclusive;
    @SerializedName("cost_gratuity")
    public float tipCost;
    @SerializedName("cost_discounted")
    public float costDiscount;
    @SerializedName("cost_total_discounted")
    public float costTotalDiscounted;
    @SerializedName("cost_subtotal")
    public float ordersubtotal;
    @SerializedName("cost_delivery")
    public float deliveryCost;

    @SerializedName("cost_total")
    public float orderTotal;

    @SerializedName("payment_type")
    @Nullable
    public PaymentType paymentType;

    /**
     * The JSON key is sms_pin even though the field is named collectionCode; match server payloads
     * by the key.
     */
    @SerializedName("sms_pin")
    @Nullable
    public String collectionCode;

    @SerializedName("cost_delta")
    @Nullable
    public String costDelta;

    @SerializedName("valid_for_reorder")
    @Nullable
    public String reorderValidity;

    @SerializedName("reorder_validation")
    @Nullable
    public ReorderValidation reorderValidation;

    /**
     * This key is camelCase isCancellable, unlike the snake_case keys used elsewhere in this
     * class.
     */
    @SerializedName("isCancellable")
    public boolean isCancellable;

    @SerializedName("card_brand")
    @Nullable
    public String cardBrand;

    /**
     * Kept as a string, which keeps leading zeros such as those in 0042 that an int would drop.
     */
    @SerializedName("card_last4")
    @Nullable
    public String cardLastFourDigits;
}
