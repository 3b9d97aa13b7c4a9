// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import java.util.HashMap;

/**
 * One BLE reader as the manager tracks it: discovery, range, connection and the reader's own
 * state (in use, locked), its distance estimate and its one-time code's age. Requests sent to it
 * are answered through the listener's onApiResponse: a connected reader answers as
 * {@link OpenpathReaders} does; a request to a reader that is not connected is answered with a
 * null status (a failure).
 */
public class BleCallback extends BleReaderConnection {
    private final int readerId;
    private final BleReaderListener listener;
    boolean discovered;
    boolean inRange;
    boolean connected;
    boolean inUse;
    boolean locked;
    boolean proximityEnabled;
    long distance = -1;
    long codeTime;
    long codeLifetimeMillis = 30000;

    public BleCallback(int readerId, BleReaderListener listener) {
        this.readerId = readerId;
        this.listener = listener;
    }

    public int getReaderId() { return readerId; }

    public boolean isDiscovered() { return discovered; }

    public boolean isInRange() { return inRange; }

    public boolean isConnected() { return connected; }

    public boolean isInUse() { return inUse; }

    public boolean isLocked() { return locked; }

    public boolean isProximityEnabled() { return proximityEnabled; }

    /** Estimated distance, -1 when unknown. */
    public long getDistance() { return distance; }

    /** How long ago the reader's current one-time code was issued. */
    public long getElapsedMillis() { return codeTime == 0 ? 0 : System.currentTimeMillis() - codeTime; }

    /** How long the current one-time code stays valid; 0 when there is none. */
    public long getRemainingMillis() { return codeTime == 0 ? 0 : Math.max(0, codeLifetimeMillis - getElapsedMillis()); }

    public void sendRequest(String path, HashMap<String, String> headers, String body, int requestId, int timeout) {
        synchronized (this) {
            openRequests.add(requestId);
        }
        String status = connected ? OpenpathReaders.answer(readerId, path) : null;
        listener.getHandler().post(() -> {
            boolean open;
            synchronized (BleCallback.this) {
                open = openRequests.remove(requestId);
            }
            if (open) listener.onApiResponse(BleCallback.this, requestId, status);
        });
    }
}
