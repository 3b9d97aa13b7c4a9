/*
 * Open and close time strings read from Gson keys "open" and "close", with a full-day check and a
 * formatted range.
 */
package com.dalteza.fusionapplication.data.model.response

import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OpenCloseTime(
    @SerializedName("open")
    val openTime: String,
    @SerializedName("close")
    val closeTime: String,
) : Serializable {
    /**
     * Matches only the exact strings "0:00" and "24:00".
     */
    fun isTwentyFourHours(): Boolean {
        return openTime == "0:00" && closeTime == "24:00"
    }

    fun getAvailabilityTime(dateFormats: DateFormats?): String {
        // 24:00 is replaced by 23:59 before DateTimeUtil formats both ends.
        val close = if (closeTime == "24:00") "23:59" else { closeTime }
        return DateTimeUtil.convertTimeFormat(openTime, dateFormats) + " - " + DateTimeUtil.convertTimeFormat(close, dateFormats)
    }
}
