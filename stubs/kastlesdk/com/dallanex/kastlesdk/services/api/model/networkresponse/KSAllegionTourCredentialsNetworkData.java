// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.ArrayList;
import java.util.List;

public class KSAllegionTourCredentialsNetworkData {
    private int gracePeriod;
    private List<KSAllegionCredentialNetworkData> credentialNetworkData = new ArrayList<>();

    public int getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(int gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public List<KSAllegionCredentialNetworkData> getCredentialNetworkData() {
        return credentialNetworkData;
    }

    public void setCredentialNetworkData(List<KSAllegionCredentialNetworkData> credentialNetworkData) {
        this.credentialNetworkData = credentialNetworkData;
    }
}
