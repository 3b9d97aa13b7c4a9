package com.dalteza.fusionapplication.data.model.response.sharedspace;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A price band of a space: bookings from minimumMinutes up to maximumMinutes (no upper bound when
 * 0) cost costPerBlock (formatted text) per block.
 */
public class PaymentTier implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("cost_per_block")
    public String costPerBlock;

    @SerializedName("minimum_minutes")
    public int minimumMinutes;

    @SerializedName("maximum_minutes")
    public int maximumMinutes;
}
