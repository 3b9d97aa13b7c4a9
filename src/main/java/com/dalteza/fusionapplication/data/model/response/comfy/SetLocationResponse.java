/*
 * Location details returned after setting a location, with building names, floor name and lockout
 * end, all kept as strings on top of the fields BaseResponse provides.
 */
package com.dalteza.fusionapplication.data.model.response.comfy;

import com.dalteza.fusionapplication.data.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

/*model class used to handle the response from the comfy process*/
public class SetLocationResponse extends BaseResponse{

    @SerializedName("locationId")
    public String locationId;

    @SerializedName("locationVisname")
    public String locationVisname;

    @SerializedName("buildingFullname")
    public String buildingFullname;

    @SerializedName("buildingShortname")
    public String buildingShortname;

    @SerializedName("floorName")
    public String floorName;

    /**
     * Kept as the raw JSON string; this class does no parsing of it.
     */
    @SerializedName("lockoutEnd")
    public String lockoutEnd;
}
