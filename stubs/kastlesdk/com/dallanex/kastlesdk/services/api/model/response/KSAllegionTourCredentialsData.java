// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;
import java.util.ArrayList;
import java.util.List;

public class KSAllegionTourCredentialsData {
    private List<KSAllegionCredentialData> credentialData = new ArrayList<>();

    public List<KSAllegionCredentialData> getCredentialData() {
        return credentialData;
    }

    public void setCredentialData(List<KSAllegionCredentialData> credentialData) {
        this.credentialData = credentialData;
    }
}
