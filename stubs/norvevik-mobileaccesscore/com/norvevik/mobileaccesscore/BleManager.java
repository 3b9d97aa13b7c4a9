// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.util.ArrayList;
import java.util.Collections;
import javax.net.ssl.SSLContext;

/**
 * The BLE side of the SDK: scanning for readers, the per-reader state ({@link BleCallback}) and
 * the per-reader unlock settings. No radio is driven here: while scanning, the readers in range
 * are those {@link OpenpathReaders} names; each is discovered and connected at once, and one that
 * leaves range is lost: it stays known, out of range and disconnected, its distance unknown.
 */
public class BleManager implements OpenpathReaders.Radio {
    /** What the manager asks of the service for reader sessions. */
    public interface HttpCallbacks {
        int getMobileId();

        String getUserAgent();

        SSLContext createSslContext();

        boolean hasMatchingCommand(int id);

        boolean hasPendingBleRequest(int readerId);

        String getHostname(int readerId);
    }

    private final Context context;
    private final BleReaderListener listener;
    private final HttpCallbacks httpCallbacks;
    private final BluetoothController bluetoothController;
    private final SparseArray<BleCallback> readers = new SparseArray<>();
    private final SparseBooleanArray autoUnlock = new SparseBooleanArray();
    private final SparseIntArray autoUnlockRssi = new SparseIntArray();
    private final SparseIntArray capTouchRssi = new SparseIntArray();
    private String environment;
    private boolean scanning;
    private boolean stopped;

    public BleManager(Context context, BleReaderListener listener, HttpCallbacks httpCallbacks, BluetoothController bluetoothController) {
        this.context = context;
        this.listener = listener;
        this.httpCallbacks = httpCallbacks;
        this.bluetoothController = bluetoothController;
    }

    public void setEnvironment(String environment) { this.environment = environment; }

    public synchronized void setAutoUnlock(int readerId, boolean enabled, int rssi) {
        autoUnlock.put(readerId, enabled);
        autoUnlockRssi.put(readerId, rssi);
    }

    public synchronized void setCapTouchRssi(int readerId, int rssi) {
        capTouchRssi.put(readerId, rssi);
    }

    /** The reader's state, or null when it has not been seen. */
    public synchronized BleCallback getReader(int readerId) {
        return readers.get(readerId);
    }

    /** Readers in range with a known distance, nearest first, at most count of them. */
    public synchronized ArrayList<OpenpathReader> getReadersInRange(int count) {
        ArrayList<OpenpathReader> list = new ArrayList<>();
        for (int i = 0; i < readers.size(); i++) {
            BleCallback r = readers.valueAt(i);
            if (r.isInRange() && r.getDistance() != -1) list.add(new OpenpathReader(r.getReaderId(), r.getDistance()));
        }
        Collections.sort(list, (a, b) -> Long.compare(a.distance, b.distance));
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    public boolean isBluetoothAvailable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothOn() {
        return bluetoothController.isBluetoothEnabled();
    }

    /** Bluetooth is on and the app may use it. */
    public boolean isEnabled() {
        return isBluetoothOn() && bluetoothController.hasBluetoothPermission(context);
    }

    public boolean isReady() {
        return !stopped && isEnabled();
    }

    public boolean hasLocationPermission() {
        return bluetoothController.hasFineLocationPermission(context);
    }

    public boolean isBackgroundLocationAllowed() {
        return hasLocationPermission();
    }

    public synchronized boolean isScanning() { return scanning; }

    /** A scan is running or a reader is connected. */
    public synchronized boolean isActive() {
        if (scanning) return true;
        for (int i = 0; i < readers.size(); i++) {
            if (readers.valueAt(i).isConnected()) return true;
        }
        return false;
    }

    public synchronized void startScan() {
        if (!isEnabled()) {
            listener.getHandler().post(listener::onScanError);
            return;
        }
        stopped = false;
        scanning = true;
        OpenpathReaders.listen(this);
        onReadersChanged();
    }

    public synchronized void stopScan() {
        scanning = false;
        OpenpathReaders.stopListening(this);
    }

    /** Readers that came into range are discovered and connected; those that left are lost (and kept). */
    @Override
    public synchronized void onReadersChanged() {
        if (!scanning) return;
        ArrayList<Integer> near = OpenpathReaders.inRange();
        for (int i = readers.size() - 1; i >= 0; i--) {
            BleCallback gone = readers.valueAt(i);
            if (near.contains(gone.getReaderId()) || !gone.inRange) continue;
            gone.inRange = false;
            gone.connected = false;
            gone.distance = -1;
            listener.getHandler().post(() -> listener.onReaderLost(gone));
        }
        for (int readerId : near) {
            if (readers.get(readerId) != null && readers.get(readerId).isInRange()) continue;
            BleCallback reader = new BleCallback(readerId, listener);
            reader.discovered = true;
            reader.inRange = true;
            reader.connected = true;
            reader.distance = 1;
            readers.put(readerId, reader);
            listener.getHandler().post(() -> {
                listener.onReaderDiscovered(reader);
                listener.onReaderInRange(reader);
                listener.onTlsConnected(reader);
            });
        }
    }

    /** Forgets the readers seen so far. */
    public synchronized void clearDevices() { readers.clear(); }

    public synchronized void refresh() {
        if (scanning) {
            stopScan();
            startScan();
        }
    }

    public synchronized void restart() {
        stopScan();
        clearDevices();
        startScan();
    }

    /** Starts over after a Bluetooth failure: readers are dropped and a running scan restarts. */
    public synchronized void repairBluetooth() {
        boolean wasScanning = scanning;
        stopScan();
        clearDevices();
        if (wasScanning) startScan();
    }

    /** Forgets the user's readers and settings. */
    public synchronized void clear() {
        clearDevices();
        autoUnlock.clear();
        autoUnlockRssi.clear();
        capTouchRssi.clear();
    }

    public synchronized void stop() {
        stopScan();
        clearDevices();
        stopped = true;
    }
}
