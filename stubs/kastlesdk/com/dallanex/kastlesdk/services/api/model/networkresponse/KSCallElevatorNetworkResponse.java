// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import com.google.gson.annotations.SerializedName;

/** The cloud's answer to an elevator call: on a refusal, the elevator error code (101..104). */
public class KSCallElevatorNetworkResponse {
    @SerializedName("IsSuccess")
    private boolean success;
    @SerializedName("Message")
    private String message;
    @SerializedName("ErrorCode")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
