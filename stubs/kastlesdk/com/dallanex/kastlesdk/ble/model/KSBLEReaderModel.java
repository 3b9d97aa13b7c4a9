// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.model;

/** A reader as the app sees it: zone 1 is out of range; mode 0 hands free, 3 button, 4 PIN, 5 biometric. */
public class KSBLEReaderModel {
    private int readerId;
    private String description;
    private boolean doorOpened;
    private int readerModeOfOperation;
    private int readerRSSI;
    private String readerTypeString;
    private int readerZone;

    public KSBLEReaderModel() {
    }

    public KSBLEReaderModel(KSBLEReaderModel other) {
        readerId = other.readerId;
        description = other.description;
        doorOpened = other.doorOpened;
        readerModeOfOperation = other.readerModeOfOperation;
        readerRSSI = other.readerRSSI;
        readerTypeString = other.readerTypeString;
        readerZone = other.readerZone;
    }

    public int getReaderId() {
        return readerId;
    }

    public void setReaderId(int readerId) {
        this.readerId = readerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDoorOpened() {
        return doorOpened;
    }

    public void setIsDoorOpened(boolean doorOpened) {
        this.doorOpened = doorOpened;
    }

    public int getReaderModeOfOperation() {
        return readerModeOfOperation;
    }

    public void setReaderModeOfOperation(int readerModeOfOperation) {
        this.readerModeOfOperation = readerModeOfOperation;
    }

    public int getReaderRSSI() {
        return readerRSSI;
    }

    public void setReaderRSSI(int readerRSSI) {
        this.readerRSSI = readerRSSI;
    }

    public String getReaderTypeString() {
        return readerTypeString;
    }

    public void setReaderTypeString(String readerTypeString) {
        this.readerTypeString = readerTypeString;
    }

    public int getReaderZone() {
        return readerZone;
    }

    public void setReaderZone(int readerZone) {
        this.readerZone = readerZone;
    }
}
