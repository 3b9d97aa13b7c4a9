/*
 * Shows one vendor's menu as a sectioned list, with a category tab strip, a cart badge and a
 * checkout footer. onViewCreated builds the presenter, copies Order.browsingVendor and
 * Order.cartItems into fields, then runs initializeControls, which asks the presenter to load list
 * items. The Display callbacks presentListItems and presentTabs fill the RecyclerView and set
 * headerPositions. Tab taps scroll the list, and list scrolling selects tabs; the onTabsTapped
 * flag keeps the two from fighting. The presenter's view is attached in onViewCreated and onResume
 * and cleared in onPause.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.TabClickListener
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.databinding.FragmentVendorMenuBinding
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.productoptions.ProductOptionsFragment
import com.dalteza.fusionapplication.feature.ordering.utils.DividerItemDecoration
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendordetails.VendorDetailsBottomSheet
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.smoothSnapToPosition
import com.dalteza.fusionapplication.utility.extensions.viewFadeIn
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.google.android.material.tabs.TabLayout
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlin.math.max

class VendorMenuFragment : CbreFragment(R.layout.fragment_vendor_menu), VendorMenuPresenter.Display {

    private val binding by viewBinding(FragmentVendorMenuBinding::bind)

    private var presenter: VendorMenuPresenter? = null
    private var vendor: Vendor? = null
    private var cartProducts: ArrayList<CartProduct>? = null
    private var bottomSheet: VendorDetailsBottomSheet? = null
    private var bundle: Bundle? = null

    /**
     * True while the tab strip is translated down to the toolbar height. Only animateTabLayout
     * flips it, so callers check it before animating.
     */
    internal var areTabsVisible = false
    /**
     * Set by a tab tap and cleared when scrolling goes idle. While it is true,
     * determineSelectedTab does nothing, so a smooth scroll does not reselect tabs it passes over.
     */
    internal var onTabsTapped = false
    /**
     * Adapter positions of the section headers, in tab order, so index i belongs to tab i. It
     * stays empty until presentTabs runs, and the scroll code returns early while it is empty.
     */
    var headerPositions: List<Int> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = VendorMenuPresenter(sharedPrefWrapper, resourceWrapper).also {
            it.view = this
        }

        AnalyticsUtil.trackScreens(activity, ScreenName.F_B_MENU_PRODUCT_LIST.key, EventCategory.FOOD_AND_BEV.key, null)

        bundle = arguments
        // Must run before initializeControls, which reads vendor and cartProducts; with vendor
        // still null, no list items would be requested.
        initializeMenuList()
        initializeControls()
    }

    fun initializeControls() {
        bundle?.let {
            binding.cbreToolbarView.setTitle(it.getString("VendorName"))
        }
        binding.cbreToolbarView.setOnBackClickListener {
            onBackPressed()
        }

        // With no browsing vendor, the list is never loaded and no tabs are created.
        vendor?.let { nullSafeVendor ->
            presenter?.loadListItems(nullSafeVendor, cbreConfig.buildingData.currencySymbol)
        }

        binding.tabLayout.tabClickListener = object : TabClickListener {
            override fun onTabClick(tab: TabLayout.Tab) {
                onTabsTapped = true
                tab.select()
                scrollToSection(tab.position)
            }
        }

        // Sums the widths of all tabs after each layout. If they fit within the display width, the
        // strip switches to fixed mode so the tabs spread across it, for example 3 tabs of 200 px
        // on a 1080 px screen. Nothing here switches it back.
        binding.tabLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            var tabsWidth = 0
            for (i in 0 until binding.tabLayout.tabCount) {
                binding.tabLayout.getTabAt(i)?.let { tab -> tabsWidth += AndroidUtil.getTabViewWidth(tab) }
            }

            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

            if (tabsWidth < displayMetrics.widthPixels) {
                binding.tabLayout.tabMode = TabLayout.MODE_FIXED
            }
        }

        // Keeps the selected tab in sync with the scrolled section
        binding.categoryRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Going idle ends a tap-driven scroll, so later manual scrolls update the selected
                // tab again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onTabsTapped = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                determineSelectedTab()
            }
        })

        val cartList = Order.cartItems
        // With an empty cart, only the icon is set, without a badge or click listener. Otherwise
        // the badge shows the summed counts, e.g. counts 2 and 1 give 3.
        if (cartList.isEmpty()) {
            cbreToolbar.setMenuIcon(R.drawable.ic_bag)
        } else {
            cbreToolbar.setMenuIconBadgeAndListener(
                R.drawable.ic_bag,
                cartList.sumOf { it.count }
            ) {
                bundle?.let {
                    OrderSummaryFragment.newInstance(it).display(requireActivity())
                }
            }
        }

        // A closed vendor gets a disabled "currently closed" footer. The checkout footer appears
        // only when the cart has items and the browsing vendor is the cart's vendor.
        if (vendor?.details?.isAvailable == "0") {
            binding.footerButton.apply {
                text = getStringFromResourceWrapper(R.string.ordering_currently_closed)
                isEnabled = false
                visibility = View.VISIBLE
            }
        } else if (cartProducts.isValid() && Order.browsingVendor?.details?.vendorID == Order.currentVendor?.details?.vendorID) {
            binding.footerButton.apply {
                buttonView.alpha = 0f
                text = generateFooterText()
                isEnabled = false
                visibility = View.VISIBLE
                setOnClickListener { showOrderSummary() }
                // The button is enabled only when the 500 fade-in finishes, so taps during the
                // fade are ignored.
                buttonView.viewFadeIn(500) { isEnabled = true }
            }
        } else {
            binding.footerButton.visibility = View.GONE
        }
    }

    private fun generateFooterText(): String {
        val countryCode = cbreConfig.buildingData.currencySymbol
        val quantity = Order.cartItems.sumOf { it.count }
        // Adds totalItemCost times count for each cart item, floored at 0. For example, 2 × 3.50
        // plus 1 × 1.00 gives 8.00.
        val totalCost = max(0.0F, Order.cartItems.fold(0.0F) { sum, item -> sum + item.totalItemCost * item.count })

        // Quantity is passed twice: first to pick the plural form, then as a format argument
        // beside the formatted price.
        return resourceWrapper.getQuantityString(
            R.plurals.ordering_checkout_items,
            quantity,
            quantity,
            totalCost.formatPrice(countryCode, true)
        )
    }

    private fun scrollToSection(section: Int) {
        val manager = binding.categoryRecyclerView.layoutManager as LinearLayoutManager?
        manager?.let {
            // section is a tab position used as an index into headerPositions. The scroll is
            // skipped when that header is already first on screen.
            if (it.findFirstVisibleItemPosition() == headerPositions[section]) { return }
            binding.categoryRecyclerView.smoothSnapToPosition(headerPositions[section])
        }
    }

    override fun onResume() {
        super.onResume()

        presenter?.view = this
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.GONE)

        // Posted so it runs after the list has laid out. When returning to a list already scrolled
        // past the first header, it forces the strip state to hidden and re-derives it, so the
        // strip slides back in.
        binding.categoryRecyclerView.post {
            // The fragment's view may be gone by the time this runs
            if (view == null) return@post

            val manager = binding.categoryRecyclerView.layoutManager as LinearLayoutManager?
            val position = manager?.findFirstVisibleItemPosition() ?: -1
            if (headerPositions.isEmpty()) {
                return@post
            }
            if (position >= headerPositions[0]) {
                areTabsVisible = false
                determineSelectedTab()
                // determineSelectedTab returns early while onTabsTapped is set, so the strip is
                // animated here in that case.
                if (!areTabsVisible) {
                    animateTabLayout(binding.cbreToolbarView.measuredHeight)
                }
            }
        }

        cartProducts?.let {
            // The mixed-category warning is shown at most once per Order.warningShown and is
            // suppressed by the presenter's don't-show-again setting. It needs at least two
            // distinct category ids and names the first two distinct categories.
            if (vendor?.details?.hasMultiDayCategories == true && it.isValid() && it.size > 1 && !Order.warningShown) {
                if (presenter?.dontShowAgain() == true) return
                val items = it.map { item -> item.productCategoryId }.distinct()
                val names = it.map { item -> item.productCategory }.distinct()

                if (items.size > 1) {
                    Order.warningShown = true
                    CategoryWarningDialog.newInstance(
                        names[0],
                        names[1],
                        object : WarningListener {
                            override fun onDontShowAgainPressed() {
                                presenter?.dontShowAgainPressed()
                            }
                        }
                    ).show(parentFragmentManager, "warning")
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Clears the view so presenter callbacks while paused do not touch this fragment.
        presenter?.view = null
    }

    internal fun determineSelectedTab() {
        if (onTabsTapped || headerPositions.isEmpty()) {
            return
        }

        val manager = binding.categoryRecyclerView.layoutManager as LinearLayoutManager?
        manager?.let {
            val firstVisibleItemPosition = it.findFirstVisibleItemPosition()

            // Above the first header the strip slides to 0; at or past it, the strip slides to the
            // toolbar height.
            if (firstVisibleItemPosition < headerPositions[0]) {
                if (areTabsVisible) {
                    animateTabLayout(0)
                }
            } else {
                if (!areTabsVisible) {
                    animateTabLayout(binding.cbreToolbarView.measuredHeight)
                }
            }

            // Chooses the tab for the first visible row. With headers [0, 5, 12]: row 7 is between
            // headers, 12 is the first header past it at index 2, so tab 1. Row 15 is past the
            // last header, so the last tab. Row 5 is a header, so tab 1.
            val tab = binding.tabLayout.run {
                when {
                    firstVisibleItemPosition < headerPositions[0] -> getTabAt(0)
                    firstVisibleItemPosition > headerPositions[headerPositions.size - 1] -> getTabAt(tabCount - 1)
                    !headerPositions.contains(firstVisibleItemPosition) -> {
                        // If you are between two headers
                        headerPositions.forEachIndexed { index, headerPosition ->
                            if (headerPosition > firstVisibleItemPosition) {
                                return@run getTabAt(index - 1)
                            }
                        }
                        null
                    }
                    else -> getTabAt(headerPositions.indexOf(firstVisibleItemPosition))
                }
            }

            // We don't want it to reselect the same thing all the time
            if (tab != null && !tab.isSelected) {
                tab.select()
            }
        }
    }

    internal fun animateTabLayout(translatePos: Int) {
        ObjectAnimator.ofFloat(binding.tabLayout, View.TRANSLATION_Y, translatePos.toFloat()).apply {
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
        // Toggles rather than sets the flag, which stays correct only because every caller checks
        // it before choosing a target.
        areTabsVisible = !areTabsVisible
    }

    private fun showVendorDetails() {
        // The bottom sheet is created once and kept. Later calls re-show the same instance only if
        // it is not already visible.
        if (vendor != null && bottomSheet == null) {
            bottomSheet = VendorDetailsBottomSheet.newInstance(vendor!!)
            bottomSheet?.show(
                parentFragmentManager,
                bottomSheet?.tag
            )
        } else if (bottomSheet != null && !bottomSheet!!.isVisible) {
            bottomSheet?.show(
                parentFragmentManager,
                bottomSheet?.tag
            )
        }
    }

    private fun initializeMenuList() {
        vendor = Order.browsingVendor
        cartProducts = Order.cartItems
    }

    private fun showOrderSummary() {
        bundle?.let { OrderSummaryFragment.newInstance(it).display(requireActivity()) }
    }

    /**
     * Linear search for the product id across all categories, stopping at the first match. If
     * nothing matches, no screen opens.
     */
    override fun presentProduct(productId: String) {
        var category = -1
        var product = -1

        vendor?.menu?.let { menu ->
            search@ for ((i, c) in menu.withIndex()) {
                for ((j, p) in c.products.withIndex()) {
                    if (p.productID == productId) {
                        category = i
                        product = j
                        break@search
                    }
                }
            }

            if (category >= 0 && product >= 0) {
                launchProductScreen(category, product)
            }
        }
    }

    private fun launchProductScreen(category: Int, option: Int) {
        // Passes positions inside vendor.menu rather than the product itself, so both indices
        // depend on the menu still having the same order.
        val args = bundleOf(
            "CategoryIndex" to category,
            "OptionIndex" to option,
            "VendorName" to vendor?.details?.name,
        )

        ProductOptionsFragment.newInstance(args).display(requireActivity())
    }

    /** VIEW **/

    override fun presentListItems(items: List<AdapterItem<*>>) {
        // Add decoration before setting items
        if (binding.categoryRecyclerView.adapter == null) {
            ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)?.let { drawable ->
                val dpAsPixel = Utility.getPixelFromDp(16F, requireContext()).toInt()
                binding.categoryRecyclerView.addItemDecoration(
                    DividerItemDecoration(items, drawable, dpAsPixel, dpAsPixel))
            }
        }

        binding.categoryRecyclerView.withItems(items)
    }

    override fun presentTabs(tabs: List<String>, headerPositions: List<Int>) {
        // The tab list and header positions must line up index for index for scrollToSection and
        // determineSelectedTab.
        binding.tabLayout.addTabs(tabs)
        this.headerPositions = headerPositions
    }

    override fun presentVendorDetails() {
        showVendorDetails()
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) = VendorMenuFragment().apply {
            arguments = bundle
        }
    }
}
