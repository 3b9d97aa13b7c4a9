/*
 * Renders the vendor summary row of a menu. bind fills the image header with name, location and
 * image, and builds a category and serving-options line. It sets ordering-time text from
 * getOrderingTimesForVendor using availability and opening hours, and reports the vendor id on
 * tap. A null vendorID becomes an empty string for both the item id and the click callback.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.databinding.RowVendorMenuDetailsBinding
import com.dalteza.fusionapplication.feature.ordering.utils.getOrderingTimesForVendor
import com.dalteza.fusionapplication.utility.extensions.isValid

data class VendorMenuDetailsAdapterItem(
    val vendorID: String?,
    val name: String?,
    val location: String?,
    val servingOptionsDisplay: String?,
    val isAvailable: Boolean,
    val imageUrl: String?,
    val category: String?,
    val openingHours: Map<String, OpenCloseTime>,
    val onVendorClick: (id: String) -> Unit
) : AdapterItem<RowVendorMenuDetailsBinding>() {

    override var layoutRes: Int = R.layout.row_vendor_menu_details
    override var itemId: String = vendorID ?: ""
    override fun initializeViewBinding(view: View): RowVendorMenuDetailsBinding {
        return RowVendorMenuDetailsBinding.bind(view)
    }

    override fun bind(viewBinding: RowVendorMenuDetailsBinding, position: Int) {
        viewBinding.imageHeaderView.setHeaderContent(
            heading = name,
            subHeading = location,
            imageUrl = imageUrl
        )
        // Serving options appear only when the vendor is available. For example, category "Cafe"
        // with options "Pickup" gives "Cafe | Pickup" if available and just "Cafe" if not. With no
        // valid category, the line is empty unless both options and availability hold.
        viewBinding.vendorInfo.text = when {
            category.isValid() && servingOptionsDisplay.isValid() && isAvailable -> {
                buildString {
                    append(category)
                    append(" | ")
                    append(servingOptionsDisplay)
                }
            }

            category.isValid() && (!servingOptionsDisplay.isValid() || !isAvailable) -> {
                category
            }

            !category.isValid() && servingOptionsDisplay.isValid() && isAvailable -> {
                servingOptionsDisplay
            }

            else -> ""
        }
        // Hides the line whenever the when expression yields empty text.
        viewBinding.vendorInfo.visibility =
            if (viewBinding.vendorInfo.text.isNotBlank()) View.VISIBLE else View.GONE

        viewBinding.vendorOrderInfo.text = getOrderingTimesForVendor(
            viewBinding.root.context,
            isAvailable,
            openingHours
        )
        viewBinding.root.setOnClickListener { onVendorClick(vendorID ?: "") }
    }
}
