/*
 * Identifier and name of a scan location returned by the server, along with the fields
 * BaseResponse provides.
 */
package com.dalteza.fusionapplication.data.model.response.idscanner;

import com.dalteza.fusionapplication.data.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class GetScanLocationsResponse extends BaseResponse {

    @SerializedName("locationId")
    public String locationId;

    @SerializedName("locationName")
    public String locationName;

}
