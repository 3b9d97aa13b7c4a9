// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.model;

import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import java.util.ArrayList;
import java.util.List;

/** A reader model with the elevator data of the reader. */
public class KSBLEElevatorReader extends KSBLEReaderModel {
    private String identifier;
    private long doorOpenTime;
    private boolean NCBLEIntentRequired;
    private String readerModeOfOperationString;
    private int readerType;
    private String deviceType;
    private boolean readerTappingEnabled;
    private boolean smartElevatorReader;
    private boolean inCarReader;
    private boolean DDHallwayReader;
    private boolean typeCIHallwayReader;
    private List<KSElevatorFloor> elevatorFloorList = new ArrayList<>();
    private KSElevatorFloor destinationFloor;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public long getDoorOpenTime() {
        return doorOpenTime;
    }

    public void setDoorOpenTime(long doorOpenTime) {
        this.doorOpenTime = doorOpenTime;
    }

    public boolean getNCBLEIntentRequired() {
        return NCBLEIntentRequired;
    }

    public void setNCBLEIntentRequired(boolean NCBLEIntentRequired) {
        this.NCBLEIntentRequired = NCBLEIntentRequired;
    }

    public String getReaderModeOfOperationString() {
        return readerModeOfOperationString;
    }

    public void setReaderModeOfOperationString(String readerModeOfOperationString) {
        this.readerModeOfOperationString = readerModeOfOperationString;
    }

    public int getReaderType() {
        return readerType;
    }

    public void setReaderType(int readerType) {
        this.readerType = readerType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isReaderTappingEnabled() {
        return readerTappingEnabled;
    }

    public void setIsReaderTappingEnabled(boolean readerTappingEnabled) {
        this.readerTappingEnabled = readerTappingEnabled;
    }

    public boolean isSmartElevatorReader() {
        return smartElevatorReader;
    }

    public void setIsSmartElevatorReader(boolean smartElevatorReader) {
        this.smartElevatorReader = smartElevatorReader;
    }

    public boolean isInCarReader() {
        return inCarReader;
    }

    public void setIsInCarReader(boolean inCarReader) {
        this.inCarReader = inCarReader;
    }

    public boolean isDDHallwayReader() {
        return DDHallwayReader;
    }

    public void setIsDDHallwayReader(boolean DDHallwayReader) {
        this.DDHallwayReader = DDHallwayReader;
    }

    public boolean isTypeCIHallwayReader() {
        return typeCIHallwayReader;
    }

    public void setIsTypeCIHallwayReader(boolean typeCIHallwayReader) {
        this.typeCIHallwayReader = typeCIHallwayReader;
    }

    public List<KSElevatorFloor> getElevatorFloorList() {
        return elevatorFloorList;
    }

    public void setElevatorFloorList(List<KSElevatorFloor> elevatorFloorList) {
        this.elevatorFloorList = elevatorFloorList;
    }

    public KSElevatorFloor getDestinationFloor() {
        return destinationFloor;
    }

    public void setDestinationFloor(KSElevatorFloor destinationFloor) {
        this.destinationFloor = destinationFloor;
    }
}
