/*
 * Gson model of one booking of a shared space: ids, title, images, capacity, raw and preformatted
 * times, approval status, cancellation cutoff data, integrations, captured fields and external
 * links. BookedSpacesResponse reads it to build each BookedSpaceItem.
 */
package com.dalteza.fusionapplication.data.model.response.sharedspace;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.response.customfields.CompletedCustomField;
import com.dalteza.fusionapplication.data.model.response.integration.Integration;
import com.dalteza.fusionapplication.data.model.response.integration.IntegrationDeserializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookedSpace implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("space_id")
    public String spaceId;

    @SerializedName("title")
    public String title;

    @SerializedName("images")
    public List<String> image_urls;

    @SerializedName("seat_capacity")
    public int seatsCapacity;

    @SerializedName("location")
    public String location;

    @SerializedName("time_start")
    public String startTime;

    @SerializedName("time_end")
    public String endTime;

    /**
     * Preformatted by the server; BookedSpacesResponse joins displayDate and displayTime with a
     * comma into one line of text.
     */
    @SerializedName("display_string_date")
    public String displayDate;

    @SerializedName("display_string_time")
    public String displayTime;

    @SerializedName("display_string_create_time")
    public String createTime;

    @SerializedName("display_string_create_date")
    public String createDate;

    /**
     * May be missing from the JSON; BookedSpacesResponse replaces null with
     * SpaceApprovalStatus.UNKNOWN.
     */
    @Nullable
    @SerializedName("status")
    public SpaceApprovalStatus status;

    @SerializedName("is_past_cancellation_cutoff")
    public boolean isPastCancellationCutOff;

    @SerializedName("cancellation_cutoff_minutes")
    public int cancellationCutoffMinutes;

    @SerializedName("date")
    public String date;

    /**
     * Parsed by IntegrationDeserializer rather than default list handling. The empty-list
     * initializer keeps the list non-null when the key is missing, and the list feeds the
     * door-access check in BookedSpacesResponse.
     */
    @JsonAdapter(IntegrationDeserializer.class)
    @SerializedName("integrations")
    public final List<Integration> integrations = new ArrayList<>();

    @SerializedName("capture_fields")
    public ArrayList<CompletedCustomField> captureFields;

    @SerializedName("external_links")
    public ExternalLinks externalLinks;
}
