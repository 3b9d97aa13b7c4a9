/*
 * Builds the vendor menu screen as one flat list and hands it to a Display. loadListItems puts an
 * optional details row and a vendor-info row first. Each menu section then adds a header followed
 * by its products. It records each header's position so tab labels can be matched to list
 * positions. Clicks are routed back out through Display, and the "don't show category warning
 * again" flag is read from and saved to shared preferences.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu

import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.feature.ordering.utils.mapToAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.mapToProductViewModel
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.VendorInfoItem

class VendorMenuPresenter(
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val resourceWrapper: ResourceWrapper
) : BasePresenter() {

    /**
     * The view is nullable and every call uses ?., so nothing is presented while it is unset.
     */
    var view: Display? = null

    fun loadListItems(vendor: Vendor, currencySymbol: String) {
        val items = mutableListOf<AdapterItem<*>>()
        val menuTabs = mutableListOf<String>()
        val headerIndices = mutableListOf<Int>()
        // The details row is added only when details exist, and this shifts every later index by
        // one.
        vendor.details?.let { details ->
            items.add(
                details.mapToAdapterItem(
                    resourceWrapper = resourceWrapper,
                    onVendorClick = {}
                )
            )
        }

        // The info row is always added, and its click opens the vendor details.
        items.add(VendorInfoItem { view?.presentVendorDetails() })

        vendor.menu?.forEach {
            // With details present, items holds [details, info], so the first header sits at index
            // 2. If it has three products, the next header sits at index 6.
            items.add(MenuHeaderAdapterItem(it.menuItemTitle))
            menuTabs.add(it.menuItemTitle)
            // Position of the header just added, used to scroll to the tab's section
            headerIndices.add(items.size - 1)
            it.products.forEach { product ->
                items.add(
                    product.mapToProductViewModel(
                        currencySymbol = currencySymbol,
                        onProductClick = ::onProductClick
                    )
                )
            }
        }
        // headerIndices index into this same items list, so both calls describe one consistent
        // layout.
        view?.presentListItems(items)
        view?.presentTabs(menuTabs, headerIndices)
    }

    /**
     * Product rows call this with their id, which is passed straight to the view.
     */
    private fun onProductClick(productId: String) {
        view?.presentProduct(productId)
    }

    fun dontShowAgainPressed() {
        // Saves the preference read by dontShowAgain, so it persists beyond this presenter.
        sharedPrefWrapper.saveDoNotShowCategoryWarningAgain()
    }

    fun dontShowAgain() = sharedPrefWrapper.getDoNotShowCategoryWarningAgain()

    interface Display {
        fun presentListItems(items: List<AdapterItem<*>>)
        fun presentVendorDetails()
        fun presentProduct(productId: String)
        fun presentTabs(tabs: List<String>, headerPositions: List<Int>)
    }

}
