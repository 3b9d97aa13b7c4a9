// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSAllegionTourCredentialNetworkResponse {
    private boolean success;
    private String message;
    private KSAllegionTourCredentialsNetworkData data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public KSAllegionTourCredentialsNetworkData getData() {
        return data;
    }

    public void setData(KSAllegionTourCredentialsNetworkData data) {
        this.data = data;
    }
}
