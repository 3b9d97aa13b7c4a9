package com.dalteza.fusionapplication.feature.filter

import com.dalteza.fusionapplication.feature.filter.model.FilterSection

/**
 * Receives the result of a [FilterBottomSheet]: the items left after filtering and sorting, and
 * the sections with the options as the user left them selected.
 */
interface FilterListener<T> {
    fun onFilterUpdate(filteredItems: List<T>, filterSections: List<FilterSection<T>>)
}
