/*
 * Shows the vendor list for the current building and optional category, and opens one vendor when
 * its id arrives in the arguments. onCreate builds a VendorsInteractor and VendorsPresenter and
 * registers the presenter as the interactor's listener. The fragment attaches itself as the
 * presenter's Display in onViewCreated and onResume and detaches in onPause. Requests go fragment,
 * presenter, interactor, repository, and results come back through the present callbacks. The
 * arguments Bundle is shared: its vendor id is used once, and the same Bundle, with the vendor
 * name added, is passed to VendorMenuFragment.
 */
package com.dalteza.fusionapplication.feature.ordering.vendors

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.response.ordering.RitualIntegration
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.data.model.response.ordering.VendorDetail
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.auth.AuthManager
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendordetails.RitualAuthActivity
import com.dalteza.fusionapplication.feature.ordering.vendormenu.VendorMenuFragment
import com.dalteza.fusionapplication.feature.ordering.vendors.model.VendorAdapterItem
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import timber.log.Timber

class VendorsFragment : CbreFragment(R.layout.fragment_content), VendorsPresenter.Display {
    private val binding by viewBinding(FragmentContentBinding::bind)

    /**
     * Vendor to open once the list loads; presentVendorList empties it after handling, so later
     * list loads open nothing.
     */
    private var vendorId: String? = null
    private var category: String? = null
    private var vendorsPresenter: VendorsPresenter? = null
    private var vendorDetailList: List<VendorDetail> = arrayListOf()
    /**
     * Refers to the fragment's own arguments object, so later puts on it change what the arguments
     * hold.
     */
    private var bundle: Bundle? = null

    companion object {
        @JvmStatic
        fun newInstance(vendorId: String?, category: String?): VendorsFragment {
            return VendorsFragment().apply {
                arguments =
                    bundleOf("VendorId" to vendorId, "Category" to category)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = arguments
        bundle?.let {
            vendorId = it.getString("VendorId")
            category = it.getString("Category")
            // With the id removed, a recreated fragment reads null here and does not open the
            // vendor again, while Category stays so reloads keep the same filter.
            it.remove("VendorId")
        }
        val interactor = VendorsInteractor(OrderingRepository())
        vendorsPresenter = VendorsPresenter(
            interactor,
            vendorId,
            resourceWrapper,
            PolicyProvider.getInstance()
        )
        // The presenter must be the listener before any getVendors call, because the interactor
        // drops responses that arrive while no listener is set.
        interactor.setOnCallbackListener(vendorsPresenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached here and again in onResume, because onPause sets the view to null.
        vendorsPresenter?.view = this
        binding.contentView.setItemDecorator(SpaceItemDecoration())
        binding.contentView.apply {
            onRefresh {
                getVendors()
            }
        }
        // Initial load; pull-to-refresh sends the same request.
        getVendors()
    }

    override fun presentMessage(messageResId: Int) {
        showError(getStringFromResourceWrapper(messageResId))
    }

    override fun presentVendorList(vendorAdapterItems: List<VendorAdapterItem>) {
        // For example, an id of "42" that the presenter reports as unavailable is cleared here, so
        // the list is shown but no single-vendor request is made.
        if (vendorId.isValid() && vendorsPresenter?.isVendorAvailable(vendorId ?: "") == false) {
            vendorId = ""
        }
        binding.contentView.withItems(vendorAdapterItems)
        if (vendorId.isValid()) {
            vendorsPresenter?.getVendorById(vendorId)
        }
        // Cleared after one use, so a refresh or a reload from onResume does not open the vendor
        // again.
        vendorId = ""
        vendorDetailList = vendorsPresenter?.vendorList?.map { it.vendorDetails } ?: arrayListOf()
    }

    override fun onDestroy() {
        Order.browsingVendor = null
        super.onDestroy()
    }

    override fun presentBrowser(
        url: String,
        useInternalBrowser: Boolean,
        vendorName: String?
    ) {
        AndroidUtil.openWebBrowser(
            useInternalBrowser,
            requireContext(),
            Utility.getValidatedWebUrl(url),
            vendorName
        ) { Timber.e(it) }
    }

    override fun presentVendor(vendor: Vendor) {
        // The Bundle now holds Category but not VendorId; the name is added and the whole Bundle
        // goes to the menu screen, and with no arguments nothing opens.
        bundle?.putString("VendorName", vendor.details?.name)
        bundle?.let {
            VendorMenuFragment.newInstance(
                it
            ).display(requireActivity())
        }
    }

    override fun presentEventTrack(vendor: Vendor) {
        vendor.details?.apply {
            configureEventTrack(vendorID, name)
        }
    }

    private fun configureEventTrack(vendorID: String?, name: String?) {
        AnalyticsUtil.trackEvents(requireContext(), EventName.FOOD_AND_BEV_VENDOR_TAPPED.key,
            EventCategory.FOOD_AND_BEV.key, vendorID, bundleOf(
                EventParameter.VENDOR_ID.key to vendorID,
                EventParameter.VENDOR_NAME.key to name))
    }

    override fun presentEmptyState() {
        binding.contentView.setEmptyState(
            EmptyStateView.EmptyState(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_ordering_empty_state),
                getStringFromResourceWrapper(R.string.ordering_no_vendors_title),
                getStringFromResourceWrapper(R.string.ordering_no_vendors_subtitle)
            )
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtil.trackScreens(activity, ScreenName.F_B_MENU_VENDOR_LIST.key,
           EventCategory.FOOD_AND_BEV.key, null)
        Order.browsingVendor = null
        vendorsPresenter?.view = this
        // Reloads only when no list has been shown yet, so returning to a loaded screen keeps its
        // items without a new request.
        if (binding.contentView.adapter == null || binding.contentView.adapter?.itemCount == 0) {
            getVendors()
        }

    }

    private fun getVendors() {
        Utility.ifNetworkConnected(activity) {
            // The building id comes from cbreConfig, and a null category is passed on as it is.
            vendorsPresenter?.getVendors(cbreConfig.buildingData.buildingID, category)
        }
    }

    override fun onPause() {
        super.onPause()
        vendorsPresenter?.view = null
    }

    override fun showLoading() {
        binding.contentView.showLoading()
    }

    // The list's own loading hides the list, so it is ended there too; a vendor that cannot be
    // opened leaves the loaded list shown.
    override fun hideLoading() {
        binding.contentView.showData()
    }

    override fun presentRitualVendor(vendorName: String, ritualIntegration: RitualIntegration) {
        // 8001 is the request code for the Ritual login result
        RitualAuthActivity.launchActivity(
            this, AuthManager.ProviderProfile(
                vendorName,
                ritualIntegration.clientSecret,
                ritualIntegration.clientId,
                ritualIntegration.authenticationServer
            ), ritualIntegration.webviewUrl ?: "", AuthManager.REQUEST_CODE_AUTHENTICATE
        )
    }

}
