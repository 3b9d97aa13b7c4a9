/*
 * Row model for one booked shared space, with public final fields set once in the constructor. The
 * bookings adapter reads these fields directly to fill the card, show or hide the unlock and
 * cancellation views, and pass values to its click callbacks. The fragment reads spaceId and title
 * for analytics and for opening the detail screen.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings;

import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel;
import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.response.customfields.CompletedCustomField;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SpaceApprovalStatus;

import java.util.ArrayList;

public class BookedSpaceItem extends BaseItem {

    /**
     * Booking reference: shown as the reference ID and passed to the unlock and cancel callbacks.
     */
    public final String bookId;
    public final String spaceId;
    public final String title;
    public final ImageSliderViewModel imageSlider;
    public final int seats;
    public final String location;
    public final String date;
    public final String descriptionDateTime;
    public final String createDate;
    public final String createTime;
    /**
     * When true, the adapter shows the cancellation-not-allowed notice and no cancel window. The
     * cancel callback still receives both this flag and the minutes.
     */
    public final boolean isPastCancellationCutOff;
    /**
     * Cancel window in minutes. The adapter shows it only when it is above zero and the cutoff has
     * not passed.
     */
    public final int cancellationCutoffMinutes;
    /**
     * PENDING and APPROVED each get a coloured status label; every other value hides the label. A
     * null value would throw in the adapter's switch.
     */
    public final SpaceApprovalStatus status;
    public final String displayTime;
    public final int durationMins;
    public final ArrayList<CompletedCustomField> customFieldList;
    /**
     * Controls only whether the unlock button is visible.
     */
    public final boolean canOpenDoor;
    public final ExternalLinks externalLinks;

    public BookedSpaceItem(String bookId, String spaceId, String title, ImageSliderViewModel imageSlider, int seats,
                           String location, String date, String descriptionDateTime, String createDate, String createTime,
                           boolean isPastCancellationCutOff, int cancellationCutoffMinutes, SpaceApprovalStatus status,
                           String displayTime, int durationMins, ArrayList<CompletedCustomField> customFieldList,
                           boolean canOpenDoor, ExternalLinks externalLinks) {
        this.bookId = bookId;
        this.spaceId = spaceId;
        this.title = title;
        this.imageSlider = imageSlider;
        this.seats = seats;
        this.location = location;
        this.date = date;
        this.descriptionDateTime = descriptionDateTime;
        this.createDate = createDate;
        this.createTime = createTime;
        this.isPastCancellationCutOff = isPastCancellationCutOff;
        this.cancellationCutoffMinutes = cancellationCutoffMinutes;
        this.status = status;
        this.displayTime = displayTime;
        this.durationMins = durationMins;
        this.customFieldList = customFieldList;
        this.canOpenDoor = canOpenDoor;
        this.externalLinks = externalLinks;
    }
}
