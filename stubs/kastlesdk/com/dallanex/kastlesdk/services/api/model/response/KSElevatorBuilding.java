// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.response;

import java.util.ArrayList;
import java.util.List;

/** The floors an elevator serves and the default one. */
public class KSElevatorBuilding {
    private String buildingName;
    private int defaultFloorNumber;
    private List<KSElevatorFloor> elevatorFloorList = new ArrayList<>();

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getDefaultFloorNumber() {
        return defaultFloorNumber;
    }

    public void setDefaultFloorNumber(int defaultFloorNumber) {
        this.defaultFloorNumber = defaultFloorNumber;
    }

    public List<KSElevatorFloor> getElevatorFloorList() {
        return elevatorFloorList;
    }

    public void setElevatorFloorList(List<KSElevatorFloor> elevatorFloorList) {
        this.elevatorFloorList = elevatorFloorList;
    }
}
