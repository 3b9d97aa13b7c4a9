// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

public class KSAllegionTourCredentialResponse extends KSServiceResponse {
    private KSAllegionTourCredentialsData data;

    public KSAllegionTourCredentialsData getData() {
        return data;
    }

    public void setData(KSAllegionTourCredentialsData data) {
        this.data = data;
    }
}
