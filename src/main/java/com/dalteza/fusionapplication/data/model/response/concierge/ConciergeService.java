/*
 * One concierge service entry as Gson reads it from JSON: display text, images, capture fields,
 * subscription plans and payment options. ConciergeResponse copies most of these fields into a
 * ModelConciergeList item.
 */
package com.dalteza.fusionapplication.data.model.response.concierge;

import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.response.customfields.CustomField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ConciergeService implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("button_text")
    public String buttonText;
    @SerializedName("description")
    public String description;
    @SerializedName("mode")
    public String mode;
    @SerializedName("image")
    public String image;
    /**
     * Integer flag rather than a boolean; the mapping passes it on as its decimal string.
     */
    @SerializedName("is_readonly")
    public int isReadOnly;
    @SerializedName("card_display_only")
    public int cardDisplayOnly;
    @SerializedName("images")
    public ArrayList<String> images;
    @SerializedName("require_approval")
    public boolean requireApproval;
    @SerializedName("currency_symbol")
    public String currencySymbol;
    @SerializedName("summary")
    public String summary;
    @SerializedName("order")
    public int order;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("serviceid")
    public String serviceId;
    @SerializedName("capture_fields")
    public ArrayList<CustomField> customFields;
    @SerializedName("subscriptions")
    public ArrayList<ConciergeSubscription> subscriptions;
    @SerializedName("service_type")
    public String serviceType;
    /**
     * Boxed Boolean, so these stay null when the key is absent, unlike the primitive
     * requireApproval, which defaults to false.
     */
    @SerializedName("pay_now")
    public Boolean payNow;
    @SerializedName("pay_later")
    public Boolean payLater;
    @SerializedName("external_links")
    public ExternalLinks externalLinks;
    @SerializedName("category")
    public String category;
}
