package com.dalteza.fusionapplication.data.model.response.vms

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import com.dalteza.fusionapplication.utility.extensions.getDayOfWeek
import kotlinx.parcelize.Parcelize

/**
 * The tenant's visitor settings: its name and picture, how many days ahead visits can be booked,
 * the visiting hours of each day of the week and the floors visitors can be given.
 */
@Parcelize
data class VisitorSettings(
    @SerializedName("tenantName")
    val tenantName: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("acceptBookingsInDays")
    val acceptBookingsInDays: Int,
    @SerializedName("accessibleHours")
    val accessibleHours: List<AccessibleHour>,
    @SerializedName("floors")
    val floors: List<VmsFloor>,
    @SerializedName("visitorAccessInformation")
    val visitorAccessInformation: String,
    @SerializedName("visitorPolicy")
    val visitorPolicy: String?,
    @SerializedName("maxVisitors")
    val maxVisitors: Int,
    @SerializedName("buildingName")
    val buildingName: String?,
    @SerializedName("buildingLocation")
    val buildingLocation: String?,
) : Parcelable {

    /**
     * The visiting hours of the calendar's day of the week; every day must be listed.
     */
    fun getAccessibleHourForDay(calendar: Calendar): AccessibleHour =
        accessibleHours.first { it.dayNumber == calendar.getDayOfWeek() }
}
