/*
 * Gson model of one day's availability for a shared space: a day capacity and a list of
 * AvailableBlock entries, mapped into display items in block order.
 */
package com.dalteza.fusionapplication.data.model.response.sharedspace;

import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceAvailabilityItem;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailyAvailabilityModel implements Serializable {

    @SerializedName("capacity_day")
    public int dayCapacity;

    @SerializedName("available_blocks")
    public List<AvailableBlock> availableBlocks;

    public List<SpaceAvailabilityItem> mapToSpaceAvailabilityItemList(DateFormats df) {
        List<SpaceAvailabilityItem> availabilityItems = new ArrayList<>();
        // When JavaUtil.isValidList rejects availableBlocks, the method returns an empty list
        // rather than null, so callers need no null check.
        if (JavaUtil.isValidList(availableBlocks)) {
            for (AvailableBlock availableBlock : availableBlocks) {
                availabilityItems.add(availableBlock.mapToSpaceAvailabilityItem(df));
            }
        }

        return availabilityItems;
    }
}
