// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// Elevators are called through the Dallanex cloud, a server: this stand-in records the calls it would send.
package com.dallanex.kastlesdk.ble.elevator;

import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;

import java.util.ArrayList;
import java.util.List;

public class KSCallElevatorManager {
    private static KSCallElevatorManager instance;

    private final List<String> calls = new ArrayList<>();

    public static synchronized KSCallElevatorManager getInstance() {
        if (instance == null) {
            instance = new KSCallElevatorManager();
        }
        return instance;
    }

    public synchronized void invokeCallElevator(KSBeaconNetworkData beacon, String source) {
        calls.add(source + ":" + beacon.getReaderId());
        KSLogger.i(this, "KSCallElevatorManager", "elevator called from " + source);
    }

    public synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }
}
