// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.os.Handler;

/** What the BLE manager reports about readers; callbacks run on getHandler(). */
public abstract class BleReaderListener {
    public abstract Handler getHandler();

    public abstract void onReaderDiscovered(BleCallback callback);

    public abstract void onReaderLost(BleCallback callback);

    public abstract void onTouch(BleCallback callback, int rssi);

    public abstract void onAutoUnlock(BleCallback callback, int rssi);

    public abstract void onApiResponse(BleCallback callback, int requestId, String status);

    public abstract void onTlsConnected(BleCallback callback);

    abstract void onConnectError(BleCallback callback);

    abstract void onReaderInRange(BleCallback callback);

    abstract void onScanError();
}
