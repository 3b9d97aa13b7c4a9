/*
 * Hosts the food ordering screen: a toolbar with a title and a bag icon, above a two-tab pager
 * with vendors and order history. Values come in through the argument bundle built by newInstance
 * and are read in onViewCreated before the toolbar and pager are built. vendorId and category are
 * then passed on to the tab fragments. The shared cart in Order sets the bag badge, and tab
 * changes are posted to the pager's message queue rather than applied at once.
 */
package com.dalteza.fusionapplication.feature.ordering.main

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.databinding.FragmentOrderingMainBinding
import com.dalteza.fusionapplication.feature.ordering.orderhistory.OrderHistoryFragment
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendors.VendorsFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class OrderingMainFragment : CbreFragment(R.layout.fragment_ordering_main), MainFragment {

    private val binding by viewBinding(FragmentOrderingMainBinding::bind)
    var title: String? = null
    var vendorId: String? = null
    var category: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run first, because setupToolbar reads title and setupViewPager reads vendorId
        // and category.
        getDataFromArguments()
        setupToolbar()
        setupViewPager()
    }

    /**
     * Shows the bottom navigation again each time the screen resumes. The safe cast does nothing
     * when the host is not MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    private fun getDataFromArguments() {
        title = arguments?.getString("Title")
        vendorId = arguments?.getString("VendorId")
        category = arguments?.getString("Category")
    }

    /**
     * Marks Home as checked in the bottom bar before the base class handles the back press.
     */
    override fun onBackPressed(): Boolean {
        setBottomNavigationbarHomeChecked()
        return super.onBackPressed()
    }

    private fun setupToolbar() {
        val menuItem = context?.let { Utility.getMenuFromAction(it, "food_and_beverage") }
        // The title is chosen in order: the Title argument if it passes isValid, else the title of
        // the "food_and_beverage" menu entry, else the food string. For example, with no Title
        // argument but a menu entry found, the entry's title is shown.
        val subTitle = if (title.isValid()) {
            title
        } else if (menuItem != null) {
            menuItem.title
        } else {
            getStringFromResourceWrapper(R.string.food)
        }
        binding.cbreToolbarView.setTitle(subTitle)
        binding.cbreToolbarView.setOnBackClickListener {
            onBackPressed()
        }
        // The badge shows the sum of the counts, not the number of entries. Items with counts 2
        // and 3 give a badge of 5. An empty cart gets a plain icon with no click listener set
        // here.
        val cartItems = Order.cartItems
        if (cartItems.isEmpty()) {
            cbreToolbar.setMenuIcon(R.drawable.ic_bag)
        } else {
            var itemCount = 0
            cartItems.forEach {
                itemCount += it.count
            }
            cbreToolbar.setMenuIconBadgeAndListener(R.drawable.ic_bag, itemCount) {
                OrderSummaryFragment.newInstance(Bundle()).display(requireActivity())
            }
        }
    }

    private fun setupViewPager() {
        val tabs = listOf(
            TabAdapter.Tab(
                VendorsFragment.newInstance(vendorId, category),
                getStringFromResourceWrapper(R.string.ordering_all_menus),
            ),
            TabAdapter.Tab(
                OrderHistoryFragment.newInstance(category),
                getStringFromResourceWrapper(R.string.order_history)
            )
        )
        // The tab order sets the indices: vendors at 0 and history at 1, which selectFirstTab and
        // selectLastTab rely on.
        binding.viewpager.adapter = TabAdapter(childFragmentManager, tabs.toMutableList())
        binding.tabs.setupWithViewPager(binding.viewpager)
    }

    /**
     * With two tabs, count - 1 is 1, which selects order history. Nothing happens if no adapter is
     * set when the posted block runs.
     */
    override fun selectLastTab() {
        binding.viewpager.post {
            binding.viewpager.adapter?.let {
                binding.viewpager.currentItem = it.count - 1
            }
        }
    }

    override fun selectFirstTab() {
        binding.viewpager.post {
            binding.viewpager.adapter?.let {
                binding.viewpager.currentItem = 0
            }
        }
    }


    companion object {

        /**
         * A null argument is stored as null, so getString returns null and the toolbar falls back
         * to the menu or resource title.
         */
        @JvmStatic
        fun newInstance(title: String?, vendorId: String?, category: String?) =
            OrderingMainFragment().apply {
                arguments = bundleOf(
                    "Title" to title,
                    "VendorId" to vendorId,
                    "Category" to category
                )
            }
    }
}
