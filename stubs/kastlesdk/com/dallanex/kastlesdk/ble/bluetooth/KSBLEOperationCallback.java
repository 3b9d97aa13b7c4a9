// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.bluetooth;

import android.bluetooth.BluetoothGatt;

/** How a reader protocol tells the GATT manager how its credential write ended. */
public interface KSBLEOperationCallback {
    void onSuccess(BluetoothGatt gatt);

    void onError(BluetoothGatt gatt);

    void onError(BluetoothGatt gatt, int error, String errorMessage);

    void onErrorWithRetry(BluetoothGatt gatt);
}
