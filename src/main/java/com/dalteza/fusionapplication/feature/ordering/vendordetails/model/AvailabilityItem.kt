/*
 * Wraps one vendor opening-hours entry as a list row: the adapter inflates the given layout,
 * creates its view binding, and bind writes the day text and the open/close time text into the
 * row's two text views.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.VendorAvailabilityItemBinding

data class AvailabilityItem(val daysOfWeek: String, val openCloseTime: String) :
    AdapterItem<VendorAvailabilityItemBinding>() {

    override var layoutRes: Int = R.layout.vendor_availability_item
    /**
     * The day text serves as the row's id, so two entries with the same daysOfWeek share one id.
     */
    override var itemId: String = daysOfWeek

    override fun initializeViewBinding(view: View) = VendorAvailabilityItemBinding.bind(view)

    override fun bind(viewBinding: VendorAvailabilityItemBinding, position: Int) {
        viewBinding.dayOfWeekText.text = daysOfWeek
        viewBinding.availabilityText.text = openCloseTime
    }
}
