// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.util;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

public final class KSBLEElevatorUtil {
    private KSBLEElevatorUtil() {
    }

    public static KSElevatorFloor getSelectedDestinationFloor(KSReaderNetworkData reader) {
        return floor(reader.getElevatorBuilding(), reader.getSelectedDestinationFloor());
    }

    public static KSElevatorFloor getDestinationFloorForInCarReader(KSReaderNetworkData reader) {
        return floor(reader.getElevatorBuilding(), reader.getInCarDestinationFloor());
    }

    public static KSElevatorFloor getDefaultFloorNumber(KSReaderNetworkData reader, KSElevatorBuilding building) {
        return building == null ? null : floor(building, building.getDefaultFloorNumber());
    }

    private static KSElevatorFloor floor(KSElevatorBuilding building, Integer number) {
        if (building == null || number == null) {
            return null;
        }
        for (KSElevatorFloor floor : building.getElevatorFloorList()) {
            if (floor.getFloorNumber() == number) {
                return floor;
            }
        }
        return null;
    }
}
