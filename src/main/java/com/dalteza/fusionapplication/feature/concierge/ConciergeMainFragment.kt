/*
 * Hosts a tabbed concierge screen: a ViewPager with a service list tab and, unless controls are
 * hidden, a my-requests tab. Launch options travel through the arguments set by newInstance and
 * are read back in onViewCreated. The toolbar filter opens a category picker, maps the chosen
 * label to a category id and forwards it to the list tab when that tab is showing. The first
 * display and each later page change are reported to analytics. selectFirstTab and selectLastTab
 * let the host switch tabs.
 */
package com.dalteza.fusionapplication.feature.concierge

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.data.model.response.Category
import com.dalteza.fusionapplication.databinding.FragmentConciergeMainBinding
import com.dalteza.fusionapplication.feature.categoryfilter.FragmentFilterCategory
import com.dalteza.fusionapplication.feature.concierge.list.ConciergeListFragment
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsFragment
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class ConciergeMainFragment : CbreFragment(R.layout.fragment_concierge_main), MainFragment {

    private val binding by viewBinding(FragmentConciergeMainBinding::bind)

    /**
     * Filled from the building config in onViewCreated; the filter listener resolves chosen labels
     * to ids against this list.
     */
    private val categories = ArrayList<Category>()

    companion object {
        @JvmStatic
        fun newInstance(title: String?, serviceId: String?, category: String?, hideControls: Boolean) =
            ConciergeMainFragment().apply {
                // These keys must match the reads in onViewCreated; title, serviceId and category
                // may be null.
                arguments = bundleOf("title" to title, "service_id" to serviceId, "category" to category, "hide_controls" to hideControls)
            }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("title")
        val serviceId = arguments?.getString("service_id")
        val category = arguments?.getString("category")
        // requireArguments throws if no arguments were set; a missing key reads as false, so the
        // tabs are shown.
        val hideControls = requireArguments().getBoolean("hide_controls")

        // When the config holds no categories, the list stays as it was, and the picker then
        // offers only the "all" entry.
        cbreConfig.buildingData.conciergeCategories?.apply {
            categories.clear()
            categories.addAll(this)
        }

        binding.apply {
            title?.apply {
                cbreToolbar.setTitle(this)
            }

            // region Categories
            cbreToolbar.setMenuIcon(R.drawable.ic_filter)
            cbreToolbar.setOnMenuClickListener {
                val categoriesList = arrayListOf<String>()
                // The localized "all" entry comes first; unless a category shares that label,
                // choosing it gives a null id, which is passed on to the list tab.
                categoriesList.add(getStringFromResourceWrapper(R.string.common_all));
                categoriesList.addAll(categories.map {
                    it.label
                })

                FragmentFilterCategory.newInstance(categoriesList).apply {
                    show(this@ConciergeMainFragment.parentFragmentManager, tag)
                    // Only the label is used and index is ignored; with duplicate labels, the
                    // first matching category's id wins.
                    setOnCategorySelectedListener { selected, index ->
                        val selectedCategoryId = categories.firstOrNull { it.label == selected }?.id
                        val adapter = binding.viewpager.adapter as TabAdapter
                        // The choice reaches only a ConciergeListFragment page; while the requests
                        // tab is showing, it is dropped.
                        val currentFragment = adapter.tabs[binding.viewpager.currentItem].fragment
                        if (currentFragment is ConciergeListFragment) {
                            currentFragment.onCategorySelected(selectedCategoryId?.toString())
                        }
                    }
                }
            }
            // endregion

            binding.tabs.visibility = if (hideControls.not()) View.VISIBLE else View.GONE
            // The list tab is always at index 0 and the requests tab, when present, is last;
            // selectFirstTab and selectLastTab rely on this order.
            val tabs = mutableListOf(
                TabAdapter.Tab(ConciergeListFragment.newInstance(serviceId, category), getStringFromResourceWrapper(R.string.all_services))
            )
            if (hideControls.not()) {
                tabs.add(TabAdapter.Tab(ConciergeRequestsFragment.newInstance(title), getStringFromResourceWrapper(R.string.common_my_request)))
            }
            // childFragmentManager is used because the page fragments are nested inside this
            // fragment.
            binding.viewpager.adapter = TabAdapter(childFragmentManager, tabs)
            binding.tabs.setupWithViewPager(binding.viewpager)

            // The first page is reported here because onPageSelected fires only on later page
            // changes.
            AnalyticsUtil.trackScreensForFb(activity, ScreenName.CONCIERGE_BROWSE.key)

            binding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val adapter = binding.viewpager.adapter as TabAdapter
                    val currentFragment = adapter.tabs[binding.viewpager.currentItem].fragment
                    if (currentFragment is ConciergeListFragment) {
                        AnalyticsUtil.trackScreensForFb(activity, ScreenName.CONCIERGE_BROWSE.key)
                    } else if (currentFragment is ConciergeRequestsFragment) {
                        AnalyticsUtil.trackScreensForFb(activity, EventName.SERVICES_MY_REQUESTS.key)
                        AnalyticsUtil.trackEvent(requireContext(), EventName.SERVICES_MY_REQUESTS, EventCategory.CONCIERGE)
                    }
                }
            })
        }

    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    override fun selectFirstTab() {
        // Posting defers the switch until the view has processed pending work; if no adapter is
        // set yet, nothing changes.
        binding.viewpager.post {
            binding.viewpager.adapter?.let {
                binding.viewpager.currentItem = 0
            }
        }
    }

    override fun selectLastTab() {
        binding.viewpager.post {
            binding.viewpager.adapter?.let {
                // With hide_controls true there is only one tab, so count - 1 is 0 and this
                // selects the same page as selectFirstTab.
                binding.viewpager.currentItem = it.count - 1
            }
        }
    }
}
