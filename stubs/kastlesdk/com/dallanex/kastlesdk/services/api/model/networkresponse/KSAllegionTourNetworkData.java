// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSAllegionTourNetworkData {
    private String activeDtTm;
    private long expDtTm;
    private String command;

    public String getActiveDtTm() {
        return activeDtTm;
    }

    public void setActiveDtTm(String activeDtTm) {
        this.activeDtTm = activeDtTm;
    }

    public long getExpDtTm() {
        return expDtTm;
    }

    public void setExpDtTm(long expDtTm) {
        this.expDtTm = expDtTm;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
