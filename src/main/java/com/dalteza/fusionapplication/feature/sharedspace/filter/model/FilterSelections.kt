package com.dalteza.fusionapplication.feature.sharedspace.filter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the user chose in the spaces filter. date is yyyy-MM-dd, startTime the time of day,
 * category -100 stands for all categories.
 */
@Parcelize
data class FilterSelections(
    @JvmField val date: String?,
    @JvmField val startTime: String?,
    @JvmField val durationMinutes: Int,
    @JvmField val capacity: Int?,
    @JvmField val features: List<Int>,
    @JvmField val category: Int?,
) : Parcelable
