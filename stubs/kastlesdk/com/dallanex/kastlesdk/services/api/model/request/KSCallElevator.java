// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.request;

import com.google.gson.annotations.SerializedName;

/** An elevator call sent to the Dallanex cloud: the reader it comes from and the destination floor. */
public class KSCallElevator {
    @SerializedName("ReaderId")
    private Integer readerId;
    @SerializedName("ReaderDesignator")
    private String readerDesignator;
    @SerializedName("FloorNumber")
    private Integer floorNumber;
    @SerializedName("Source")
    private String source;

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

    public Integer getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(Integer floorNumber) {
        this.floorNumber = floorNumber;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
