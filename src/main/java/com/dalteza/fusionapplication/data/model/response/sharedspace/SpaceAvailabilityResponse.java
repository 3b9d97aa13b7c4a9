/*
 * Holds one month of per-day availability for a space and converts it into calendar day decorators
 * keyed by date string, dropping days before today.
 */
package com.dalteza.fusionapplication.data.model.response.sharedspace;

import com.dalteza.fusionapplication.customview.calendar.DayDecorator;
import com.google.gson.annotations.SerializedName;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The entire API response for SpaceAvailability request.
 */
public class SpaceAvailabilityResponse implements Serializable {

    @SerializedName("space_id")
    public String spaceId;
    @SerializedName("year")
    public int year;
    @SerializedName("month")
    public int month;

    @SerializedName("days")
    public Map<Integer, DailyAvailabilityModel> days;

    public HashMap<String, DayDecorator> mapToDailyEventViewModels() {
        HashMap<String, DayDecorator> hashMap = new HashMap<>();

        for (int day : days.keySet()) {
            DailyAvailabilityModel dailyAvailabilityModel = days.get(day);

            if (isValidDay(day) && dailyAvailabilityModel != null) {
                CalendarDay calendarDay = CalendarDay.from(year, month, day);
                String key = calendarDay.toString();
                // Days without available blocks get capacity 0 whatever their dayCapacity, e.g.
                // dayCapacity 5 with an empty availableBlocks list yields 0.
                int capacity = dailyAvailabilityModel.availableBlocks.isEmpty() ? 0 : dailyAvailabilityModel.dayCapacity;
                DayDecorator dayDecorator = new DayDecorator(capacity, calendarDay);

                // Only decorators that report they will display enter the map, so the result can
                // hold fewer entries than days.
                if (dayDecorator.willDisplay())
                    hashMap.put(key, dayDecorator);
            }
        }

        return hashMap;
    }

    private boolean isValidDay(int day) {
        CalendarDay today = CalendarDay.today();
        int nowYear = today.getYear();
        int nowMonth = today.getMonth();
        int nowDay = today.getDay();

        // Year, then month, then day are compared with today's, so today itself passes; with today
        // on day 10 of the same month, day 9 fails and day 10 passes.
        return (year > nowYear || (year == nowYear && month > nowMonth) ||
                (year == nowYear && month == nowMonth && day >= nowDay));
    }
}
