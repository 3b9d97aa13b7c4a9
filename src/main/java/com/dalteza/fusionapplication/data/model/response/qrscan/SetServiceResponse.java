/*
 * Gson model returned after setting up a service request, with its id, hash, state, QR code and
 * nested Service and ServiceData.
 */
package com.dalteza.fusionapplication.data.model.response.qrscan;

import com.dalteza.fusionapplication.feature.concierge.complete.ConciergeCompleteViewModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetServiceResponse implements Serializable {

    @SerializedName("id")
    public String serviceId;

    @SerializedName("hash")
    public String hash;

    @SerializedName("processed_by")
    public String processedBy;

    @SerializedName("requestedon")
    public String requestedOn;

    @SerializedName("service_data")
    public ServiceData serviceData;

    @SerializedName("service_type")
    public String serviceType;

    @SerializedName("service")
    public Service service;

    @SerializedName("qrcode")
    public String qrCode;

    @SerializedName("current_state")
    public String currentState;

    /**
     * Combines the service's name and image URL with this response's qrCode and the caller's
     * banner text; service must be non-null or this throws NullPointerException.
     */
    public ConciergeCompleteViewModel mapToConciergeCompleteViewModel(String bannerBoardText) {
        return new ConciergeCompleteViewModel(service.name, qrCode,
                bannerBoardText, service.imageUrl);
    }
}
