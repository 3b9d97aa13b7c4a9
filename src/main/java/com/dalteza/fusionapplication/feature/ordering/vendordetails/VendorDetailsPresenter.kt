/*
 * Turns a VendorDetail's opening-hours map into one labelled row per weekday and pushes the list
 * to the attached Screen. The host must set view before calling initScreen; otherwise the rows are
 * built and then discarded.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.ordering.VendorDetail
import com.dalteza.fusionapplication.feature.ordering.vendordetails.model.AvailabilityItem
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle

class VendorDetailsPresenter(
    private val resourceWrapper: ResourceWrapper,
    private val dateFormats: DateFormats?
) : BasePresenter() {
    interface Screen {
        fun presentVendorAvailabilities(vendorAvailabilities: List<AvailabilityItem>)
    }

    var view: Screen? = null

    // Converting Vendors opens hours to Availabilities per day
    fun initScreen(vendorDetail: VendorDetail) {
        // DayOfWeek.values() runs Monday through Sunday, so the list always has seven items in
        // that order.
        val vendorAvailabilities = DayOfWeek.values()
            .map { dayOfWeek ->
                val vendorOpeningsHours =
                    vendorDetail.openingHours[dayOfWeek.toString().lowercase(Locale.ROOT)]
                val vendorOpeningText = when {
                    // A day missing from the map is shown as closed.
                    vendorOpeningsHours == null -> {
                        resourceWrapper.getString(R.string.common_closed)
                    }
                    vendorOpeningsHours.isTwentyFourHours() -> {
                        resourceWrapper.getString(R.string.open_twenty_four_hours)
                    }
                    else -> {
                        vendorOpeningsHours.getAvailabilityTime(dateFormats)
                    }
                }
                // The label uses the device locale, for example "Monday" in English, while the
                // lookup key above does not.
                AvailabilityItem(
                    dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault()),
                    vendorOpeningText
                )
            }
        view?.presentVendorAvailabilities(vendorAvailabilities)
    }
}
