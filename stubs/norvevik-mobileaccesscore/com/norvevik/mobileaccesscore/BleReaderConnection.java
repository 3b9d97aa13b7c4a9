// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import java.util.HashSet;

/** A connection to one BLE reader that carries API requests; a request can be cancelled by id. */
public class BleReaderConnection {
    protected final HashSet<Integer> openRequests = new HashSet<>();

    public synchronized void cancelRequest(int requestId) {
        openRequests.remove(requestId);
    }
}
