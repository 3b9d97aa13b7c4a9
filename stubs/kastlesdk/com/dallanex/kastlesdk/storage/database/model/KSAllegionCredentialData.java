// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.storage.database.model;

import java.util.ArrayList;
import java.util.List;

/** Tour credentials of one offline lock, as stored on the phone. */
public class KSAllegionCredentialData {
    private int readerId;
    private String allegionSecurityToken;
    private String tempKey;
    private List<String> securityTokenDataList = new ArrayList<>();
    private List<KSAllegionLockTourData> touringCommand = new ArrayList<>();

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

    public List<KSAllegionLockTourData> getTouringCommand() {
        return touringCommand;
    }

    public void setTouringCommand(List<KSAllegionLockTourData> touringCommand) {
        this.touringCommand = touringCommand;
    }

    /** One lock's credentials: two entries are the same when they are for the same reader. */
    @Override
    public boolean equals(Object other) {
        return other instanceof KSAllegionCredentialData && ((KSAllegionCredentialData) other).readerId == readerId;
    }

    @Override
    public int hashCode() {
        return readerId;
    }
}
