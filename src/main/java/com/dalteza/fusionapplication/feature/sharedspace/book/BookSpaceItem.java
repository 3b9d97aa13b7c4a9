/*
 * Extends the browsing view of a shared space with what booking needs: payment options, approval,
 * capacity, duration limits, cost per block, custom capture fields, a description, optional terms
 * and privacy policies, opening hours and an optional discount expiry text. BookSpaceInteractor
 * builds it with mapToBookSpaceItem and caches it.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book;

import android.text.SpannableString;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.response.OpenCloseTime;
import com.dalteza.fusionapplication.data.model.response.customfields.CustomField;
import com.dalteza.fusionapplication.data.policy.Policy;
import com.dalteza.fusionapplication.feature.sharedspace.browsespace.BrowseSpaceItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class BookSpaceItem extends BrowseSpaceItem {

    public boolean payNow;
    public boolean payLater;
    public boolean doesRequireApproval;
    public int seatsCapacity;
    public int minBookingDuration;
    public int maxBookingDuration;
    public BigDecimal costPerBlock;
    public List<CustomField> customFields;
    public String description;
    public @Nullable
    Policy terms;
    public @Nullable
    Policy privacyPolicy;
    public Map<String, OpenCloseTime> openingHours;
    public @Nullable SpannableString discountExpiryInfo;

}
