package com.dalteza.fusionapplication.feature.ordering.utils

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.data.model.response.ordering.ProductAttribute
import com.dalteza.fusionapplication.data.model.response.ordering.VendorList
import com.dalteza.fusionapplication.data.policy.VendorPolicy
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.dalteza.fusionapplication.utility.extensions.strike
import java.util.ArrayList
import java.util.Calendar

object FoodAndBevUtil {
    /**
     * Extract vendor policies from vendor list whose policy is valid.
     * @param vendors the vendor list
     * @return policies of vendors, or null if there are none
     */
    @JvmStatic
    fun extractVendorPolicies(vendors: ArrayList<VendorList>?): List<VendorPolicy>? {
        if (vendors == null) {
            return null
        }

        val list = ArrayList<VendorPolicy>()
        for (vendor in vendors) {
            // Vendors with no policy, or with a policy that fails isValid, are skipped rather than
            // added as null.
            val policy = vendor.vendorDetails.policy?.run {
                if (isValid()) convertToVendorPolicy(vendor.vendorDetails.vendorID) else null
            }
            policy?.run { list.add(this) }
        }
        // An empty result becomes null, so callers see null both for a null vendor list and when
        // no vendor has a valid policy.
        return if (list.isValid()) list else null
    }

    /**
     * Determines the cost string of a product with possible discount.
     * @param price the product price
     * @param soldOutText the sold out product statement
     * @param soldOut whether the product is sold out
     * @param attributes the product attributes
     * @param currencySymbol the symbol of the currency used in the vendor store
     * @param context the context
     * @return cost string
     */
    fun determineCostString(
        price: Float,
        soldOutText: String?,
        soldOut: Boolean,
        attributes: ArrayList<ProductAttribute>,
        currencySymbol: String,
        context: Context
    ): SpannableString {
        val originalPrice = attributes.find { it.name == "original_price" }
        val discount = attributes.find { it.name == "integrated_discount" }
        val originalValue = originalPrice?.value
        val discountValue = discount?.value
        val resources = context.resources
        var costString: SpannableString

        // Sold out takes precedence, so a sold-out product never shows a price or discount.
        costString = if (soldOut) {
            spannable {
                val text = soldOutText ?: resources.getString(R.string.sold_out)
                color(
                    ContextCompat.getColor(context, R.color.red_warning),
                    text
                )
            }
        } else if (originalValue != null && discountValue != null) {
            val original = originalValue.toFloat()
            // The original price is struck through only when it exceeds the current price;
            // otherwise the struck text is empty.
            val ifDiscounted = original > price

            val strikeText =
                if (ifDiscounted) original.formatPrice(currencySymbol) else ""

            // The percentage is taken from the attribute as given, not computed from the prices:
            // original 10, price 8 and a discount value of "20" show "20%".
            val discountText =
                if (ifDiscounted)
                    "$discountValue%"
                else
                    null

            spannable {
                val costString = normal("${price.formatPrice(currencySymbol)} ") +
                        color(
                            ContextCompat.getColor(context, R.color.disabled_grey),
                            strike(strikeText)
                        )

                val discountString = color(
                    ContextCompat.getColor(context, R.color.success_green),
                    resources.getString(R.string.ordering_percent_off, discountText)
                )

                if (discountText != null) costString + discountString else costString
            }
        } else {
            spannable {
                val costString = normal(price.formatPrice(currencySymbol))
                costString
            }
        }

        return costString
    }

    /**
     * Finds the next day within the following six days that has opening times.
     * @param context the context
     * @param openingTime the opening/closing times
     * @param dateFormats the date formats
     * @return the day name followed by its availability time, or an empty string if none is found
     */
    fun getDateDisplayText(
        context: Context,
        openingTime: Map<String, OpenCloseTime>,
        dateFormats: DateFormats?
    ): String {
        val calendar = Calendar.getInstance()
        // The loop advances the calendar before each lookup, so today is never checked: run on a
        // Monday, it tries Tuesday through Sunday and stops at the first day with hours.
        for (index in 1..6) {
            calendar.add(Calendar.DATE, 1)
            val openCloseTime = getOpenTimesForDayOfWeek(openingTime, calendar)
            if (openCloseTime != null) {
                return getDayOfWeek(context.resources, calendar) +
                        " ${openCloseTime.getAvailabilityTime(dateFormats)}"
            }
        }
        return ""
    }

    /**
     * @param openingHours the opening/closing times
     * @param calendar the calendar indicating the date
     * @return the opening and closing times for the day specified by the calendar
     */
    fun getOpenTimesForDayOfWeek(
        openingHours: Map<String, OpenCloseTime>,
        calendar: Calendar
    ): OpenCloseTime? {
        // Map keys are fixed lowercase English day names, whatever the device locale; a day
        // without a key yields null.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> openingHours["sunday"]
            Calendar.MONDAY -> openingHours["monday"]
            Calendar.TUESDAY -> openingHours["tuesday"]
            Calendar.WEDNESDAY -> openingHours["wednesday"]
            Calendar.THURSDAY -> openingHours["thursday"]
            Calendar.FRIDAY -> openingHours["friday"]
            Calendar.SATURDAY -> openingHours["saturday"]
            else -> null
        }
    }

    /**
     * Display names come from localized resources, unlike the fixed keys used for lookup.
     */
    private fun getDayOfWeek(resources: Resources, calendar: Calendar): String {
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> resources.getString(R.string.sunday)
            Calendar.MONDAY -> resources.getString(R.string.monday)
            Calendar.TUESDAY -> resources.getString(R.string.tuesday)
            Calendar.WEDNESDAY -> resources.getString(R.string.wednesday)
            Calendar.THURSDAY -> resources.getString(R.string.thursday)
            Calendar.FRIDAY -> resources.getString(R.string.friday)
            Calendar.SATURDAY -> resources.getString(R.string.saturday)
            else -> ""
        }
    }
}
