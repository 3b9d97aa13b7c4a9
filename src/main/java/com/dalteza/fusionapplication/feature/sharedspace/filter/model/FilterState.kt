/*
 * Holds what the spaces filter sheet displays: option lists, each with the chosen index or ids
 * kept beside it, plus the raw date and start time. The getters at the end derive their values
 * from those fields and store nothing.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter.model

import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.data.Timer

/**
 * What the spaces filter sheet renders. The sheet reads some fields under a second name
 * (dateAndTime, timeFrom, capacity, selectableFeatures).
 */
data class FilterState(
    val date: String?,
    val startTime: String?,
    val durationTimers: List<Timer>,
    val durationOptions: List<QuantityPriceOption>,
    val selectedTimerPosition: Int?,
    val selectedDurationPosition: Int?,
    val featureOptions: List<MultiSelectBottomSheet.Selectable>,
    val featuresHint: String?,
    val featuresInfo: String?,
    val selectedFeatures: List<Int>,
    val categoryOptions: List<QuantityPriceOption>,
    val selectedCategory: Int?,
) {
    /**
     * dateAndTime returns only date; no time is joined to it.
     */
    val dateAndTime: String? get() = date
    /**
     * Returns startTime unchanged, read again on every access.
     */
    val timeFrom: String? get() = startTime
    val capacity: Int? get() = selectedDurationPosition
    val selectableFeatures: List<MultiSelectBottomSheet.Selectable> get() = featureOptions
}
