/*
 * One day's opening entry. The day counts as open twenty-four hours only when it is not closed and
 * both its start and end are "00:00".
 */
package com.dalteza.fusionapplication.data.model.response.loadingbay

import java.io.Serializable

data class OpeningTime(
    val dayNumber: Int, // 1 = sunday, 2 = monday...
    val dayOfWeek: String,
    val startHour: String,
    val endHour: String,
    val isClosed: Boolean
): Serializable
{
    val isTwentyFourHours: Boolean get() =
        startHour == "00:00" && endHour == "00:00" && !isClosed

}
