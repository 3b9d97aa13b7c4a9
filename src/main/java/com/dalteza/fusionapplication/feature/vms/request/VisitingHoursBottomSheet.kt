/*
 * Bottom sheet that shows the list of AccessibleHour entries handed to newInstance. The list
 * travels in the fragment arguments and is read back in onViewCreated. There it is sorted by
 * dayNumber, and each entry becomes one text row, worded as either a closed day or a day with
 * start and end hours. Day names come from DateFormatSymbols for the default locale.
 */
package com.dalteza.fusionapplication.feature.vms.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.customview.TextAdapterItem
import com.dalteza.fusionapplication.data.model.response.vms.AccessibleHour
import com.dalteza.fusionapplication.databinding.BottomSheetVmsVisitingHoursBinding
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.text.DateFormatSymbols

/**
 * The building's visiting hours, one row per day of the week from Sunday on.
 */
class VisitingHoursBottomSheet : CustomBottomSheet() {

    /**
     * Bound to the view created in onCreateView, so it is usable only while that view exists;
     * rootView reads it as well.
     */
    private val binding by viewBinding(BottomSheetVmsVisitingHoursBinding::bind)

    override val rootView: CoordinatorLayout
        get() = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_vms_visiting_hours, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vendorName.text = getStringFromResourceWrapper(R.string.vms_accessible_hours)

        // A missing key gives an empty list, and the sheet then shows the title with no rows.
        val hours = requireArguments().getParcelableArrayList<AccessibleHour>(HOURS_KEY).orEmpty()
        // dayNumber counts from 0 = Sunday; the weekday names start at index 1 = Sunday.
        val dayNames = DateFormatSymbols.getInstance().weekdays
        // sortedBy is stable, so two entries with the same dayNumber both appear, in their
        // original order. dayNumber must be 0 to 6: the weekdays array has eight entries, and 7 +
        // 1 indexes past its end.
        binding.openingHoursListView.withItems(
            hours.sortedBy { it.dayNumber }.map { hour ->
                TextAdapterItem(
                    if (hour.isClosed) {
                        // Closed days pass only the day name as the format argument, for example
                        // dayNumber 2, which reads index 3, Tuesday in English.
                        getStringFromResourceWrapper(
                            R.string.vms_visiting_hours_closed_day, dayNames[hour.dayNumber + 1]
                        )
                    } else {
                        // Open days pass the day name, startHour and endHour in that order; the
                        // string resource must take its arguments in the same order.
                        getStringFromResourceWrapper(
                            R.string.vms_visiting_hours_day, dayNames[hour.dayNumber + 1], hour.startHour, hour.endHour
                        )
                    }
                )
            }
        )
    }

    companion object {
        private const val HOURS_KEY = "accessibleHours"

        fun newInstance(accessibleHours: List<AccessibleHour>) = VisitingHoursBottomSheet().apply {
            // The copy into a new ArrayList means later changes to the caller's list do not reach
            // the sheet's arguments.
            arguments = bundleOf(HOURS_KEY to ArrayList(accessibleHours))
        }
    }
}
