/*
 * A mutable data holder for one shared space. Response mappers fill it, and the browse adapter,
 * the fragment and the payment tiers dialog read it. Its fields are public and not checked. Only
 * feeAndPeriod is marked nullable.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespace;

import android.text.SpannableString;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel;
import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.response.sharedspace.PaymentTier;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceFeature;

import java.math.BigDecimal;
import java.util.List;

public class BrowseSpaceItem extends BaseItem {
    public String spaceId;
    public String title;
    public String location;
    public int seats;
    @Nullable
    public SpannableString feeAndPeriod;
    public String shortDescription;
    public List<PaymentTier> paymentTiers;
    public List<SharedSpaceFeature> features;
    public ImageSliderViewModel imageSlider;
    public boolean doesRequireApproval;
    /**
     * Passed with paymentTiers to PaymentTiersDialog when rates are shown.
     */
    public int blockInMinute;
    public int bookingDaysAdvanced;
    public ExternalLinks externalLinks;
    public boolean isDiscountAvailable;
    /**
     * When true, the row button reads as view space instead of book now; the tap still goes
     * through onBookNowClick.
     */
    public boolean isDisplayOnly;
    /**
     * This and the next two minute counts are turned into display text by SpacesUtil in the
     * adapter.
     */
    public int minimumBookingMinutes;
    public int maximumBookingMinutes;
    public int bookingCutoffMinutes;
    public BigDecimal costPerTimeSpan;
}
