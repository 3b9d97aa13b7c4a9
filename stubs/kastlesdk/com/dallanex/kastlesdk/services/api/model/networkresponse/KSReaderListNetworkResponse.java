// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The cloud's answer to the reader list request: the readers and locks the user may open. */
public class KSReaderListNetworkResponse {
    @SerializedName("IsSuccess")
    private boolean success;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private List<KSReaderNetworkData> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<KSReaderNetworkData> getData() {
        return data;
    }
}
