/*
 * Holds a vendor's configuration as Gson reads it: identity and display, availability, serving
 * options, tipping, payment types, location and imagery, opening hours, web view settings, policy
 * and currency. Lists and the opening-hours map are built directly from JSON arrays and objects,
 * and @Nullable marks the fields readers must check for null.
 */
package com.dalteza.fusionapplication.data.model.response.ordering;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.PaymentType;
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime;
import com.dalteza.fusionapplication.data.model.response.policy.PolicyUnit;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class VendorDetail implements Serializable {
    @SerializedName("id")
    @Nullable
    public String vendorID;
    @SerializedName("vendor_name")
    @Nullable
    public String name;
    /**
     * Availability arrives as a string, while isNameDisplayed and isTippingEnabled are real
     * booleans that default to false when absent.
     */
    @SerializedName("is_available")
    @Nullable
    public String isAvailable;
    @SerializedName("is_name_displayed")
    public boolean isNameDisplayed;
    @SerializedName("not_available_msg")
    @Nullable
    public String notAvailableMessage;
    /**
     * servingOptions is the list form; servingOptionsDisplay is a separate preformatted string
     * read from serving_options_string.
     */
    @SerializedName("serving_options")
    public ArrayList<String> servingOptions;
    @SerializedName("serving_options_string")
    @Nullable
    public String servingOptionsDisplay;
    @SerializedName("gratuity")
    public ArrayList<TipOption> tipOptions;
    @SerializedName("enable_gratuity")
    public boolean isTippingEnabled;
    @SerializedName("payment_types")
    public ArrayList<PaymentType> paymentTypes;
    @SerializedName("payment_label")
    @Nullable
    public String paymentLabel;
    @SerializedName("payment_note")
    public String paymentNote;
    @SerializedName("location")
    @Nullable
    public String location;
    @SerializedName("vendor_banner")
    @Nullable
    public String banner;
    @SerializedName("vendor_service_category")
    @Nullable
    public String category;
    @SerializedName("image_url")
    @Nullable
    public String imageUrl;
    /**
     * Gson builds this map from a JSON object, keyed by that object's property names, with each
     * value parsed as an OpenCloseTime.
     */
    @SerializedName("opening_hours")
    public Map<String, OpenCloseTime> openingHours;
    @SerializedName("use_internal_browser")
    public boolean useInternalBrowser;
    @SerializedName("webview_url")
    @Nullable
    public String webViewUrl;
    @SerializedName("description")
    @Nullable
    public String description;
    @SerializedName("buildingid")
    @Nullable
    public String buildingId;
    @SerializedName("policy")
    @Nullable
    public PolicyUnit policy;
    @SerializedName("multiday_product_categories")
    public boolean hasMultiDayCategories;
    @SerializedName("currency")
    @Nullable
    public String currency;

    /**
     * An int rather than a boolean, defaulting to 0 when the key is missing.
     */
    @SerializedName("disable_promo_code")
    public int disablePromoCode;
}
