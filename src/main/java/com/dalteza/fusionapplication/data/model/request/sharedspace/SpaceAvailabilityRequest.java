package com.dalteza.fusionapplication.data.model.request.sharedspace;

/**
 * Asks for one space's availability over a month (month and year as the calendar gives them).
 */
public class SpaceAvailabilityRequest {

    public final String spaceId;
    public final int month;
    public final int year;

    public SpaceAvailabilityRequest(String spaceId, int month, int year) {
        this.spaceId = spaceId;
        this.month = month;
        this.year = year;
    }
}
