package com.dalteza.fusionapplication.data.model.response

import android.os.Parcelable
import com.dalteza.fusionapplication.data.Timer
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The building's date and time patterns (getBuildingData building.date_formats). Each pattern is a
 * SimpleDateFormat pattern; a missing one leaves the caller's default in force.
 */
@Parcelize
data class DateFormats(
    @SerializedName("short_date_format")
    val shortDateFormat: DateFormat? = null,
    @SerializedName("long_date_format")
    val longDateFormat: DateFormat? = null,
    @SerializedName("short_date_with_time_format")
    val shortDateWithTimeFormat: DateFormat? = null,
    @SerializedName("long_date_with_time_format")
    val longDateWithTimeFormat: DateFormat? = null,
    @SerializedName("time_format")
    val timeFormat: TimeFormat? = null,
) : Parcelable {

    @Parcelize
    data class DateFormat(
        @SerializedName("format")
        val format: String? = null,
    ) : Parcelable

    @Parcelize
    data class TimeFormat(
        @SerializedName("format")
        val format: String? = null,
        @SerializedName("is_lower_am_pm")
        val isLowerAmPm: Boolean = false,
    ) : Parcelable {

        /**
         * A pattern with an am/pm marker ("a") shows 12-hour time, in lower case when asked;
         * one starting with "HH" shows 24-hour time with a leading zero; any other the plain
         * 24-hour time.
         */
        val displayMode: Timer.DisplayMode
            get() = when {
                format?.contains('a') == true ->
                    if (isLowerAmPm) Timer.DisplayMode.AM_PM_LOWER else Timer.DisplayMode.AM_PM
                format?.startsWith("HH") == true -> Timer.DisplayMode.VERBOSE
                else -> Timer.DisplayMode.STANDARD
            }
    }
}
