/*
 * Holds one free time block of a shared space as raw start and end strings.
 */
package com.dalteza.fusionapplication.data.model.response.sharedspace;

import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceAvailabilityItem;
import com.dalteza.fusionapplication.utility.DateTimeUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvailableBlock implements Serializable {

    @SerializedName("time_start")
    public String startTime;

    @SerializedName("time_end")
    public String endTime;


    /**
     * Builds the display label by formatting each end with df and joining them with " - ", and
     * also passes the raw strings; DailyAvailabilityModel calls it once per block.
     */
    SpaceAvailabilityItem mapToSpaceAvailabilityItem(DateFormats df) {
        return new SpaceAvailabilityItem(
                DateTimeUtil.convertTimeFormat(startTime,df) + " - " + DateTimeUtil.convertTimeFormat(endTime,df),
                startTime, endTime
        );
    }
}
