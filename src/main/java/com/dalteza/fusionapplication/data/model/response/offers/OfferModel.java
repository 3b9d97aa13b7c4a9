/*
 * Holds one offer as Gson reads it from a JSON response, each field bound to its snake_case key by
 * @SerializedName, and turns it into the OffersModel used by the offers feature. mapToOffersModel
 * copies each of the seventeen fields across one for one, except images, which it wraps in an
 * ImageSliderViewModel. The class implements Serializable, so an instance can be stored or passed
 * as a whole.
 */
package com.dalteza.fusionapplication.data.model.response.offers;

import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel;
import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.response.customfields.CustomField;
import com.dalteza.fusionapplication.feature.offers.OffersModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OfferModel implements Serializable {
    @SerializedName("offer_id")
    private int offerId;
    @SerializedName("offer_title")
    private String offerTitle;
    @SerializedName("offer_summary")
    private String offerSummary;
    @SerializedName("offer_details")
    private String offerDetails;
    @SerializedName("offer_terms")
    private String offerTerms;
    /**
     * Gson leaves primitive fields at their Java defaults when a key is absent, so a missing
     * redemption count reads as 0 and cannot be told apart from a real zero.
     */
    @SerializedName("user_redemption_limit")
    private int userRedemptionLimit;
    @SerializedName("user_redemption_remaining")
    private int userRedemptionRemaining;
    @SerializedName("total_redemption_limit")
    private int totalRedemptionLimit;
    @SerializedName("total_redemption_remaining")
    private int totalRedemptionRemaining;
    @SerializedName("offer_type")
    private String offerType;
    /**
     * The JSON key is expiration while the field is expiry; the value stays the raw string, and
     * nothing here parses it as a date.
     */
    @SerializedName("expiration")
    private String expiry;
    @SerializedName("redeemable")
    private boolean redeemable;
    @SerializedName("images")
    private ArrayList<String> images;
    @SerializedName("has_pin")
    private boolean hasPin;
    @SerializedName("external_links")
    public ExternalLinks externalLinks;
    @SerializedName("capture_fields")
    public ArrayList<CustomField> customFields;
    @SerializedName("display_redeem_button")
    private boolean displayRedeemButton;


    /**
     * Builds a fresh OffersModel on each call. externalLinks and customFields are assigned by
     * reference, so the returned model shares those objects with this one, and a change to the
     * customFields list on either side shows on both.
     */
    public OffersModel mapToOffersModel() {
        OffersModel offersModel = new OffersModel();

        offersModel.offerId = offerId;
        offersModel.offerTitle = offerTitle;
        offersModel.offerSummary = offerSummary;
        offersModel.offerDetails = offerDetails;
        offersModel.offerTerms = offerTerms;
        offersModel.userRedemptionLimit = userRedemptionLimit;
        offersModel.userRedemptionRemaining = userRedemptionRemaining;
        offersModel.totalRedemptionLimit = totalRedemptionLimit;
        offersModel.totalRedemptionRemaining = totalRedemptionRemaining;
        offersModel.offerType = offerType;
        offersModel.expiry = expiry;
        offersModel.redeemable = redeemable;
        // images is null when the JSON has no images key, and that null goes straight into the
        // ImageSliderViewModel constructor.
        offersModel.images = new ImageSliderViewModel(images);
        offersModel.hasPin = hasPin;
        offersModel.externalLinks = externalLinks;
        offersModel.customFields = customFields;
        offersModel.displayRedeemButton = displayRedeemButton;

        return offersModel;
    }
}
