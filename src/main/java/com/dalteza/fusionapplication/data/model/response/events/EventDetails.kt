/*
 * Holds one event's details as parsed by Gson: each property reads the JSON key named in its
 * SerializedName annotation. Because every constructor parameter has a default, the class gets a
 * no-argument constructor, so keys missing from the response keep these defaults. The class
 * implements both Parcelable, generated by @Parcelize, and Serializable, so it can be passed
 * between Android components either way.
 */
package com.dalteza.fusionapplication.data.model.response.events

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.data.model.response.customfields.CustomField
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Each price comes twice, as display text and as a Float, with both the current and the
 * pre-discount cost. Missing cost and discount fields default to an empty string or zero, and
 * missing capture fields default to an empty list, but a missing session list stays null.
 */
@Parcelize
data class EventDetails(
    @SerializedName("eventid") val eventID: String? = null,
    @SerializedName("Label") val label: String? = null,
    @SerializedName("EventType") val eventType: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("description_long") val longDescription: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("cost") val cost: String = "",
    @SerializedName("cost_float") val costFloat: Float = 0f,
    @SerializedName("cost_prediscount") val costPreDiscount: String = "",
    @SerializedName("cost_prediscount_float") val costPreDiscountFloat: Float = 0f,
    @SerializedName("discount_description") val discountDescription: String = "",
    @SerializedName("location") val location: String? = null,
    @SerializedName("display_reserve") val displayReserve: String? = null,
    @SerializedName("display_reserve_button_text") val reserveButtonText: String? = null,
    @SerializedName("display_image_tag") val displayImageTag: Boolean = false,
    @SerializedName("category") val category: String? = null,
    @SerializedName("currency_symbol") val currencySymbol: String? = null,
    @SerializedName("capture_fields")
    val customFields: List<CustomField> = emptyList(),
    @SerializedName("pay_now") val payNow: Boolean = false,
    @SerializedName("pay_later") val payLater: Boolean = false,
    @SerializedName("last_booking_date_time") val lastTransactionDateTime: String? = null,
    @SerializedName("session") val sessionList: ArrayList<EventSession>? = null,
    @SerializedName("external_links") val externalLinks : ExternalLinks? = null,
    @SerializedName("policy") val eventPolicies : EventPolicies? = null
): Serializable, Parcelable
