package com.dalteza.fusionapplication.feature.ordering.vendors

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider
import com.dalteza.fusionapplication.data.model.response.ordering.RitualIntegration
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendormenu.VendorMenuPresenter
import com.dalteza.fusionapplication.feature.ordering.vendors.model.VendorAdapterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * ORD-01 and ORD-03: the building's vendors are listed from the server, a tap fetches the vendor,
 * and its menu becomes a list with one tab per menu section.
 */
@RunWith(RobolectricTestRunner::class)
class VendorsPresenterTest {

    private val seen = mutableListOf<String>()
    private var vendors: List<VendorAdapterItem>? = null
    private var vendor: Vendor? = null

    private val display = object : VendorsPresenter.Display {
        override fun presentVendorList(vendorAdapterItems: List<VendorAdapterItem>) { vendors = vendorAdapterItems }
        override fun presentVendor(vendor: Vendor) { this@VendorsPresenterTest.vendor = vendor }
        override fun presentRitualVendor(vendorName: String, ritualIntegration: RitualIntegration) { seen += "ritual" }
        override fun presentBrowser(url: String, useInternalBrowser: Boolean, vendorName: String?) { seen += "browser" }
        override fun presentEventTrack(vendor: Vendor) { seen += "track" }
        override fun presentMessage(messageResId: Int) { seen += "message" }
        override fun presentEmptyState() { seen += "empty" }
        override fun showLoading() { seen += "loading" }
        override fun hideLoading() { seen += "loaded" }
        override fun isLoadingInProgress() = false
        override fun showError(errorMsg: String?) { seen += "error" }
        override fun showError(errorMsg: Int) { seen += "error" }
    }

    private fun presenter(vendorId: String?): VendorsPresenter {
        // Joined as VendorsFragment joins it.
        val interactor = VendorsInteractor(OrderingRepository())
        val presenter = VendorsPresenter(interactor, vendorId, ResourceWrapper.getInstance(), PolicyProvider.getInstance())
        interactor.setOnCallbackListener(presenter)
        presenter.view = display
        return presenter
    }

    @Before
    fun signIn() {
        SignedIn.start()
        Order.clearAll()
    }

    @Test
    fun vendorsAreListedAndATapOpensTheVendorMenu() {
        val presenter = presenter(null)
        presenter.getVendors("1", null)
        val list = SignedIn.await("vendors") { vendors }
        assertEquals(listOf("Lobby Cafe"), list.map { it.name })

        list[0].onVendorClick(list[0].vendorID!!)
        val cafe = SignedIn.await("vendor") { vendor }
        assertEquals(cafe, Order.browsingVendor)
        assertTrue(seen.contains("track"))

        var shownTabs: List<String>? = null
        var headers: List<Int>? = null
        var rows: List<AdapterItem<*>>? = null
        val menu = VendorMenuPresenter(SharedPrefWrapper(SignedIn.app), ResourceWrapper.getInstance())
        menu.view = object : VendorMenuPresenter.Display {
            override fun presentListItems(items: List<AdapterItem<*>>) { rows = items }
            override fun presentVendorDetails() {}
            override fun presentProduct(productId: String) {}
            override fun presentTabs(tabs: List<String>, headerPositions: List<Int>) { shownTabs = tabs; headers = headerPositions }
        }
        menu.loadListItems(cafe, "£")
        // Details row, info row, then the "Coffee" header and its two products.
        assertEquals(listOf("Coffee"), shownTabs)
        assertEquals(listOf(2), headers)
        assertEquals(5, rows!!.size)
    }

    @Test
    fun aPreselectedVendorMissingFromTheListIsReportedAndAServerErrorShowsTheEmptyState() {
        presenter("99").getVendors("1", null)
        SignedIn.await("vendors") { vendors }
        assertTrue(seen.contains("message"))
        assertTrue(!seen.contains("empty"))

        SignedIn.server().stop()
        seen.clear()
        presenter(null).getVendors("1", null)
        SignedIn.await("error") { seen.takeIf { "empty" in it } }
        assertEquals(listOf("loading", "loaded", "empty"), seen)
    }
}
