/*
 * Shows one vendor's details in a bottom sheet, using only the Vendor passed to newInstance in the
 * fragment arguments. onCreate builds the presenter from resourceWrapper and the configured date
 * formats, then reads the vendor back. onViewCreated attaches this fragment as the presenter's
 * Screen and fills the text views. It then has the presenter build the opening hours, which come
 * back through presentVendorAvailabilities. The presenter's view is also set in onResume and
 * cleared in onPause, and an external link press is handed to AndroidUtil before the sheet is
 * dismissed.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.databinding.BottomSheetVendorDetailsBinding
import com.dalteza.fusionapplication.feature.ordering.utils.getServingOptions
import com.dalteza.fusionapplication.feature.ordering.vendordetails.model.AvailabilityItem
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/** Widget for displaying Vendor details.
 * Only displays data found in Vendor object, does not perform additional REST requests.
 *
 * Example usage:
 *
 *     val bottomSheet = VendorDetailsBottomSheet.newInstance(vendor)
 *     bottomSheet.show(supportFragmentManager, "BottomSheeter")
 */
class VendorDetailsBottomSheet : CustomBottomSheet(), VendorDetailsPresenter.Screen {

    /**
     * Bound to the view inflated in onCreateView, so it may only be used while that view exists.
     */
    private val binding: BottomSheetVendorDetailsBinding by viewBinding(BottomSheetVendorDetailsBinding::bind)

    override val rootView: CoordinatorLayout
        get() = binding.root

    /**
     * Created in onCreate, which runs before onViewCreated, the first place that uses it.
     */
    private lateinit var presenter: VendorDetailsPresenter

    /**
     * Stays null when the arguments hold no vendor; onViewCreated then fills no fields and only
     * wires the close button.
     */
    private var vendor: Vendor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dateFormats: DateFormats? = config.buildingData.dateFormats
        presenter = VendorDetailsPresenter(resourceWrapper, dateFormats)

        // Key must match the one written in newInstance; null arguments leave vendor null.
        vendor = arguments?.getSerializable(KEY_ARG_VENDOR) as Vendor?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.bottom_sheet_vendor_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before initScreen, because the presenter pushes availabilities to its view
        // synchronously and drops them if the view is null.
        presenter.view = this

        binding.vendorDetailsClose.setOnClickListener {
            dismiss()
        }

        // The whole block is skipped when the vendor or its details are null.
        vendor?.details?.let { vendorDetail ->
            presenter.initScreen(vendorDetail)

            binding.vendorName.displayValidText(vendorDetail.name)
            binding.vendorLocation.displayValidText(vendorDetail.location)
            binding.vendorDescription.displayValidText(vendorDetail.description)
            binding.vendorLocationName.displayValidText(vendorDetail.location)

            // Compute "Category | Serving Options"
            // Only show a field if it has valid content!
            // Format the delivery details text into the string
            val isAvailable = vendorDetail.isAvailable == "1"
            // A var so the computed text can replace the raw category below.
            var deliveryDetails: String? = vendorDetail.category
            val servingOptions = vendorDetail.getServingOptions(resourceWrapper)

            // Examples: category "Cafe", serving options "Pickup", available gives "Cafe |
            // Pickup". The same values while unavailable give "Cafe". No valid category while
            // unavailable gives "". Only the exact string "1" counts as available.
            deliveryDetails = when {
                deliveryDetails.isValid() && servingOptions.isValid() && isAvailable ->
                    "$deliveryDetails | $servingOptions"
                deliveryDetails.isValid() && (!servingOptions.isValid() || !isAvailable) -> deliveryDetails
                !deliveryDetails.isValid() && servingOptions.isValid() && isAvailable -> servingOptions
                else -> ""
            }
            binding.vendorDeliveryDetails.displayValidText(deliveryDetails)

            // Initialize external links
            binding.externalLinksView.initExternalLinks(
                externalLinks = vendor?.externalLinks,
                listener = { onExternalLinkPress(it) }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the view that onPause cleared.
        presenter.view = this
    }

    override fun onPause() {
        super.onPause()
        // Keeps the presenter from calling into a paused fragment.
        presenter.view = null
    }

    private fun onExternalLinkPress(linksFieldsModel: ExternalLinksFieldsModel) {
        // A local copy lets the nullable field be used after one null check; with no vendor the
        // press is ignored and the sheet stays open.
        val vendor = vendor ?: return
        AndroidUtil.handleExternalLinkClick(
            requireView(),
            linksFieldsModel,
            EventParameter.VENDOR_NAME.key,
            vendor.details?.name,
            EventParameter.VENDOR.key,
            EventCategory.FOOD_AND_BEV.key,
            vendor.details?.vendorID,
            null
        )
        // The sheet closes after every handled link press.
        dismiss()
    }

    override fun presentVendorAvailabilities(vendorAvailabilities: List<AvailabilityItem>) {
        // Receives one item per weekday from VendorDetailsPresenter.initScreen.
        binding.vendorOpeningHours.withItems(vendorAvailabilities)
    }

    companion object {
        private const val KEY_ARG_VENDOR = "vendor_key"

        /**
         * Use this factory method to create a new instance of this fragment
         *
         * @return A new instance of fragment VendorDetailsBottomSheet.
         */
        @JvmStatic
        fun newInstance(vendor: Vendor): VendorDetailsBottomSheet {
            val fragment = VendorDetailsBottomSheet()
            // The vendor goes into the Bundle as a Serializable and is read back with
            // getSerializable in onCreate.
            fragment.arguments = bundleOf(
                KEY_ARG_VENDOR to vendor
            )
            return fragment
        }
    }
}
