/*
 * Shows one vendor row in a food and beverage list. The item holds the vendor's data and two click
 * callbacks. bind fills the image header, an info line, the ordering-times text from
 * getOrderingTimesForVendor, and a ritual indicator, then sets the row's click listener.
 */
package com.dalteza.fusionapplication.feature.ordering.vendors.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.data.model.response.ordering.RitualIntegration
import com.dalteza.fusionapplication.databinding.RowVendorFoodBevBinding
import com.dalteza.fusionapplication.feature.ordering.utils.getOrderingTimesForVendor
import com.dalteza.fusionapplication.utility.extensions.isValid

data class VendorAdapterItem(
    val vendorID: String?,
    val name: String?,
    val location: String?,
    val servingOptionsDisplay: String?,
    val isAvailable: Boolean,
    val imageUrl: String?,
    val category: String?,
    val openingHours: Map<String, OpenCloseTime>,
    val ritualIntegration: com.dalteza.fusionapplication.data.model.response.ordering.RitualIntegration?,
    val onRitualClick: ((vendorName: String, ritualIntegration: com.dalteza.fusionapplication.data.model.response.ordering.RitualIntegration) -> Unit)?,
    val onVendorClick: (vendorID: String) -> Unit
) : AdapterItem<RowVendorFoodBevBinding>() {

    override var layoutRes: Int = R.layout.row_vendor_food_bev
    /**
     * A null vendorID becomes an empty item id, so every vendor without an ID gets the same id.
     */
    override var itemId: String = vendorID ?: ""

    override fun initializeViewBinding(view: View): RowVendorFoodBevBinding {
        return RowVendorFoodBevBinding.bind(view)
    }

    override fun bind(viewBinding: RowVendorFoodBevBinding, position: Int) {
        viewBinding.imageHeaderView.setHeaderContent(
            name,
            location,
            imageUrl
        )

        // Serving options appear only while the vendor is available, but the category appears
        // either way. For example, category "Cafe", options "Pickup" and isAvailable false give
        // "Cafe". With no valid category and an unavailable vendor, the text is empty.
        viewBinding.vendorInfo.text = if (category.isValid() && servingOptionsDisplay.isValid() && isAvailable) {
            "$category | $servingOptionsDisplay"
        } else if (category.isValid() && (!servingOptionsDisplay.isValid() || !isAvailable)) {
            category
        } else if (!category.isValid() && servingOptionsDisplay.isValid() && isAvailable) {
            servingOptionsDisplay
        } else {
            ""
        }

        // Hides the info line when none of the branches produced text, so the row shows no empty
        // gap.
        viewBinding.vendorInfo.visibility =
            if (viewBinding.vendorInfo.text.isNotBlank()) View.VISIBLE else View.GONE

        viewBinding.vendorOrderInfo.text =
            getOrderingTimesForVendor(
                viewBinding.root.context,
                isAvailable,
                openingHours
            )

        // Show ritual indicator when the vendor has a ritual integration
        viewBinding.vendorRitualIndicator.root.visibility = 
            if (ritualIntegration != null) View.VISIBLE else View.GONE

        // Handle ritual integration click or regular vendor click
        viewBinding.root.setOnClickListener {
            // Both values must be non-null. A ritual integration without a ritual handler falls
            // back to the regular vendor click.
            if (ritualIntegration != null && onRitualClick != null) {
                onRitualClick.invoke(name.orEmpty(), ritualIntegration)
            } else {
                // A null vendorID is passed on as an empty string.
                onVendorClick.invoke(vendorID.orEmpty())
            }
        }
    }
}
