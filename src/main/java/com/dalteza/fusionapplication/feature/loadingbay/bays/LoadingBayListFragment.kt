/*
 * Shows the loading bays fetched through the view model, lets the user filter them by availability
 * and sort them by name in a bottom sheet, and opens a request screen for a selected bay.
 * handleState turns each Resource from viewModel.state into a loading view, the list, or an empty
 * state. A new fetch result replaces data and clears filteredItems. The option lists are built in
 * onCreate and replaced by whatever the sheet reports back, so the last selections are shown the
 * next time the sheet opens.
 */
package com.dalteza.fusionapplication.feature.loadingbay.bays

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.filter.FilterBottomSheet
import com.dalteza.fusionapplication.feature.filter.FilterListener
import com.dalteza.fusionapplication.feature.filter.model.FilterOption
import com.dalteza.fusionapplication.feature.filter.model.FilterSection
import com.dalteza.fusionapplication.feature.filter.model.Filterable
import com.dalteza.fusionapplication.feature.loadingbay.bays.model.LoadingBayAdapterItem
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import timber.log.Timber

@AndroidEntryPoint
class LoadingBayListFragment : Hilt_LoadingBayListFragment(R.layout.fragment_content), Filterable {

    companion object {
        fun newInstance() = LoadingBayListFragment()
    }

    private val viewModel: LoadingBaysViewModel by viewModels()
    private val binding by viewBinding(FragmentContentBinding::bind)
    /**
     * Last fetched list, unfiltered; the filter sheet always starts from this list.
     */
    private lateinit var data: List<LoadingBayAdapterItem>
    /**
     * Result of the last filter update. onViewCreated treats an empty list here as "no filter
     * applied" and falls back to data.
     */
    private var filteredItems = listOf<LoadingBayAdapterItem>()

    private var bottomSheet: FilterBottomSheet<LoadingBayAdapterItem>? = null
    private var filterOptions: List<FilterOption<LoadingBayAdapterItem>> = emptyList()
    private var sortOptions: List<FilterOption<LoadingBayAdapterItem>> = emptyList()

    init {
        data = emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this, ::handleState)
        // Each emitted bay is logged as an analytics event, with its id and name as parameters,
        // before the request fragment is shown.
        viewModel.selectedBay.observe(this) { loadingBay ->
            AnalyticsUtil.trackEventsWithMap(
                context = context,
                eventName = EventName.LOADING_BAY_NEW_REQUEST.key,
                eventCategory = EventCategory.LOADING_BAY.key,
                itemId = loadingBay.id.toString(),
                params = mapOf(
                    EventParameter.LOADING_BAY_ID.key to loadingBay.id.toString(),
                    EventParameter.LOADING_BAY_NAME.key to loadingBay.name
                ),
            )
            LoadingBayRequestFragment.newInstance(loadingBay).display(requireActivity())
        }
        // In both option lists the first entry starts selected. The default filter accepts every
        // item, and the other two split the bays on isAvailable.
        filterOptions = listOf(
            FilterOption.SingleSelectFilterOption(
                title = getStringFromResourceWrapper(R.string.common_default),
                isSelected = true
            ) { true },
            FilterOption.SingleSelectFilterOption(
                title = getStringFromResourceWrapper(R.string.loading_bay_filter_open),
                isSelected = false
            ) { it.isAvailable },
            FilterOption.SingleSelectFilterOption(
                title = getStringFromResourceWrapper(R.string.loading_bay_filter_closed),
                isSelected = false
            ) { !it.isAvailable },
        )
        // Sort options transform the whole list. Descending sorts ascending by lowercased name,
        // then reverses, so "b", "A", "c" become "c", "b", "A".
        sortOptions = listOf(
            FilterOption.SortOption(
                title = getStringFromResourceWrapper(R.string.common_default),
                isSelected = true
            ) { it },
            FilterOption.SortOption(
                title = getStringFromResourceWrapper(R.string.loading_bay_sort_desc),
                isSelected = false
            ) { items -> items.sortedBy { it.name.lowercase(Locale.getDefault()) }.reversed() },
            FilterOption.SortOption(
                title = getStringFromResourceWrapper(R.string.loading_bay_sort_asc),
                isSelected = false
            ) { items -> items.sortedBy { it.name.lowercase(Locale.getDefault()) } },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because data and filteredItems outlive the view, a recreated view fetches only when both
        // are empty. Otherwise it re-shows the filtered list, or the full list if none.
        if (data.isEmpty() && filteredItems.isEmpty()) getLoadingBays()
        else binding.contentView.withItems(filteredItems.ifEmpty { data })
        binding.contentView.setItemDecorator(SpaceItemDecoration())
        // A pull-to-refresh result goes through handleData, which clears filteredItems but leaves
        // filterOptions and sortOptions as last chosen.
        binding.contentView.onRefresh {
            getLoadingBays()
        }
    }

    private fun getLoadingBays() {
        // The fetch is issued only from inside the block passed to Utility.ifNetworkConnected.
        Utility.ifNetworkConnected(activity) {
            viewModel.fetchLoadingBays()
        }
    }

    override fun onPause() {
        // Closes any open filter sheet on pause; a new sheet is built on the next onFilterPressed.
        bottomSheet?.dismiss()
        super.onPause()
    }

    private fun handleState(state: Resource<List<LoadingBayAdapterItem>>) {
        when (state) {
            is Resource.Success -> handleData(state.data)
            is Resource.Loading -> binding.contentView.showLoading()
            is Resource.Failure -> handleError(state.throwable)
        }
    }

    private fun handleData(data: List<LoadingBayAdapterItem>) {
        this.data = data
        // Fresh data makes the previous filter result stale, so the full list is shown.
        filteredItems = emptyList()
        binding.contentView.withItems(data)
    }

    /**
     * Replaces the list with the loading-bay empty state and logs the throwable, which may be
     * null.
     */
    fun handleError(error: Throwable?) {
        binding.contentView.setEmptyState(
            EmptyStateView.EmptyState(
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_truck),
                title = getStringFromResourceWrapper(R.string.loading_bay_empty_state_title),
                subtitle = getStringFromResourceWrapper(R.string.loading_bay_empty_state_subtitle)
            )
        )
        Timber.e(error)
    }

    override fun onFilterPressed() {
        // Keeps a second sheet from being created while one is still visible.
        if (bottomSheet?.isVisible == true) return
        // The sheet gets the full data, not filteredItems, with the filter section first and the
        // sort section second.
        bottomSheet = FilterBottomSheet.newInstance(
            items = data,
            filterSections = listOf(
                FilterSection(
                    title = getStringFromResourceWrapper(R.string.loading_bay_filter_title),
                    options = filterOptions
                ),
                FilterSection(
                    title = getStringFromResourceWrapper(R.string.loading_bay_sorting_title),
                    options = sortOptions
                ),
            )
        )
        bottomSheet?.filterListener = (object : FilterListener<LoadingBayAdapterItem> {
            override fun onFilterUpdate(
                filteredItems: List<LoadingBayAdapterItem>,
                filterSections: List<FilterSection<LoadingBayAdapterItem>>,
            ) {
                this@LoadingBayListFragment.filteredItems = filteredItems
                binding.contentView.withItems(filteredItems)
                // The list contents have changed, so the view jumps back to the top.
                binding.contentView.recyclerView.scrollToPosition(0)
                // Indexes 0 and 1 depend on the section order passed to newInstance above. Storing
                // the returned options keeps the selections for the next sheet.
                this@LoadingBayListFragment.filterOptions = filterSections[0].options
                this@LoadingBayListFragment.sortOptions = filterSections[1].options
            }
        })
        bottomSheet?.show(parentFragmentManager, null)
    }
}
