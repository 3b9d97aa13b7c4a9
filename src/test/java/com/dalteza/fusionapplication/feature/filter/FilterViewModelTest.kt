package com.dalteza.fusionapplication.feature.filter

import com.dalteza.fusionapplication.feature.filter.model.FilterOption
import com.dalteza.fusionapplication.feature.filter.model.FilterRadioAdapterItem
import com.dalteza.fusionapplication.feature.filter.model.FilterSection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With sections built as the loading bay list builds them: a filter section (Default keeps
 * all) and a sort section. Picking a row selects it and clears the rest of its section; Done
 * filters, then sorts, and hands back the sections with their selection.
 */
@RunWith(RobolectricTestRunner::class)
class FilterViewModelTest {

    private data class Bay(val name: String, val open: Boolean)

    private val bays = listOf(Bay("Bay B", true), Bay("Bay C", false), Bay("Bay A", true), Bay("Bay D", true))

    private val open = FilterOption.SingleSelectFilterOption<Bay>("Open", false) { it.open }
    private val ascending = FilterOption.SortOption<Bay>("A-Z", false) { items -> items.sortedBy { it.name } }
    private val sections = listOf(
        FilterSection("Filter", listOf(FilterOption.SingleSelectFilterOption("Default", true) { true }, open,
            FilterOption.SingleSelectFilterOption("Closed", false) { !it.open })),
        FilterSection("Sort", listOf(FilterOption.SortOption("Default", true) { it }, ascending,
            FilterOption.SortOption("Z-A", false) { items -> items.sortedByDescending { it.name } })),
    )

    private fun FilterViewModel<Bay>.radioRows() = data.value!!.filterIsInstance<FilterRadioAdapterItem<Bay>>()

    @Test
    fun pickedRowsFilterThenSortAndOnlyThePickedRowOfASectionStaysSelected() {
        val viewModel = FilterViewModel<Bay>()
        viewModel.buildList(bays, sections)
        assertEquals(8, viewModel.data.value!!.size) // a header and three rows per section

        viewModel.radioRows()[1].onRadioItemSelect(open)
        viewModel.radioRows()[4].onRadioItemSelect(ascending)
        viewModel.filterAndSortData()

        val (filtered, chosen) = viewModel.filteredData.value!!
        assertEquals(listOf("Bay A", "Bay B", "Bay D"), filtered.map { it.name })
        assertEquals(listOf(false, true, false), chosen[0].options.map { it.isSelected })
        assertEquals(listOf(false, true, false), chosen[1].options.map { it.isSelected })
    }
}
