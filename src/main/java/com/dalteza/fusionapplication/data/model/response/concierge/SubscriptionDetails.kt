/*
 * Holds the subscription attached to a concierge request. Every value, including the dates and the
 * cost, stays the raw string Gson reads, so none of them are parsed here.
 */
package com.dalteza.fusionapplication.data.model.response.concierge

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubscriptionDetails(
    @SerializedName("id")
    val id: String,

    @SerializedName("subscription_start_date")
    val startDate: String,

    @SerializedName("subscription_interval")
    val interval: String,

    @SerializedName("subscription_cost")
    val cost: String,

    @SerializedName("product_name")
    val name: String,

    @SerializedName("plan_label")
    val planLabel: String,

    @SerializedName("created")
    val created: String
) : Serializable
