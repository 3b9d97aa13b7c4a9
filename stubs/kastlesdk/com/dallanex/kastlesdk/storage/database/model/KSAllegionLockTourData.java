// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.storage.database.model;

public class KSAllegionLockTourData {
    private String activeDtTM;
    private String expiryDtTM;
    private String command;

    public String getActiveDtTM() {
        return activeDtTM;
    }

    public void setActiveDtTM(String activeDtTM) {
        this.activeDtTM = activeDtTM;
    }

    public String getExpiryDtTM() {
        return expiryDtTM;
    }

    public void setExpiryDtTM(String expiryDtTM) {
        this.expiryDtTM = expiryDtTM;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
