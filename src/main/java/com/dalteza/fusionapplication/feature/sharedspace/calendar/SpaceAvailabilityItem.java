package com.dalteza.fusionapplication.feature.sharedspace.calendar;

import com.dalteza.fusionapplication.common.base.list.BaseItem;

/**
 * One free block of a day: availableBlock is the display label, startTime and endTime the raw
 * server times.
 */
public class SpaceAvailabilityItem extends BaseItem {
    public final String availableBlock;
    public final String startTime;
    public final String endTime;

    public SpaceAvailabilityItem(String availableBlock, String startTime, String endTime) {
        this.availableBlock = availableBlock;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
