// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// Readers are devices: this stand-in protocol writes the user's virtual card id to the first writable
// characteristic of the reader's service and reports the write's result to the GATT manager.
package com.dallanex.kastlesdk.ble.dallanex.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.dallanex.kastlesdk.ble.bluetooth.KSBLEOperationCallback;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.nio.charset.StandardCharsets;

abstract class KSDallanexReaderGattCallback extends BluetoothGattCallback {
    private final BluetoothGattService service;
    private final KSBLEDallanexDevice device;
    private final KSBLEOperationCallback operationCallback;

    KSDallanexReaderGattCallback(BluetoothGattService service, KSBLEDallanexDevice device, KSBLEOperationCallback operationCallback) {
        this.service = service;
        this.device = device;
        this.operationCallback = operationCallback;
    }

    /** The credential this protocol writes for the card id. */
    abstract byte[] credential(byte[] cardId);

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattCharacteristic target = null;
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            int properties = characteristic.getProperties();
            if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                target = characteristic;
                break;
            }
        }
        if (target == null) {
            operationCallback.onError(gatt, 1, "The reader offers no writable characteristic");
            return;
        }
        byte[] cardId = KSAppPreference.getVirtualCard().getBytes(StandardCharsets.US_ASCII);
        target.setValue(credential(cardId));
        if (!gatt.writeCharacteristic(target)) {
            operationCallback.onErrorWithRetry(gatt);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (device != null && device.getAuthorizeReader() != null) {
                device.getAuthorizeReader().setCredentialsWritten(true);
            }
            KSBLEServiceDataModel.getInstance().setIsVKKGiven(true);
            operationCallback.onSuccess(gatt);
        } else {
            operationCallback.onError(gatt, status, "The reader refused the credential");
        }
    }
}
