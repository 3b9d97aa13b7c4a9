package com.dalteza.fusionapplication.data.model.request.qrscan;

/**
 * Identifies a scanned service request: its id and hash from the QR code, and the password typed
 * in.
 */
public class GetScanServiceRequest {

    public String serviceRequestId;
    public String hash;
    public String password;

    public GetScanServiceRequest() {
    }

    public GetScanServiceRequest(String serviceRequestId, String hash, String password) {
        this.serviceRequestId = serviceRequestId;
        this.hash = hash;
        this.password = password;
    }
}
