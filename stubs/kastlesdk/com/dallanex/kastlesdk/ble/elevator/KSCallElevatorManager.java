// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// Elevators are called through the Dallanex cloud, a server (the backend stand-in serves it here): the call names the
// reader and the destination floor (the user's selected floor, else an in-car reader's destination, else the
// building's default floor, as the engine's reader data picks it). A Dallanex reader's call comes with an empty
// beacon: its reader is the one the engine has just written the card to. The cloud's refusal codes go to the engine
// (KSBLEServiceEngine.notifyElevatorError), which tells the app.
package com.dallanex.kastlesdk.ble.elevator;

import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEElevatorUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.KSCloudCallAPI;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCallElevatorNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSCallElevator;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

public class KSCallElevatorManager {
    static final String PATH_CALL_ELEVATOR = "Sdk/api/CallElevator";
    private static final String TAG = "KSCallElevatorManager";

    private static KSCallElevatorManager instance;

    public static synchronized KSCallElevatorManager getInstance() {
        if (instance == null) {
            instance = new KSCallElevatorManager();
        }
        return instance;
    }

    public void invokeCallElevator(KSBeaconNetworkData beacon, String source) {
        KSReaderNetworkData reader = beacon.getReaderData() != null ? beacon.getReaderData() : readerWritten();
        if (reader == null) {
            KSLogger.i(this, TAG, "no reader to call the elevator from (" + source + ")");
            return;
        }
        KSElevatorFloor floor = destination(reader);
        KSCallElevator call = new KSCallElevator();
        call.setReaderId(reader.getReaderId());
        call.setReaderDesignator(reader.getReaderDesignator());
        call.setFloorNumber(floor == null ? null : floor.getFloorNumber());
        call.setSource(source);
        KSLogger.i(this, TAG, "elevator called from reader " + reader.getReaderId() + " to floor " + call.getFloorNumber());
        new KSCloudCallAPI<>(PATH_CALL_ELEVATOR, call, KSCallElevatorNetworkResponse.class, (response, error) -> {
            if (error != null) {
                KSLogger.e(this, TAG, "elevator call not sent: " + error.getCode() + " " + error.getDescription());
            } else if (!response.isSuccess()) {
                KSLogger.i(this, TAG, "elevator call refused: " + response.getErrorCode() + " " + response.getMessage());
                if (response.getErrorCode() != 0) {
                    KSBLEServiceEngine.getInstance().notifyElevatorError(response.getErrorCode());
                }
            }
        }).execute();
    }

    private static KSReaderNetworkData readerWritten() {
        for (KSReaderNetworkData reader : KSBLEServiceDataModel.getInstance().getBLEReaderList()) {
            if (reader.isCredentialsWritten()) {
                return reader;
            }
        }
        return null;
    }

    private static KSElevatorFloor destination(KSReaderNetworkData reader) {
        KSElevatorFloor selected = KSBLEElevatorUtil.getSelectedDestinationFloor(reader);
        if (selected != null) {
            return selected;
        }
        return reader.isTypeCIElevatorInCarReader() ? KSBLEElevatorUtil.getDestinationFloorForInCarReader(reader)
                : KSBLEElevatorUtil.getDefaultFloorNumber(reader, reader.getElevatorBuilding());
    }
}
