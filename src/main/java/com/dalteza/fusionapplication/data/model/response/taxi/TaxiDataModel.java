package com.dalteza.fusionapplication.data.model.response.taxi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A taxi stand as the MotherApp integration reports it: where it is, how busy it is (colour
 * "green"/"yellow"/"red", levels 0 to 5 with their descriptions), its status and camera stream, and
 * when it was last updated (epoch milliseconds, 0 when unknown).
 */
public class TaxiDataModel implements Serializable {

    @SerializedName("markerId")
    public String markerId;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("streamUrl")
    public String streamUrl;

    @SerializedName("color")
    public String color;

    @SerializedName("status")
    public String status;

    @SerializedName("vehicleStatus")
    public String vehicleType;

    @SerializedName("taxiLevel")
    public int taxiLevel;

    @SerializedName("taxiCountDescription")
    public String taxiCountDescription;

    @SerializedName("peopleLevel")
    public int peopleLevel;

    @SerializedName("peopleCountDescription")
    public String peopleCountDescription;

    @SerializedName("timestamp")
    public long timestamp;
}
