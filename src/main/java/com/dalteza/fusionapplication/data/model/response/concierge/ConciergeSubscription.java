/*
 * A subscription plan offered for a concierge service, read by Gson, with its cost kept as a
 * string.
 */
package com.dalteza.fusionapplication.data.model.response.concierge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConciergeSubscription implements Serializable {

    @SerializedName("frequency")
    public String frequency;

    @SerializedName("plan_description")
    public String planDescription;

    /**
     * Boxed, so it is null rather than false when the key is missing.
     */
    @SerializedName("is_available")
    public Boolean isAvailable;

    @SerializedName("plan_id")
    public int planId;

    @SerializedName("cost")
    public String cost;

}
