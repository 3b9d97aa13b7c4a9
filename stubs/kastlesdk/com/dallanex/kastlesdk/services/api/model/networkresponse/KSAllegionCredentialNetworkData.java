// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.ArrayList;
import java.util.List;

public class KSAllegionCredentialNetworkData {
    private int readerId;
    private String allegionSecurityToken;
    private String tempKey;
    private List<String> securityTokenDataList = new ArrayList<>();
    private List<KSAllegionTourNetworkData> lockTourNetworkDataList = new ArrayList<>();

    public int getReaderId() {
        return readerId;
    }

    public void setReaderId(int readerId) {
        this.readerId = readerId;
    }

    public String getAllegionSecurityToken() {
        return allegionSecurityToken;
    }

    public void setAllegionSecurityToken(String allegionSecurityToken) {
        this.allegionSecurityToken = allegionSecurityToken;
    }

    public String getTempKey() {
        return tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public List<String> getSecurityTokenDataList() {
        return securityTokenDataList;
    }

    public void setSecurityTokenDataList(List<String> securityTokenDataList) {
        this.securityTokenDataList = securityTokenDataList;
    }

    public List<KSAllegionTourNetworkData> getLockTourNetworkDataList() {
        return lockTourNetworkDataList;
    }

    public void setLockTourNetworkDataList(List<KSAllegionTourNetworkData> lockTourNetworkDataList) {
        this.lockTourNetworkDataList = lockTourNetworkDataList;
    }
}
