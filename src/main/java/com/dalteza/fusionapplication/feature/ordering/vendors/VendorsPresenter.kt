/*
 * Drives the vendor list and single-vendor screens. The public request methods show loading on the
 * Display and call the interactor, which answers through the OnCallbackListener overrides below. A
 * list result is kept in vendorList and mapped into adapter items whose clicks route back to
 * onRitualClick or getVendorById, and vendor policies are pushed to the PolicyProvider. A
 * single-vendor result becomes Order.browsingVendor and opens either a browser or the native
 * vendor screen. Until view is set, every update is silently dropped.
 */
package com.dalteza.fusionapplication.feature.ordering.vendors

import androidx.annotation.StringRes
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider
import com.dalteza.fusionapplication.data.model.response.ordering.RitualIntegration
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.data.model.response.ordering.VendorList
import com.dalteza.fusionapplication.data.model.response.ordering.Vendors
import com.dalteza.fusionapplication.feature.ordering.utils.FoodAndBevUtil
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.utils.mapToViewModel
import com.dalteza.fusionapplication.feature.ordering.vendors.model.VendorAdapterItem
import com.dalteza.fusionapplication.utility.extensions.isValid
import timber.log.Timber

class VendorsPresenter(
    private val interactor: VendorsInteractor,
    private var vendorId: String?,
    private val resourceWrapper: ResourceWrapper,
    private val policyProvider: PolicyProvider,
) : BasePresenter(), VendorsInteractor.OnCallbackListener {

    var view: Display? = null
    /**
     * Set only by a non-empty list result, so an empty or failed reload leaves the previous rows
     * in place.
     */
    var vendorList: ArrayList<VendorList>? = null

    fun getVendors(buildingId: String, category: String?) {
        view?.showLoading()
        interactor.getVendors(buildingId, category)
    }

    fun getVendorById(id: String?) {
        // A null id returns early, before the loading indicator is shown.
        if (id == null) { return }
        view?.showLoading()
        interactor.getVendorById(id)
    }

    fun onRitualClick(vendorName: String, ritualIntegration: RitualIntegration) {
        view?.presentRitualVendor(vendorName, ritualIntegration)
    }

    fun isVendorAvailable(vendorId: String?): Boolean {
        if (vendorId == null) { return false }

        // Scans the rows linearly by vendorID and gives false while no list has loaded yet.
        val matchingVendor = vendorList?.find { vendor ->
            vendor.vendorDetails.vendorID == vendorId
        }

        return matchingVendor != null
    }

    override fun onVendorListSuccess(vendors: Vendors?) {
        view?.hideLoading()
        // An empty result shows the empty state without touching vendorList or the stored vendor
        // policies.
        if (vendors == null || vendors.vendorList.isNullOrEmpty()) {
            view?.presentEmptyState()
            return
        }

        this.vendorList = vendors.vendorList
        val vendorAdapterItems = vendors.vendorList?.map {
            val integration = it.integrations?.ritual
            val vendor = it.vendorDetails
            // The two method references let a ritual tap or a vendor tap on an item call back into
            // this presenter.
            vendor.mapToViewModel(resourceWrapper, integration, this::onRitualClick, this::getVendorById)
        } ?: listOf()
        view?.presentVendorList(vendorAdapterItems)

        // A preselected vendor missing from the list is reported once, then cleared
        if (vendorId.isValid() && vendorId != "0" && vendorId != "-1" &&
            !isVendorAvailable(vendorId)) {
            // The ids "0" and "-1" are excluded from this check, as is any id that fails isValid.
            view?.presentMessage(R.string.order_single_vendor_unavailable_message)
            vendorId = ""
        }
        // Policies come from the whole raw list and are pushed only after the items have been
        // presented.
        policyProvider.updateVendorPolicies(FoodAndBevUtil.extractVendorPolicies(vendors.vendorList))
    }

    override fun onVendorSuccess(vendor: Vendor?) {
        view?.hideLoading()
        val details = vendor?.details

        // A missing vendor or missing details only shows a message; the browsing state in Order is
        // left unchanged.
        if (vendor == null || details == null) {
            Timber.e("Vendor Unavailable")
            view?.presentMessage(R.string.order_single_vendor_unavailable_message)
        } else {
            Order.browsingVendor = vendor
            // If this vendor is the one the non-empty cart belongs to, currentVendor is replaced
            // with the newly loaded object.
            if (Order.browsingVendor?.details?.vendorID == Order.currentVendor?.details?.vendorID &&
                Order.cartItems.isNotEmpty()) {
                Order.currentVendor = Order.browsingVendor
            }

            val vendorWebViewUrl = details.webViewUrl
            // A non-blank web URL takes precedence over the native vendor screen.
            if (!vendorWebViewUrl.isNullOrBlank()) {
                try {
                    // If presentBrowser throws, the exception is logged and the event tracking
                    // call is skipped.
                    view?.presentBrowser(vendorWebViewUrl, details.useInternalBrowser, details.name)
                    view?.presentEventTrack(vendor)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else {
                view?.presentVendor(vendor)
                view?.presentEventTrack(vendor)
            }
        }
    }

    /**
     * Errors from both the list request and the single-vendor request end in the empty state.
     */
    override fun onError(message: String?) {
        Timber.e(message)
        view?.hideLoading()
        view?.presentEmptyState()
    }

    interface Display : BasePresenter.RefreshDisplay {
        fun presentVendorList(vendorAdapterItems: List<VendorAdapterItem>)
        fun presentVendor(vendor: Vendor)
        fun presentRitualVendor(vendorName: String, ritualIntegration: RitualIntegration)
        fun presentBrowser(url: String, useInternalBrowser: Boolean, vendorName: String?)
        fun presentEventTrack(vendor: Vendor)
        fun presentMessage(@StringRes messageResId: Int)
        fun presentEmptyState()
    }
}
