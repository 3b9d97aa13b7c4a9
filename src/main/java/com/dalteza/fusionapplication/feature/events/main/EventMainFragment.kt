/*
 * Builds an events screen with two tabs: one lists events, seeded with an optional event id and
 * category from the arguments, and the other shows the user's bookings. onViewCreated reads the
 * arguments and the building's event categories before it sets up the toolbar and the pager,
 * because both depend on them. The toolbar filter icon opens a category picker and passes the
 * chosen category id to a registered listener. Page changes show or hide that icon and log a
 * screen name to analytics, and selectFirstTab and selectLastTab let callers switch tabs.
 */
package com.dalteza.fusionapplication.feature.events.main

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.response.Category
import com.dalteza.fusionapplication.databinding.FragmentEventMainBinding
import com.dalteza.fusionapplication.feature.categoryfilter.FragmentFilterCategory
import com.dalteza.fusionapplication.feature.events.bookings.MyEventsFragment
import com.dalteza.fusionapplication.feature.events.events.EventsFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class EventMainFragment : CbreFragment(R.layout.fragment_event_main), MainFragment {

    private val binding by viewBinding(FragmentEventMainBinding::bind)
    /**
     * Holds the building's event categories. Their labels fill the picker and are mapped back to
     * ids. While the list is empty, the filter icon is never shown.
     */
    private val categories = arrayListOf<Category>()
    var title: String? = null
    var buildingDataModel: BuildingDataModel? = null
    private var eventId: String? = null
    private var category: String? = null
    /**
     * Set through setEventCategorySelectedListener. While it is null, picker selections are
     * dropped.
     */
    private var eventCategorySelectedListener: OnEventCategorySelectedListener? = null

    companion object {
        @JvmStatic
        fun newInstance(title: String?, eventId: String?, category: String?) =
            EventMainFragment().apply {
                // These keys must match the ones read in getDataFromArguments, or the values
                // arrive as null.
                arguments = bundleOf(
                    "screen_title" to title,
                    "EventId" to eventId,
                    AppConsts.BUNDLE_ARGUMENT_KEYS.CATEGORY_KEY.key to category,
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupToolbar, since showFilterIcon reads both category and categories.
        getDataFromArguments()
        setupToolbar()
        setupViewPager()
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.VISIBLE)
        AnalyticsUtil.trackScreensForFb(
            activity,
            ScreenName.EVENTS.key
        )
    }

    interface OnEventCategorySelectedListener {
        fun onEventCategorySelected(category: String?)
    }

    private fun getDataFromArguments() {
        title = arguments?.getString("screen_title")
        eventId = arguments?.getString("EventId")
        category = arguments?.getString(AppConsts.BUNDLE_ARGUMENT_KEYS.CATEGORY_KEY.key)
        buildingDataModel = cbreConfig.buildingData
        // The list is cleared only when the building has categories, so a null eventCategories
        // leaves the previous contents in place.
        buildingDataModel?.eventCategories?.let {
            categories.clear()
            categories.addAll(it)
        }
    }

    private fun setupToolbar() {
        val menuModel = context?.let { Utility.getMenuFromAction(it, "event_and_classes") }
        // The else branch takes the whole elvis chain. An invalid title falls back to the menu
        // title, and then to the resource string if the menu title is also missing.
        binding.cbreToolbarView.setTitle(
            if (title.isValid()) title else menuModel?.title
                ?: getStringFromResourceWrapper(R.string.event_classes)
        )
        binding.cbreToolbarView.setOnBackClickListener {
            onBackPressed()
        }

        // A preset category hides the filter, since the events tab is already narrowed.
        showFilterIcon(category.isNullOrEmpty())
    }

    fun setEventCategorySelectedListener(listener: OnEventCategorySelectedListener) {
        eventCategorySelectedListener = listener
    }

    fun showFilterIcon(shouldShow: Boolean) {
        // The icon is shown only when it was asked for and there is at least one category to
        // choose from.
        if (shouldShow && categories.isNotEmpty()) {
            cbreToolbar.setMenuIcon(R.drawable.ic_filter)
            cbreToolbar.setOnMenuClickListener {
                activity?.apply {
                    val list = arrayListOf<String>()
                    // The "All" entry goes at index 0, followed by the category labels in their
                    // stored order.
                    list.add(getStringFromResourceWrapper(R.string.common_all))
                    list.addAll(categories.map { it.label })
                    val fragment = FragmentFilterCategory.newInstance(list)
                    fragment.show(this.supportFragmentManager, fragment.tag)
                    fragment.setOnCategorySelectedListener { category, _ ->
                        val categoryModel = categories.firstOrNull { it.label == category }
                        eventCategorySelectedListener?.onEventCategorySelected(categoryModel?.id?.toString())
                    }
                }
            }
        }
    }

    private fun setupViewPager() {

        // Tab order matters: index 0 is events and index 1 is bookings, which onPageSelected and
        // the select methods depend on.
        val eventsTab = TabAdapter.Tab(
            EventsFragment.newInstance(
                eventId = eventId,
                category = category
            ), getStringFromResourceWrapper(R.string.all_events)
        )
        val myEventsTab = TabAdapter.Tab(
            MyEventsFragment.newInstance(),
            getStringFromResourceWrapper(R.string.my_booking)
        )
        val tabs = mutableListOf(
            eventsTab,
            myEventsTab
        )

        with(binding.eventViewpager) {
            adapter = TabAdapter(childFragmentManager, tabs)
            binding.eventTabs.setupWithViewPager(this)
            // The listener property is set during construction, so it is already non-null here,
            // even though it is declared further down.
            addOnPageChangeListener(onPageChangeListener)
        }
    }

    // The filter icon is only offered on the events tab when no category was preset
    private val onPageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    // The toolbar is null-checked before the icon is restored, and only when no
                    // category was preset.
                    if (cbreToolbar != null && category.isNullOrEmpty()) showFilterIcon(true)
                    AnalyticsUtil.trackScreensForFb(
                        activity,
                        ScreenName.EVENTS.key
                    )
                } else {
                    showFilterIcon(false)
                    AnalyticsUtil.trackScreensForFb(
                        activity,
                        ScreenName.EVENTS_MY_BOOKINGS.key
                    )
                }
            }
        }

    override fun selectFirstTab() {
        // The change is posted to the pager's queue, so it runs after the current work on the UI
        // thread.
        binding.eventViewpager.post {
            binding.eventViewpager.currentItem = 0
        }
    }

    override fun selectLastTab() {
        binding.eventViewpager.post {
            // Index 1 is the last tab because exactly two tabs are created in setupViewPager.
            binding.eventViewpager.currentItem = 1
        }
    }
}
