/*
 * Hosts a two-page pager (browse spaces, then booked spaces) under a toolbar whose menu icon opens
 * a filter sheet. onViewCreated reads the launch arguments, then builds the toolbar and the pager,
 * which both use those values. The current filter selections live in this fragment: they are
 * handed to the sheet, turned into the badge count, and forwarded to the browse page when the
 * sheet reports a result. Features given through setFeatures are what the sheet receives, so they
 * need to be set before the icon is tapped.
 */
package com.dalteza.fusionapplication.feature.sharedspace.sharedspace

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.CbreToolbar
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceFeature
import com.dalteza.fusionapplication.databinding.FragmentSharedSpaceBinding
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpacesFragment
import com.dalteza.fusionapplication.feature.sharedspace.browsespace.BrowseSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterSheet
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class SharedSpaceFragment : CbreFragment(R.layout.fragment_shared_space), MainFragment {

    private var screenTitle: String? = null
    private var spaceId: String? = null
    /**
     * Null means no filter has been applied, which gives a badge count of 0.
     */
    private var filterSelections: FilterSelections? = null
    private var features = listOf<SharedSpaceFeature>()
    private var category: String? = null
    private val binding by viewBinding(FragmentSharedSpaceBinding::bind)

    fun setFeatures(features: List<SharedSpaceFeature>) {
        this.features = features
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read first, because the toolbar title and the browse page's
        // constructor arguments depend on them.
        getDataFromArguments()
        setupToolbar()
        setupViewPager()
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.VISIBLE)
    }


    private fun getDataFromArguments() {
        screenTitle = arguments?.getString("screen_title")
        spaceId = arguments?.getString("spaces_id")
        category = arguments?.getString(AppConsts.BUNDLE_ARGUMENT_KEYS.CATEGORY_KEY.key)
    }

    private fun setupToolbar() {
        // A null or empty title falls back to the string resource, so the toolbar always gets a
        // title.
        if (!screenTitle.isNullOrEmpty()) {
            cbreToolbar.setTitle(screenTitle!!)
        } else {
            cbreToolbar.setTitle(getStringFromResourceWrapper(R.string.spaces_title))
        }

        showFilterIcon(true)
    }

    // The filter icon is only shown on the browse tab
    private val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        // Page 0 is the browse page because it is added to the tab list first in setupViewPager.
        override fun onPageSelected(position: Int) {
            showFilterIcon(
                position == 0 && cbreToolbar != null
            )
        }
    }

    private val onMenuClickListener = CbreToolbar.OnMenuClickListener {
        showFilterSheet()
    }

    override fun onBackPressed(): Boolean {
        // Marks home as checked in the bottom navigation before the default back handling runs.
        setBottomNavigationbarHomeChecked()
        return super.onBackPressed()
    }

    fun showFilterIcon(showFilterIcon: Boolean) {
        if (showFilterIcon) {
            cbreToolbar.setMenuIconBadgeAndListener(
                R.drawable.ic_filter,
                getCount(filterSelections), onMenuClickListener
            )
        } else {
            cbreToolbar.showLogo()
        }
    }

    private fun showFilterSheet() {
        val sheet = SpacesFilterSheet.newInstance(features, filterSelections, category)
        sheet.listener = SpacesFilterSheet.FilterListener {
            // The badge and the browse page are refreshed unless both the new and the previous
            // selections are null. Clearing an existing filter (non-null to null) still refreshes
            // them, with a count of 0.
            if (it != null || filterSelections != null) {
                cbreToolbar.setMenuIconBadgeAndListener(
                    R.drawable.ic_filter,
                    getCount(it),
                    onMenuClickListener
                )

                // Looks up the fragment for the current page. Only the browse page applies the
                // selections, so a result that arrives while another page is showing does not
                // reach it.
                val fragment =
                    (binding.spacesViewpager.adapter as? TabAdapter)?.getItem(binding.spacesViewpager.currentItem)
                if (fragment is BrowseSpaceFragment) {
                    fragment.filterSpaces(it)
                }
            }
            // Stored in every case, so the next sheet opens with these selections and later badge
            // counts use them.
            filterSelections = it
        }
        sheet.show(parentFragmentManager, null)
    }

    private fun getCount(filterSelections: FilterSelections?): Int {
        if (filterSelections == null) {
            return 0
        }
        // Any non-null selection starts at 2, and capacity, a non-empty feature list and a
        // category each add one. For example, capacity set, no features and a null category gives
        // 3, and all three set gives 5.
        var count = 2
        count += if (filterSelections.capacity != null) 1 else 0
        count += if (filterSelections.features.isNotEmpty()) 1 else 0
        count += if (filterSelections.category != null) 1 else 0
        return count
    }

    private fun setupViewPager() {
        val tabs: MutableList<TabAdapter.Tab> = ArrayList()

        tabs.add(
            TabAdapter.Tab(
                BrowseSpaceFragment.newInstance(
                    spaceId,
                    category,
                    screenTitle
                ),
                getStringFromResourceWrapper(R.string.browse_space)
            )
        )
        tabs.add(
            TabAdapter.Tab(
                BookedSpacesFragment.newInstance(),
                getStringFromResourceWrapper(R.string.my_booking)
            )
        )

        with(binding.spacesViewpager) {
            adapter = TabAdapter(childFragmentManager, tabs)
            // The adapter is assigned before the tabs are linked, so the tab layout takes its tabs
            // from the pages already in place.
            binding.spacesTabs.setupWithViewPager(binding.spacesViewpager)
            addOnPageChangeListener(onPageChangeListener)
        }
    }

    override fun selectFirstTab() {
        binding.spacesViewpager.currentItem = 0
    }

    override fun selectLastTab() {
        // Index 1 is the booked spaces page, the second tab added.
        binding.spacesViewpager.currentItem = 1
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String?, spaceIdToLaunch: String?, category: String?) =
            SharedSpaceFragment().apply {
                // These keys match the ones read in getDataFromArguments. A null value is stored
                // as is and read back as null.
                arguments = bundleOf(
                    "screen_title" to title,
                    "spaces_id" to spaceIdToLaunch,
                    AppConsts.BUNDLE_ARGUMENT_KEYS.CATEGORY_KEY.key to category
                )
            }
    }
}
