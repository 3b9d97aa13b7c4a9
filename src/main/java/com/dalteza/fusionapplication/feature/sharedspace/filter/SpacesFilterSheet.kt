/*
 * A bottom sheet for choosing shared-space filters: date and time, duration, capacity, features
 * and category. Arguments set by newInstance are read in onViewCreated and passed to the view
 * model to build the first state. Each state is drawn into the fields by render, and field
 * callbacks send changes back to the view model. When the view model emits a finished
 * FilterSelections on filter, the sheet hands it to the listener and dismisses itself. The footer
 * button submits only after the date-time and duration fields pass validation.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceFeature
import com.dalteza.fusionapplication.databinding.BottomSheetSpacesFilterBinding
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterState
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class SpacesFilterSheet : Hilt_SpacesFilterSheet() {
    private val viewModel by viewModels<SpacesFilterViewModel>()
    private val binding by viewBinding<BottomSheetSpacesFilterBinding>(BottomSheetSpacesFilterBinding::bind)
    var listener: FilterListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every state emission goes through render, which rewrites all fields and reattaches their
        // listeners.
        viewModel.state.observe(this, ::render)
        // This is the only place the listener is called; any emitted value, null included, is
        // forwarded before the sheet closes.
        viewModel.filter.observe(this) { filterSelections->
            listener?.onFilterUpdate(filterSelections)
            dismiss()
        }
    }

    /**
     * Supplies the inflated CoordinatorLayout as the root view the overridden base property asks
     * for.
     */
    override val rootView: CoordinatorLayout get() = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding delegate binds to this returned view with
        // BottomSheetSpacesFilterBinding::bind, so the layout inflated here must match that
        // binding.
        return inflater.inflate(R.layout.bottom_sheet_spaces_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or key yields null here, and buildState receives that null as is.
        @Suppress("DEPRECATION")
        val selections = arguments?.getParcelable<FilterSelections>(ARG_SELECTIONS)

        @Suppress("DEPRECATION")
        val features = arguments?.getParcelableArrayList<SharedSpaceFeature>(ARG_FEATURES)

        // The category travels as a string; toIntOrNull turns "7" into 7 and absent or non-numeric
        // text such as "abc" into null.
        val category = arguments?.getString(ARG_CATEGORY)?.toIntOrNull()

        viewModel.buildState(selections, features, category)

        with(binding) {
            dateTimeField.fragmentManager = parentFragmentManager
            dateTimeField.minDateNotice = 0

            // This first listener handles only onDateSelected; render later replaces it with one
            // that also forwards onComplete.
            dateTimeField.listener = object : DateTimeInputView.DateTimeCustomFieldListener {
                override fun onDateSelected(calendar: Calendar) {
                    viewModel.updateTimeFrom(calendar)
                }
            }

            durationField.fragmentManager = parentFragmentManager
            durationField.hideQuantityAndPriceControls = true

            capacityField.label = getStringFromResourceWrapper(R.string.capacity)

            selectedFeaturesInfo.state = InfoLabelView.State.INFO

            categoriesField.fragmentManager = parentFragmentManager
            categoriesField.hideQuantityAndPriceControls = true

            footerButton.setOnClickListener {
                if (isFormValid()) {
                    // Runs only after validation passes; the view model then builds the selections
                    // that arrive through the filter observer.
                    viewModel.buildSelections(
                        binding.dateTimeField.value as FormFieldValue.StringValue,
                        binding.capacityField.value
                    )
                }
            }
            footerButton.setSecondaryButton(
                getStringFromResourceWrapper(R.string.clear_filters)
            ) { viewModel.clearSelections() }
            closeBtn.setOnClickListener { dismiss() }
        }
    }

    /**
     * Both checks run without short-circuiting, so every invalid field shows its error at once.
     */
    private fun isFormValid(): Boolean {
        var isValid = true

        if (with(binding.dateTimeField) { shouldShowError()}) {
            binding.dateTimeField.showError()
            isValid = false
        }

        if (with(binding.durationField) { shouldShowError()}) {
            binding.durationField.showError()
            isValid = false
        }

        return isValid
    }

    internal fun render(data: FilterState) = with(binding) {
        dateTimeField.timeFrom = data.timeFrom
        data.dateAndTime?.let { dateAndTime ->
            dateTimeField.value = FormFieldValue.StringValue(dateAndTime)
        }

        dateTimeField.listener = object : DateTimeInputView.DateTimeCustomFieldListener {
            override fun onDateSelected(calendar: Calendar) {
                viewModel.updateTimeFrom(calendar)
            }

            override fun onComplete(dateTime: String) {
                viewModel.onDateSelected(dateTime)
            }
        }

        // The listener is cleared while options are replaced and the stored position is
        // reselected, so any callback raised by these calls finds no listener to reach the view
        // model.
        durationField.listener = null
        durationField.options = data.durationOptions

        data.selectedTimerPosition?.let { position ->
            durationField.selectItem(position)
        }

        durationField.listener = object : SelectionFormFieldView.SelectionCustomViewListener { override fun onSelected(position: Int) {
            // Only a change is forwarded: with position 2 stored, picking 2 again does nothing.
            if (data.selectedTimerPosition == null || position != data.selectedTimerPosition) {
                viewModel.selectTimer(position)
            }
        } }

        // The capacity is cast to an integer before display, so 12.7 becomes "12".
        data.capacity?.let { capacityVal ->
            capacityField.text = "${capacityVal.toInt()}"
        }

        data.featuresHint?.let { featuresValue ->
            featuresField.value = FormFieldValue.StringValue(featuresValue)
        }

        selectedFeaturesInfo.label = data.featuresInfo
        // The info label is shown only for non-null, non-blank text and hidden otherwise.
        selectedFeaturesInfo.visibility = if (data.featuresInfo != null && data.featuresInfo.isNotBlank()) View.VISIBLE else View.GONE

        // The click handler captures this render's data, so the picker opens with the selectable
        // features of the latest state.
        featuresField.setOnClickListener {
            MultiSelectBottomSheet.newInstance(
                data.selectableFeatures,
                getStringFromResourceWrapper(R.string.features)
            ).apply {
                listener = MultiSelectBottomSheet.OnSelectedListener { options ->
                    viewModel.updateFeatures(options)
                }
            }.show(parentFragmentManager, null)
        }

        categoriesField.options = data.categoryOptions
        categoriesField.listener = object : SelectionFormFieldView.SelectionCustomViewListener { override fun onSelected(position: Int) {
            // The tapped position is mapped to a category id through categoryOptions; the same id
            // as the stored category is not sent again.
            val itemId = data.categoryOptions[position].id
            if (data.selectedCategory == null || (itemId != data.selectedCategory)) {
                viewModel.selectCategory(itemId)
            }
        } }
    }

    /**
     * Receives the selections the view model emits, which may be null.
     */
    fun interface FilterListener {
        fun onFilterUpdate(filterSelections: FilterSelections?)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            features: List<SharedSpaceFeature>,
            selections: FilterSelections?,
            category: String?
        ): SpacesFilterSheet {
            return SpacesFilterSheet().apply {
                // The keys match those read in onViewCreated; a null selections or category is
                // stored as null and read back as null.
                arguments = bundleOf(
                    ARG_FEATURES to features,
                    ARG_SELECTIONS to selections,
                    ARG_CATEGORY to category
                )
            }
        }


        private const val  ARG_FEATURES = "features"
        private const val  ARG_CATEGORY = "category"
        private const val  ARG_SELECTIONS = "selections"

    }
}
