package com.dalteza.fusionapplication.data.model.response.vms

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Visiting hours on one day of the week (dayNumber as Calendar.getDayOfWeek() gives it, 0 = Sunday), as
 * "HH:mm" times; a closed day takes no visitors.
 */
@Parcelize
data class AccessibleHour(
    @SerializedName("dayNumber")
    val dayNumber: Int,
    @SerializedName("startHour")
    val startHour: String,
    @SerializedName("endHour")
    val endHour: String,
    @SerializedName("isClosed")
    val isClosed: Boolean,
) : Parcelable
