// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model;

public class KSServiceResponse {
    private KSError error;

    public KSError getError() {
        return error;
    }

    public void setError(KSError error) {
        this.error = error;
    }
}
