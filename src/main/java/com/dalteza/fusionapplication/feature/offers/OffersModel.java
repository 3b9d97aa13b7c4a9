/*
 * Holds one offer's display and redemption data as a list item, and picks the redeem button's
 * label from the remaining redemption counts.
 */
package com.dalteza.fusionapplication.feature.offers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel;
import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.response.customfields.CustomField;

import java.util.ArrayList;

public class OffersModel extends BaseItem {

    public int totalRedemptionRemaining;
    public int offerId;
    public int totalRedemptionLimit;
    public int userRedemptionLimit;
    public int userRedemptionRemaining;
    public boolean redeemable;
    public boolean hasPin;
    public boolean displayRedeemButton;
    public String offerTitle;
    public String offerSummary;
    public String offerLimitDisplay;
    public String redeemButtonDisplay;
    public String offerTerms;
    public String offerDetails;
    public String offerType;
    public String expiry;
    public ImageSliderViewModel images;
    public ExternalLinks externalLinks;
    /**
     * Null or empty when the offer has no custom fields, in which case the details screen hides
     * its fields container.
     */
    @Nullable
    public ArrayList<CustomField> customFields;

    /**
     * The total count is checked first, so it wins when both are zero. For example, total 0 and
     * user 2 give offers_all_redeemed, total 5 and user 0 give offers_redeemed, and total 5 and
     * user 1 give offers_redeem. Only exactly zero counts as used up, so negative counts fall
     * through to offers_redeem.
     */
    @NonNull
    public String getRedemptionLabel(@NonNull ResourceProvider resourceProvider) {
        if (totalRedemptionRemaining == 0) {
            return resourceProvider.getString(R.string.offers_all_redeemed);
        } else if (userRedemptionRemaining == 0){
            return resourceProvider.getString(R.string.offers_redeemed);
        } else {
            return resourceProvider.getString(R.string.offers_redeem);
        }
    }

}
