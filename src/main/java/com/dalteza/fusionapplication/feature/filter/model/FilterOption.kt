package com.dalteza.fusionapplication.feature.filter.model

import java.io.Serializable

/**
 * Sealed class to represent the filter option and how it should be applied on the list being filtered
 * [title] the string title used to display for this option
 * [isSelected] if this option should be shown as selected
 * There are 3 types of filter options
 *    [SingleSelectFilterOption] for options that filter on a single selected property
 *    [MultiSelectFilterOption] for options that may have multiple selected
 *    [SortOption] for options that determine how the list is sorted
 */
sealed class FilterOption<T>(open val title: String, open val isSelected: Boolean) : Serializable {
    class SingleSelectFilterOption<T>(
        override val title: String,
        override val isSelected: Boolean,
        val filter: (item: T) -> Boolean
    ) : FilterOption<T>(title, isSelected)

    class MultiSelectFilterOption<T>(
        override val title: String,
        override val isSelected: Boolean,
        val filter: (item: T) -> Boolean
    ) : FilterOption<T>(title, isSelected)

    class SortOption<T>(
        override val title: String,
        override val isSelected: Boolean,
        val sort: (items: List<T>) -> List<T>
    ) : FilterOption<T>(title, isSelected)
}
