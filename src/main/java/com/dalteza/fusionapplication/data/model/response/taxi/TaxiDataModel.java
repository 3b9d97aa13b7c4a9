package com.dalteza.fusionapplication.data.model.response.taxi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A taxi stand as the MotherApp integration reports it: where it is, how busy it is (colour
 * "green"/"yellow"/"red", levels 0 to 5 with their descriptions), its status and camera stream, and
 * when it was last updated (epoch milliseconds, 0 when unknown).
 */
public class TaxiDataModel implements Serializable {

    @SerializedName("marker_id")
    public String markerId;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("stream_url")
    public String streamUrl;

    @SerializedName("color")
    public String color;

    @SerializedName("status")
    public String status;

    @SerializedName("vehicle_type")
    public String vehicleType;

    @SerializedName("taxi_level")
    public int taxiLevel;

    @SerializedName("taxi_count_description")
    public String taxiCountDescription;

    @SerializedName("people_level")
    public int peopleLevel;

    @SerializedName("people_count_description")
    public String peopleCountDescription;

    @SerializedName("timestamp")
    public long timestamp;
}
