/*
 * Shows a two-page pager of loading-bay screens, new requests first and the user's own requests
 * second. The toolbar menu button passes filter presses to the visible page when that page is
 * Filterable. onViewCreated reads the title from the arguments set by newInstance, builds the
 * TabAdapter, links the tab strip to the pager and logs a view event. A page listener then swaps
 * the toolbar icon and logs a view event for each tab. selectFirstTab and selectLastTab queue the
 * page switch on the pager and do nothing while no adapter is set.
 */
package com.dalteza.fusionapplication.feature.loadingbay

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.customview.TabAdapter.Tab
import com.dalteza.fusionapplication.databinding.FragmentLoadingBayMainBinding
import com.dalteza.fusionapplication.feature.filter.model.Filterable
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBayListFragment
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsFragment
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlin.jvm.JvmStatic

class LoadingBayMainFragment : CbreFragment(R.layout.fragment_loading_bay_main), MainFragment {

    private val binding by viewBinding(FragmentLoadingBayMainBinding::bind)

    /**
     * Null when no title was passed, and then the toolbar keeps its default title; the same value
     * is handed on to MyBayRequestsFragment.
     */
    var title: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = arguments?.getString(ARGUMENT_TITLE)
        title?.let {
            cbreToolbar.title = it
        }
        // Sets the icon for the opening page, because the page listener below only reacts to later
        // page changes.
        cbreToolbar.setMenuIcon(R.drawable.ic_filter)

        with(binding) {
            // Looks up the tab at the current page when the button is clicked, so the filter goes
            // to whichever page is showing; a page that is not Filterable ignores the press.
            cbreToolbar.setOnMenuClickListener {
                // 1.- Get Current Fragment (TabAdapter).
                // 2.- If it's Filterable, trigger a method on Current Fragment to show the Filter screen.
                with(viewpager.adapter as TabAdapter) {
                    (tabs[viewpager.currentItem].fragment as? Filterable)?.onFilterPressed()
                }
            }

            // The order of adds fixes the page indices: 0 is new requests and 1 is my requests,
            // and selectFirstTab and selectLastTab rely on this order.
            val tabAdapterList = mutableListOf<Tab>()

            // NEW REQUESTS
            tabAdapterList.add(
                Tab(
                    LoadingBayListFragment.newInstance(),
                    getStringFromResourceWrapper(R.string.loading_bay_new_requests)
                )
            )

            // MY REQUESTS
            tabAdapterList.add(
                Tab(
                    MyBayRequestsFragment.newInstance(title),
                    getStringFromResourceWrapper(R.string.common_my_request)
                )
            )

            // childFragmentManager makes this fragment the owner of the tab fragments.
            viewpager.adapter = TabAdapter(
                childFragmentManager,
                tabAdapterList
            )

            tabs.setupWithViewPager(viewpager)

            // Logged here for the first page, because onPageSelected does not fire for the page
            // shown at start.
            AnalyticsUtil.trackEvents(
                context,
                EventName.LOADING_BAYS_VIEWED.key,
                EventCategory.LOADING_BAY.key,
                null,
                null
            )

            viewpager.addOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    with(viewpager.adapter as TabAdapter) {
                        val fragment = tabs[viewpager.currentItem].fragment
                        // A Filterable page gets the filter icon; any other page shows the logo in
                        // its place.
                        when (fragment) {
                            is Filterable -> {
                                cbreToolbar.setMenuIcon(R.drawable.ic_filter)
                            }
                            else -> {
                                cbreToolbar.showLogo()
                            }
                        }

                        // Logs a separate view event for each tab type; any other fragment type
                        // logs nothing.
                        when (fragment) {
                            is LoadingBayListFragment -> {
                                AnalyticsUtil.trackEvents(
                                    context,
                                    EventName.LOADING_BAYS_VIEWED.key,
                                    EventCategory.LOADING_BAY.key,
                                    null,
                                    null
                                )
                            }
                            is MyBayRequestsFragment -> {
                                AnalyticsUtil.trackEvents(
                                    context,
                                    EventName.LOADING_BAY_MY_REQUESTS_VIEWED.key,
                                    EventCategory.LOADING_BAY.key,
                                    null,
                                    null
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * The switch is posted to the pager's queue, and the adapter check skips it when onViewCreated
     * has not yet set an adapter.
     */
    override fun selectFirstTab() {
        binding.apply {
            viewpager.post {
                if (viewpager.adapter != null) {
                    viewpager.setCurrentItem(0)
                }
            }
        }
    }

    override fun selectLastTab() {
        binding.apply {
            viewpager.post {
                if (viewpager.adapter != null) {
                    // With the two tabs added above, count is 2, so this selects index 1, the
                    // my-requests page.
                    viewpager.setCurrentItem(viewpager.adapter!!.count - 1)
                }
            }
        }
    }

    /**
     * Shows the bottom navigation again each time this screen resumes; it does nothing when the
     * host is not MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    companion object {
        private const val ARGUMENT_TITLE = "title"

        /**
         * The title goes into the arguments so it survives fragment recreation; a null title is
         * stored as null.
         */
        @JvmStatic
        fun newInstance(title: String?): LoadingBayMainFragment {
            return LoadingBayMainFragment().apply {
                arguments = bundleOf(ARGUMENT_TITLE to title)
            }
        }
    }
}
