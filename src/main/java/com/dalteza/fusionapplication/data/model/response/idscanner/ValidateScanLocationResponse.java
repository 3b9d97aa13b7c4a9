/*
 * Server answer on whether access is allowed at a scan location, with that location's name, on top
 * of the fields BaseResponse provides.
 */
package com.dalteza.fusionapplication.data.model.response.idscanner;

import com.dalteza.fusionapplication.data.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ValidateScanLocationResponse extends BaseResponse {

    @SerializedName("allowAccess")
    public boolean allowAccess;

    @SerializedName("locationName")
    public String locationName;

}
