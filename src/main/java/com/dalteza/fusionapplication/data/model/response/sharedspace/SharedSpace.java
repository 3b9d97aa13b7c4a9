/*
 * Gson model of a bookable shared space, covering pricing, discount text, booking limits, opening
 * hours, payment options, policies and custom fields. mapToBrowseSpaceItem copies listing data
 * into a BrowseSpaceItem supplied by the caller and builds its fee line as a styled
 * SpannableString. mapToBookSpaceItem runs a fresh BookSpaceItem through that method, then adds
 * the booking-only fields. Both read localized strings and colours from the ResourceWrapper
 * singleton. Both show the cost through getCostPerTimeSpan, which scales block_cost_float down by
 * 100.
 */
package com.dalteza.fusionapplication.data.model.response.sharedspace;

import android.text.SpannableString;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel;
import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime;
import com.dalteza.fusionapplication.data.model.response.customfields.CustomField;
import com.dalteza.fusionapplication.data.model.response.policy.PolicyUnit;
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceItem;
import com.dalteza.fusionapplication.feature.sharedspace.browsespace.BrowseSpaceItem;
import com.dalteza.fusionapplication.utility.DateTimeUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.extensions.SpannableExtensions;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class SharedSpace implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("image")
    public List<String> imageURLs;

    @SerializedName("seat_capacity")
    public int seatCapacity;

    @SerializedName("location")
    public String location;

    /**
     * Raw numeric block cost; the browse item receives this unscaled value, while the displayed
     * text and costPerBlock use getCostPerTimeSpan's scaled value.
     */
    @SerializedName("block_cost_float")
    public BigDecimal costPerTimeSpan;

    @SerializedName("block_cost_prediscount")
    public String costPerTimeSpanPreDiscountDescription;

    /**
     * Compared with zero to decide whether any fee text is built; it must be non-null unless the
     * display-only zero-cost branch is taken.
     */
    @SerializedName("block_cost_prediscount_float")
    public BigDecimal costPerTimeSpanPreDiscount;

    @SerializedName("block_cost")
    public String costPerTimeSpanDescription;

    @SerializedName("block_size_minutes")
    public int timeSpanInMinutes;

    @SerializedName("short_description")
    public String shortDescription;

    @SerializedName("description")
    public String description;

    @SerializedName("features")
    public List<SharedSpaceFeature> features;

    @SerializedName("opening_hours")
    public Map<String, OpenCloseTime> openingHours;

    @SerializedName("minimum_booking_minutes")
    public int minimumBookingMinutes;

    @SerializedName("maximum_booking_minutes")
    public int maximumBookingMinutes;

    @SerializedName("require_approval")
    public boolean doesRequireApproval;

    @SerializedName("booking_cutoff_minutes")
    public int bookingCutoffMinutes;

    @SerializedName("card_display_only")
    public boolean cardDisplayOnly;

    /**
     * Boxed so that a missing key stays null, and mapToBrowseSpaceItem then falls back to 30.
     */
    @SerializedName("booking_days_advanced")
    public Integer bookingDaysAdvanced;

    @SerializedName("payment_tiers")
    public List<PaymentTier> paymentTiers;

    @SerializedName("pay_later")
    public boolean payLater;

    @SerializedName("pay_now")
    public boolean payNow;

    @SerializedName("policy")
    public SharedSpacePolicy policies;

    @SerializedName("capture_fields")
    public List<CustomField> customFields;

    @SerializedName("external_links")
    public ExternalLinks externalLinks;

    @SerializedName("remaining_redemptions")
    public String remainingRedemptions;

    @SerializedName("discount_expiry")
    public String discountExpiry;

    @SerializedName("discount_description")
    public String discountDescription;

    @SerializedName("discount_available")
    public boolean isDiscountAvailable;

    @SerializedName("taxInclusive")
    public boolean taxInclusive;

    /**
     * Fills and returns the same item it receives, which lets mapToBookSpaceItem pass in a
     * BookSpaceItem and cast the result back.
     */
    BrowseSpaceItem mapToBrowseSpaceItem(
            BrowseSpaceItem item, String domainCurrency) {

        item.imageSlider = new ImageSliderViewModel(imageURLs, true);

        item.spaceId = id;
        item.title = title;
        item.location = location;

        item.costPerTimeSpan = costPerTimeSpan;
        item.seats = seatCapacity;

        ResourceWrapper resources = ResourceWrapper.getInstance();

        // This zero check uses compareTo, which ignores scale. The check below uses
        // compareTo too.
        if (cardDisplayOnly && costPerTimeSpan != null && costPerTimeSpan.compareTo(BigDecimal.ZERO) == 0) {
            // A display-only card with zero cost gets no fee line at all; a null costPerTimeSpan
            // skips this branch.
            item.feeAndPeriod = null;
        } else {
            // Zero is tested on the pre-discount cost, so a space discounted to zero still gets
            // fee text built from the discounted cost, showing 0.00.
            if (costPerTimeSpanPreDiscount.compareTo(BigDecimal.ZERO) == 0) {
                item.feeAndPeriod = new SpannableString(resources.getString(R.string.no_payment_required));
            } else {

                // Example: block_cost_float 1250 and block_size_minutes 60 give a cost argument of
                // 12.50 and a period from convertMinToDayHourMin for 60 minutes.
                String feeAndPeriod = resources.getString(R.string.spaces_cost_per_timeslot, domainCurrency,
                        getCostPerTimeSpan(),
                        DateTimeUtil.convertMinToDayHourMin(ResourceWrapper.getInstance(), timeSpanInMinutes, true));

                // Discount styling needs both the pre-discount and the discount description; if
                // either is missing, the plain fee line is used instead.
                if (JavaUtil.isValidStr(costPerTimeSpanPreDiscountDescription) && JavaUtil.isValidStr(discountDescription)) {
                    String discountString = resources.getString(
                            R.string.spaces_discounted_cost_per_mins,
                            feeAndPeriod,
                            costPerTimeSpanPreDiscountDescription,
                            discountDescription
                    );

                    // Each span starts at the first indexOf match of its text inside
                    // discountString and runs for that text's length, so styling lands on the
                    // earliest occurrence.
                    SpannableString discountSpannable = SpannableExtensions.color(discountString, resources.getColor(R.color.button_disabled),
                            discountString.indexOf(costPerTimeSpanPreDiscountDescription),
                            costPerTimeSpanPreDiscountDescription.length());
                    // Struck through over the same range as the button_disabled colour span above,
                    // marking the pre-discount price as replaced.
                    discountSpannable = SpannableExtensions.strike(discountSpannable,
                            discountString.indexOf(costPerTimeSpanPreDiscountDescription),
                            costPerTimeSpanPreDiscountDescription.length());

                    // The discount description gets the success_green colour over its first
                    // occurrence in the formatted text.
                    discountSpannable = SpannableExtensions.color(discountSpannable, resources.getColor(R.color.success_green),
                            discountString.indexOf(discountDescription),
                            discountDescription.length());

                    item.feeAndPeriod = discountSpannable;
                } else {
                    item.feeAndPeriod = new SpannableString(feeAndPeriod);
                }
            }
        }

        item.shortDescription = shortDescription;
        item.features = features;

        item.minimumBookingMinutes = minimumBookingMinutes;
        item.maximumBookingMinutes = maximumBookingMinutes;
        item.bookingCutoffMinutes = bookingCutoffMinutes;
        item.doesRequireApproval = doesRequireApproval;
        item.isDisplayOnly = cardDisplayOnly;
        item.bookingDaysAdvanced = this.bookingDaysAdvanced != null ? this.bookingDaysAdvanced : 30;

        item.externalLinks = externalLinks;
        item.paymentTiers = paymentTiers;
        item.blockInMinute = timeSpanInMinutes;

        item.isDiscountAvailable = isDiscountAvailable;

        return item;
    }

    /**
     * Starts from the browse mapping, so every browse field and the fee line are set before the
     * booking-only fields below.
     */
    public BookSpaceItem mapToBookSpaceItem(String domainCurrency) {
        BookSpaceItem bookItem = (BookSpaceItem) mapToBrowseSpaceItem(new BookSpaceItem(), domainCurrency);
        bookItem.seatsCapacity = seatCapacity;
        bookItem.description = description;
        bookItem.payNow = payNow;
        bookItem.payLater = payLater;
        // Same scaled value as the fee line, for example 12.50 for a raw cost of 1250.
        bookItem.costPerBlock = getCostPerTimeSpan();

        bookItem.openingHours = JavaUtil.unifyMapKey(openingHours);

        bookItem.minBookingDuration = minimumBookingMinutes;
        bookItem.maxBookingDuration = maximumBookingMinutes;

        bookItem.doesRequireApproval = doesRequireApproval;

        bookItem.customFields = customFields;

        // policies must be non-null; a missing privacy or terms unit leaves the matching policy
        // null.
        PolicyUnit privacy = policies.privacy;
        bookItem.privacyPolicy = privacy != null? privacy.convertToPolicy(): null;
        PolicyUnit terms = policies.terms;
        bookItem.terms = terms!=null? terms.convertToPolicy() : null;

        // Remaining uses are shown only when both the count and the expiry strings are present;
        // otherwise discountExpiryInfo is set to null.
        if (JavaUtil.isValidStr(remainingRedemptions) && JavaUtil.isValidStr(discountExpiry)) {
            String remainingString = ResourceWrapper.getInstance().getString(
                    R.string.spaces_discount_remaining_uses, remainingRedemptions, discountExpiry
            );
            // Only the first occurrence of the remaining count inside the formatted text is
            // bolded.
            bookItem.discountExpiryInfo = SpannableExtensions.bold(remainingString, remainingString.indexOf(remainingRedemptions), remainingRedemptions.length());
        } else {
            bookItem.discountExpiryInfo = null;
        }

        return bookItem;
    }

    /**
     * Divides the raw cost by 100 to two decimals with HALF_UP, so 1234.5 becomes 12.35 and 1250
     * becomes 12.50; a null costPerTimeSpan throws NullPointerException.
     */
    private BigDecimal getCostPerTimeSpan() {
        return costPerTimeSpan.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }
}
