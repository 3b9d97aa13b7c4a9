/*
 * Shows a bottom sheet that lets the user filter a list of items of type T by the given filter
 * sections. The items and sections travel through the fragment arguments, are read back in
 * onCreate and are handed to FilterViewModel in onViewCreated to build the list. The view model's
 * data fills the list view, and Done calls filterAndSortData. Its filteredData pair is then passed
 * to filterListener and the sheet closes.
 */
package com.dalteza.fusionapplication.feature.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetFilterBinding
import com.dalteza.fusionapplication.feature.filter.model.FilterSection
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlin.jvm.JvmStatic

class FilterBottomSheet<T> : CustomBottomSheet() {
    val viewModel: FilterViewModel<T> by viewModels()
    private val binding: BottomSheetFilterBinding by viewBinding(BottomSheetFilterBinding::bind)
    private var filterableItems: List<T> = emptyList()
    private var filterSections: List<FilterSection<T>> = emptyList()
    /**
     * This is not stored in the arguments, so the caller must set it after newInstance; when it is
     * null the result is dropped.
     */
    var filterListener: FilterListener<T>? = null

    companion object {
        @JvmStatic
        fun <T> newInstance(items: List<T>, filterSections: List<FilterSection<T>>): FilterBottomSheet<T> {
            return FilterBottomSheet<T>().apply {
                // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold,
                // so the lists passed in must be storable there.
                arguments = bundleOf(
                    "items" to items,
                    "filterSections" to filterSections
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet must be created with newInstance: without arguments, null is cast to a
        // non-null List and throws.
        filterableItems = arguments?.get("items") as List<T>
        filterSections = arguments?.get("filterSections") as List<FilterSection<T>>

        viewModel.data.observe(this) { data ->
            binding.filterListView.withItems(data)
        }

        viewModel.filteredData.observe(this) { filteredData ->
            filterListener?.onFilterUpdate(filteredData.first, filteredData.second)
            // The sheet closes after each result is delivered, so a single Done ends the filtering
            // session.
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Open the sheet fully expanded once it is shown
            setOnShowListener { dialog ->
                val sheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                sheet?.let {
                    BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override val rootView: CoordinatorLayout get() {
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.bottom_sheet_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreate, so the lists from the arguments are already set here.
        viewModel.buildList(filterableItems, filterSections)
        binding.doneBtn.setOnClickListener {
            viewModel.filterAndSortData()
        }
    }
}
