package com.dalteza.fusionapplication.feature.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderAdapterItem
import com.dalteza.fusionapplication.feature.filter.model.FilterCheckBoxAdapterItem
import com.dalteza.fusionapplication.feature.filter.model.FilterOption
import com.dalteza.fusionapplication.feature.filter.model.FilterRadioAdapterItem
import com.dalteza.fusionapplication.feature.filter.model.FilterSection

/**
 * View Model responsible for providing display data for the filter options
 * Must invoke [buildList] with the filter sections needed for display, and list of un-filtered items
 * to filter and sort. The end result of the two sets of lists is provided in the [filteredData] live data property
 * T is the type of item being filtered
 */
class FilterViewModel<T> : ViewModel() {

    /**
     * Rebuilt by updateData after every selection change: one header per section, then one row per
     * option.
     */
    private val _data = MutableLiveData<List<AdapterItem<*>>>()
    val data: LiveData<List<AdapterItem<*>>> get() = _data

    /**
     * Emits the narrowed list together with the current sections, so the observer also gets the
     * current selection state.
     */
    private val _filteredData = MutableLiveData<Pair<List<T>, List<FilterSection<T>>>>()
    val filteredData: LiveData<Pair<List<T>, List<FilterSection<T>>>> get() = _filteredData

    private var items: List<T> = listOf()
    private val filterSections: ArrayList<FilterSection<T>> = arrayListOf()

    /**
     * Initialise the various properties this model needs to operate
     * [items] the list of un-modified items that need to be filtered and sorted
     * [filterSections] the list of headers and options that need to be displayed
     */
    fun buildList(items: List<T>, filterSections: List<FilterSection<T>>) {
        // Replaces the previous items and sections, so a repeated call does not keep the earlier
        // sections.
        this.items = items
        this.filterSections.clear()
        this.filterSections.addAll(filterSections)
        updateData()
    }

    /**
     * Compute the filtered and sorted list using the selected options in the [filterSections]
     * Will notify the result in the [filteredData] live data property
     */
    fun filterAndSortData() {
        // Sections combine as AND: each section narrows the result of the previous one. For
        // example, with items [a, b, c], a selected single option keeping a and b, and then a
        // later multi-select section accepting a or c, the result is [a].
        filterSections.forEach { section ->
            val singleSelectionOption = section.options
                .filterIsInstance<FilterOption.SingleSelectFilterOption<T>>()
                .find { option -> option.isSelected }
            if (singleSelectionOption != null) {
                // The stored items are overwritten, so a later call starts from this narrowed list
                // rather than the list given to buildList.
                items = items.filter { item -> singleSelectionOption.filter(item) }
            }
            val multiSelectedFilterOption = section.options
                .filterIsInstance<FilterOption.MultiSelectFilterOption<T>>()
                .filter { option -> option.isSelected }
            // Within a section the multi-select options combine as OR: an item stays if any of
            // them accepts it. With none, nothing is removed.
            if (multiSelectedFilterOption.isNotEmpty()) {
                items = items.filter { item ->
                    multiSelectedFilterOption.any { option ->
                        option.filter(item)
                    }
                }
            }
            val sortOption = section.options
                .filterIsInstance<FilterOption.SortOption<T>>()
                .find { option -> option.isSelected }
            // Sorting runs after this section's filters. Filters in later sections keep this
            // order.
            if (sortOption != null) {
                items = sortOption.sort(items)
            }
        }
        _filteredData.value = Pair(items, filterSections)
    }

    private fun updateData() {
        val list: ArrayList<AdapterItem<*>> = arrayListOf()
        filterSections.forEach { section ->
            list.add(HeaderAdapterItem(section.headerTitle))
            section.options.forEach { option ->
                when (option) {
                    is FilterOption.SortOption, is FilterOption.SingleSelectFilterOption ->
                        list.add(FilterRadioAdapterItem(option, ::onFilterSelected))
                    is FilterOption.MultiSelectFilterOption ->
                        list.add(FilterCheckBoxAdapterItem(option, ::onFilterChecked))
                }
            }
        }
        _data.value = list
    }

    private fun onFilterSelected(option: FilterOption<T>) {
        // Lookup relies on identity, because FilterOption does not override equals. Callers must
        // pass the instance from the current sections.
        val existingSectionIndex =
            filterSections.indexOfFirst { section -> section.options.contains(option) }
        val section = filterSections[existingSectionIndex]
        // Selecting one option clears every other option in the same section, so each section
        // holds at most one selection.
        val updatedOptions = section.options.map { updateFilterOption(it, it == option) }
        filterSections[existingSectionIndex] = FilterSection(section.headerTitle, updatedOptions)
        updateData()
    }

    private fun onFilterChecked(option: FilterOption<T>, isSelected: Boolean) {
        val existingSectionIndex = filterSections.indexOfFirst { section ->
            section.options.contains(option)
        }
        val section = filterSections.first { it.options.contains(option) }
        // Only the toggled option is replaced. The others keep their instances and state.
        val updatedOptions = section.options.map {
            if (it == option) updateFilterOption(it, isSelected) else it
        }
        filterSections[existingSectionIndex] = FilterSection(section.headerTitle, updatedOptions)
        updateData()
    }

    /**
     * Will copy old filter option and return an updated filter option with the new [isSelected]
     */
    private fun updateFilterOption(
        option: FilterOption<T>,
        isSelected: Boolean
    ): FilterOption<T> =
        when (option) {
            is FilterOption.SingleSelectFilterOption ->
                FilterOption.SingleSelectFilterOption(option.title, isSelected, option.filter)
            is FilterOption.MultiSelectFilterOption ->
                FilterOption.MultiSelectFilterOption(option.title, isSelected, option.filter)
            is FilterOption.SortOption ->
                FilterOption.SortOption(option.title, isSelected, option.sort)
        }
}
