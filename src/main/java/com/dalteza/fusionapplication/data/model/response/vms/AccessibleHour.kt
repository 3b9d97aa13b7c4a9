package com.dalteza.fusionapplication.data.model.response.vms

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Visiting hours on one day of the week (dayNumber as Calendar.DAY_OF_WEEK, 1 = Sunday), as
 * "HH:mm" times; a closed day takes no visitors.
 */
@Parcelize
data class AccessibleHour(
    @SerializedName("day_number")
    val dayNumber: Int,
    @SerializedName("start_hour")
    val startHour: String,
    @SerializedName("end_hour")
    val endHour: String,
    @SerializedName("is_closed")
    val isClosed: Boolean,
) : Parcelable
