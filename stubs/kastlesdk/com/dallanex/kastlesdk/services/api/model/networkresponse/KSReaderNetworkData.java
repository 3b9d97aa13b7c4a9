// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.networkresponse;

/** A reader the user may open, as the Dallanex cloud describes it. */
public class KSReaderNetworkData {
    private Integer readerId;
    private String readerNumber;
    private String readerType;
    private String readerDesignator;
    private String description;
    private int presenceRssi;
    private int fastScanRssi;
    private int actionRssi;
    private int calibratedActionRSSI;
    private int calibratedFastScanRSSI;
    private long doorOpenTime;
    private int gattFailedCounter;
    private int modeOfOperation;
    private String modeOfOperationString;
    private int readerModeOfOperation;
    private boolean NCBLEIntentRequired;
    private int notifyDoorOpen;
    private String readerConfigType;
    private int readerLocation;
    private String readerLocationString;
    private int readerZone;
    private boolean credentialsWritten;
    private boolean DDHallwayReader;
    private boolean intentGiven;
    private boolean LEQReader;
    private boolean offlineTypeLock;
    private boolean smartElevatorReader;
    private boolean touchlessElevatorSupportedForBuilding;
    private boolean typeCIElevatorInCarReader;
    private boolean typeCIHallwayReader;
    private boolean PKOCEnabled;
    private boolean tappedToOpen;
    private String lockSerialNumber;
    private com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding elevatorBuilding;
    private Integer selectedDestinationFloor;
    private Integer inCarDestinationFloor;

    public Integer getReaderId() {
        return readerId;
    }

    public void setReaderId(Integer readerId) {
        this.readerId = readerId;
    }

    public String getReaderNumber() {
        return readerNumber;
    }

    public void setReaderNumber(String readerNumber) {
        this.readerNumber = readerNumber;
    }

    public String getReaderType() {
        return readerType;
    }

    public void setReaderType(String readerType) {
        this.readerType = readerType;
    }

    public String getReaderDesignator() {
        return readerDesignator;
    }

    public void setReaderDesignator(String readerDesignator) {
        this.readerDesignator = readerDesignator;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPresenceRssi() {
        return presenceRssi;
    }

    public void setPresenceRssi(int presenceRssi) {
        this.presenceRssi = presenceRssi;
    }

    public int getFastScanRssi() {
        return fastScanRssi;
    }

    public void setFastScanRssi(int fastScanRssi) {
        this.fastScanRssi = fastScanRssi;
    }

    public int getActionRssi() {
        return actionRssi;
    }

    public void setActionRssi(int actionRssi) {
        this.actionRssi = actionRssi;
    }

    public int getCalibratedActionRSSI() {
        return calibratedActionRSSI;
    }

    public void setCalibratedActionRSSI(int calibratedActionRSSI) {
        this.calibratedActionRSSI = calibratedActionRSSI;
    }

    public int getCalibratedFastScanRSSI() {
        return calibratedFastScanRSSI;
    }

    public void setCalibratedFastScanRSSI(int calibratedFastScanRSSI) {
        this.calibratedFastScanRSSI = calibratedFastScanRSSI;
    }

    public long getDoorOpenTime() {
        return doorOpenTime;
    }

    public void setDoorOpenTime(long doorOpenTime) {
        this.doorOpenTime = doorOpenTime;
    }

    public int getGattFailedCounter() {
        return gattFailedCounter;
    }

    public void setGattFailedCounter(int gattFailedCounter) {
        this.gattFailedCounter = gattFailedCounter;
    }

    public int getModeOfOperation() {
        return modeOfOperation;
    }

    public void setModeOfOperation(int modeOfOperation) {
        this.modeOfOperation = modeOfOperation;
    }

    public String getModeOfOperationString() {
        return modeOfOperationString;
    }

    public void setModeOfOperationString(String modeOfOperationString) {
        this.modeOfOperationString = modeOfOperationString;
    }

    public int getReaderModeOfOperation() {
        return readerModeOfOperation;
    }

    public void setReaderModeOfOperation(int readerModeOfOperation) {
        this.readerModeOfOperation = readerModeOfOperation;
    }

    public boolean getNCBLEIntentRequired() {
        return NCBLEIntentRequired;
    }

    public void setNCBLEIntentRequired(boolean NCBLEIntentRequired) {
        this.NCBLEIntentRequired = NCBLEIntentRequired;
    }

    public int getNotifyDoorOpen() {
        return notifyDoorOpen;
    }

    public void setNotifyDoorOpen(int notifyDoorOpen) {
        this.notifyDoorOpen = notifyDoorOpen;
    }

    public String getReaderConfigType() {
        return readerConfigType;
    }

    public void setReaderConfigType(String readerConfigType) {
        this.readerConfigType = readerConfigType;
    }

    public int getReaderLocation() {
        return readerLocation;
    }

    public void setReaderLocation(int readerLocation) {
        this.readerLocation = readerLocation;
    }

    public String getReaderLocationString() {
        return readerLocationString;
    }

    public void setReaderLocationString(String readerLocationString) {
        this.readerLocationString = readerLocationString;
    }

    public int getReaderZone() {
        return readerZone;
    }

    public void setReaderZone(int readerZone) {
        this.readerZone = readerZone;
    }

    public boolean isCredentialsWritten() {
        return credentialsWritten;
    }

    public void setCredentialsWritten(boolean credentialsWritten) {
        this.credentialsWritten = credentialsWritten;
    }

    public boolean isDDHallwayReader() {
        return DDHallwayReader;
    }

    public void setDDHallwayReader(boolean DDHallwayReader) {
        this.DDHallwayReader = DDHallwayReader;
    }

    public boolean isIntentGiven() {
        return intentGiven;
    }

    public void setIntentGiven(boolean intentGiven) {
        this.intentGiven = intentGiven;
    }

    public boolean isLEQReader() {
        return LEQReader;
    }

    public void setLEQReader(boolean LEQReader) {
        this.LEQReader = LEQReader;
    }

    public boolean isOfflineTypeLock() {
        return offlineTypeLock;
    }

    public void setOfflineTypeLock(boolean offlineTypeLock) {
        this.offlineTypeLock = offlineTypeLock;
    }

    public boolean isSmartElevatorReader() {
        return smartElevatorReader;
    }

    public void setSmartElevatorReader(boolean smartElevatorReader) {
        this.smartElevatorReader = smartElevatorReader;
    }

    public boolean isTouchlessElevatorSupportedForBuilding() {
        return touchlessElevatorSupportedForBuilding;
    }

    public void setTouchlessElevatorSupportedForBuilding(boolean touchlessElevatorSupportedForBuilding) {
        this.touchlessElevatorSupportedForBuilding = touchlessElevatorSupportedForBuilding;
    }

    public boolean isTypeCIElevatorInCarReader() {
        return typeCIElevatorInCarReader;
    }

    public void setTypeCIElevatorInCarReader(boolean typeCIElevatorInCarReader) {
        this.typeCIElevatorInCarReader = typeCIElevatorInCarReader;
    }

    public boolean isTypeCIHallwayReader() {
        return typeCIHallwayReader;
    }

    public void setTypeCIHallwayReader(boolean typeCIHallwayReader) {
        this.typeCIHallwayReader = typeCIHallwayReader;
    }

    public boolean isPKOCEnabled() {
        return PKOCEnabled;
    }

    public void setPKOCEnabled(boolean PKOCEnabled) {
        this.PKOCEnabled = PKOCEnabled;
    }

    public boolean isTappedToOpen() {
        return tappedToOpen;
    }

    public void setTappedToOpen(boolean tappedToOpen) {
        this.tappedToOpen = tappedToOpen;
    }

    public String getLockSerialNumber() {
        return lockSerialNumber;
    }

    public void setLockSerialNumber(String lockSerialNumber) {
        this.lockSerialNumber = lockSerialNumber;
    }

    public com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding getElevatorBuilding() {
        return elevatorBuilding;
    }

    public void setElevatorBuilding(com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding elevatorBuilding) {
        this.elevatorBuilding = elevatorBuilding;
    }

    public Integer getSelectedDestinationFloor() {
        return selectedDestinationFloor;
    }

    public void setSelectedDestinationFloor(Integer selectedDestinationFloor) {
        this.selectedDestinationFloor = selectedDestinationFloor;
    }

    public Integer getInCarDestinationFloor() {
        return inCarDestinationFloor;
    }

    public void setInCarDestinationFloor(Integer inCarDestinationFloor) {
        this.inCarDestinationFloor = inCarDestinationFloor;
    }
}
