/*
 * Holds the state of a shared-space filter screen and turns the user's choices into a filter
 * result. buildState must run first. It fills the state LiveData with duration steps and with
 * feature and category options, preselecting values from an earlier FilterSelections. The update
 * and select methods each copy that state with one field changed, and they do nothing while the
 * state is still null. buildSelections combines the final state with form values and publishes a
 * FilterSelections on filter, and clearSelections resets filter to null.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceFeature
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject

@HiltViewModel
class SpacesFilterViewModel @Inject constructor(
    private val config: CbreConfig,
    private val resources: ResourceProvider
) : ViewModel() {
    private val _state = MutableLiveData<FilterState>()
    val state: LiveData<FilterState> get() = _state

    /**
     * A null value here means no filter is applied; clearSelections sets it back to null.
     */
    private val _filter = MutableLiveData<FilterSelections?>()
    val filter: LiveData<FilterSelections?> get() = _filter

    fun buildState(filter: FilterSelections?, features: List<SharedSpaceFeature>?, screenCategory: Int?) {
        val timerOptions = mutableListOf<Timer>()
        val durationOptions = mutableListOf<QuantityPriceOption>()

        // Gap in minutes between duration options: 30 for the HKL client, otherwise 15.
        val step = if (Config.client == AppConsts.CLIENT.HKL) 30 else 15

        // Builds options from one step up to, but not including, 24 hours. With a step of 15 that
        // gives 15, 30 … 1425, which is 95 entries. Both lists are filled at the same index, so a
        // position chosen in one also fits the other.
        for (i in step until (24 * 60) step step) {
            val timer = Timer(i)
            timer.setDisplayMode(Timer.DisplayMode.HOUR_MINUTE)
            timerOptions.add(timer)
            durationOptions.add(QuantityPriceOption(timer.toString()))
        }

        val featureOptions = features?.map {
            // A feature is preselected when its id, converted to Int, appears in the earlier
            // filter's features.
            MultiSelectBottomSheet.Selectable(it.id, it.name, filter?.features?.contains(it.id.toInt()) ?: false)
        }

        // The category from an earlier filter takes priority over the screen's own category.
        val sharedCategory = filter?.category ?: screenCategory

        val categoryOptions = mutableListOf<QuantityPriceOption>()
        categoryOptions.addAll(config.buildingData.spaceCategories.map {
            QuantityPriceOption(it.id, it.label, sharedCategory == it.id)
        })

        // -100 is the id of the "all categories" option
        val allCategoryLabel = resources.getString(R.string.common_all)
        // Appended last, so it comes after every building category.
        categoryOptions.add(QuantityPriceOption(-100, allCategoryLabel, sharedCategory == -100))

        // The date and start time are joined with a space, which buildSelections splits again. The
        // timer position is -1 when there is no filter or no option matches, and selectedCategory
        // is null when no option id matches.
        _state.value = FilterState(
            date = filter?.takeIf { it.date != null }?.let { "${it.date} ${it.startTime}" },
            startTime = null,
            durationTimers = timerOptions,
            durationOptions = durationOptions,
            selectedTimerPosition = timerOptions.indexOfFirst { filter != null && it.toMinutes() == filter.durationMinutes },
            selectedDurationPosition = filter?.capacity,
            featureOptions = featureOptions ?: emptyList(),
            featuresHint = null,
            featuresInfo = null,
            selectedFeatures = filter?.features ?: emptyList(),
            categoryOptions = categoryOptions,
            selectedCategory = categoryOptions.find { sharedCategory == it.id }?.id,
        )

        // Called only when something is preselected, so that the hint texts are filled; otherwise
        // they stay null.
        if (featureOptions != null && featureOptions.any { it.isSelected }) {
            updateFeatures(featureOptions)
        }
    }

    fun updateFeatures(items: List<MultiSelectBottomSheet.Selectable>) {
        val selected = items.filter { it.isSelected }
        // Ids that are not numeric are dropped.
        val ids = selected.mapNotNull { it.id.toIntOrNull() }

        // For example, two selections give the hint "A, B" and a null info. Five selections give
        // the count-based string for 5 as the hint and all five labels as the info.
        val info = if (selected.size > 3) {
            resources.getString(R.string.vms_multiple_selected, selected.size)
        } else {
            selected.joinToString { it.label }
        }

        val full = if (selected.size > 3) selected.joinToString { it.label } else null

        _state.value = state.value?.copy(
            featureOptions = items,
            featuresHint = info,
            featuresInfo = full,
            selectedFeatures = ids,
        )
    }

    fun updateTimeFrom(calendar: Calendar) {
        // Only the day of the year is compared, not the year. On a matching day, startTime becomes
        // the current time in verbose form; otherwise it is null.
        val today = Calendar.getInstance()
        val todayDay = today.get(Calendar.DAY_OF_YEAR)
        val selectedDay = calendar.get(Calendar.DAY_OF_YEAR)

        val time = if (todayDay == selectedDay) {
            val customTimer = Timer(today.get(Calendar.HOUR_OF_DAY) * 60 + today.get(Calendar.MINUTE))
            customTimer.setDisplayMode(Timer.DisplayMode.VERBOSE)
            customTimer.toString()
        } else null

        _state.value = state.value?.copy(startTime = time)
    }

    fun selectTimer(timerPosition: Int) {
        _state.value = state.value?.copy(selectedTimerPosition = timerPosition)
    }

    fun selectCategory(category: Int) {
        _state.value = state.value?.copy(selectedCategory = category)
    }

    /**
     * Expects the date as "date time" separated by a space, and a timer position already set.
     * Capacity stays null unless the value is a NumberValue.
     */
    fun buildSelections(date: FormFieldValue.StringValue, capacityValue: FormFieldValue) {
        val value = state.value ?: return

        val dateParts = date.data.split(" ")

        val capacity = (capacityValue as? FormFieldValue.NumberValue)?.data

        _filter.value = FilterSelections(
            date = dateParts[0],
            startTime = dateParts[1],
            durationMinutes = value.durationTimers[value.selectedTimerPosition!!].toMinutes(),
            capacity = capacity,
            features = value.selectedFeatures,
            category = value.selectedCategory,
        )
    }

    fun clearSelections() {
        _filter.value = null
    }

    fun onDateSelected(dateTime: String) {
        _state.value = state.value?.copy(date = dateTime)
    }

    companion object
}
