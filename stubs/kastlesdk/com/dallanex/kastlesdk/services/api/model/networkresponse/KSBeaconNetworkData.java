// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.networkresponse;

/** A beacon/reader pair sent with an elevator call. */
public class KSBeaconNetworkData {
    private Integer readerId;
    private String readerDesignator;
    private KSReaderNetworkData readerData;

    public Integer getReaderId() {
        return readerId;
    }

    public void setReaderId(Integer readerId) {
        this.readerId = readerId;
    }

    public String getReaderDesignator() {
        return readerDesignator;
    }

    public void setReaderDesignator(String readerDesignator) {
        this.readerDesignator = readerDesignator;
    }

    public KSReaderNetworkData getReaderData() {
        return readerData;
    }

    public void setReaderData(KSReaderNetworkData readerData) {
        this.readerData = readerData;
    }
}
