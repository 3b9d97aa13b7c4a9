/*
 * Wraps the bookings list and maps each BookedSpace to a BookedSpaceItem for the bookings screen.
 * Along the way it builds a combined date-time text, a duration from Timer objects, a default
 * status and a door-access flag.
 */
package com.dalteza.fusionapplication.data.model.response.sharedspace;

import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel;
import com.dalteza.fusionapplication.data.Timer;
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpaceItem;
import com.dalteza.fusionapplication.utility.extensions.TypeExtensions;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookedSpacesResponse implements Serializable {

    @SerializedName("bookings")
    public List<BookedSpace> bookings;

    /**
     * Keeps server order; bookings must be non-null.
     */
    public List<BookedSpaceItem> mapToBookedSpaceItemList() {
        List<BookedSpaceItem> mappedList = new ArrayList<>();
        for (BookedSpace space : bookings) {
            // Timers are built from the raw time_start and time_end strings, not from the
            // preformatted display text.
            Timer startTimer = new Timer(space.startTime);
            Timer endTimer = new Timer(space.endTime);

            // For displayDate D and displayTime T, the combined argument becomes "D, T"; a null
            // status becomes UNKNOWN.
            BookedSpaceItem item = new BookedSpaceItem(space.id, space.spaceId, space.title,
                    new ImageSliderViewModel(space.image_urls, true),
                    space.seatsCapacity, space.location,
                    space.displayDate, (space.displayDate + ", " + space.displayTime),
                    space.createDate, space.createTime,
                    space.isPastCancellationCutOff,
                    space.cancellationCutoffMinutes,
                    space.status != null ? space.status : SpaceApprovalStatus.UNKNOWN,
                    space.displayTime,
                    endTimer.diffInMinute(startTimer),
                    space.captureFields,
                    TypeExtensions.canOpenGallagherDoor(space.integrations),
                    space.externalLinks);

            mappedList.add(item);
        }
        return mappedList;
    }
}
