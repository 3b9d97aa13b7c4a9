// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// Allegion locks are devices. This drives one session with a lock: on connect it finds the lock's data service
// and listens to its TX characteristic; the lock's first notification is the challenge (answered with the AUTH
// command), the second the authentication result (0 = accepted, then the CONFIG command, or the UNLOCK command when
// the session unlocks the lock: KSBLEAllegionProcessor), the third the result of that command (0 = configured, or
// opened). An unlock session that ends before the lock's result has failed.
package com.dallanex.kastlesdk.allegion.touring;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.dallanex.kastlesdk.allegion.KSBLEAllegionProcessor;
import com.dallanex.kastlesdk.allegion.touring.commands.KSAllegionTourAuthenticationCommand;
import com.dallanex.kastlesdk.allegion.touring.commands.KSAllegionTourConfigCommand;
import com.dallanex.kastlesdk.allegion.touring.commands.KSAllegionTourWriteCommand;
import com.dallanex.kastlesdk.allegion.touring.commands.KSAllegionUnlockCommand;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;

public class KSAllegionTouringGattCallback extends BluetoothGattCallback {
    /** onReaderConfigureError code 1 makes the manager retry the connection. */
    private static final int ERROR_CONNECTION = 1;
    private static final int ERROR_REJECTED = 3;

    private int notificationCount;
    private boolean answered;

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        KSAllegionTouringManager manager = KSAllegionTouringManager.getInstance();
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            KSAllegionTouringDataModel.getInstance().setBluetoothGatt(gatt);
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            gatt.close();
            KSBLEServiceEngine.getInstance().setConnectionInProgress(false);
            if (status == BluetoothGatt.GATT_SUCCESS || notificationCount > 0) {
                if (!answered && unlocking()) {
                    manager.onReaderConfigureError(ERROR_REJECTED, "the lock did not answer the unlock");
                }
                manager.onDeviceDisconnected();
            } else {
                manager.onReaderConfigureError(ERROR_CONNECTION, "connection failed");
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(KSAllegionTouringDataModel.UUID_DATA_SERVICE);
        if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
            KSAllegionTouringManager.getInstance().onReaderConfigureError(ERROR_REJECTED, "lock data service not found");
            return;
        }
        KSAllegionTouringDataModel.getInstance().setDataService(service);
        BluetoothGattCharacteristic tx = service.getCharacteristic(KSAllegionTouringDataModel.UUID_TX_DATA_CHARACTERISTIC);
        if (tx != null) {
            gatt.setCharacteristicNotification(tx, true);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        KSAllegionTourWriteCommand command = KSAllegionTouringDataModel.getInstance().getCurrentCommand();
        if (command != null && status == BluetoothGatt.GATT_SUCCESS) {
            command.confirmCharacteristicWrite();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (!KSAllegionTouringDataModel.UUID_TX_DATA_CHARACTERISTIC.equals(characteristic.getUuid())) {
            return;
        }
        byte[] value = characteristic.getValue();
        notificationCount++;
        KSAllegionTouringManager manager = KSAllegionTouringManager.getInstance();
        switch (notificationCount) {
            case 1:
                new KSAllegionTourAuthenticationCommand(KSAllegionTouringHelper.bytesToHexString(value), false).execute();
                break;
            case 2:
                if (value != null && value.length > 0 && value[0] == 0) {
                    if (unlocking()) {
                        new KSAllegionUnlockCommand().execute();
                    } else {
                        new KSAllegionTourConfigCommand().execute();
                    }
                } else {
                    manager.onReaderConfigureError(ERROR_REJECTED, "authentication rejected by the lock");
                }
                break;
            default:
                answered = true;
                if (value != null && value.length > 0 && value[0] == 0) {
                    manager.onReaderConfigureSuccess();
                } else {
                    manager.onReaderConfigureError(ERROR_REJECTED, unlocking() ? "unlock refused by the lock" : "configuration rejected by the lock");
                }
                break;
        }
    }

    private static boolean unlocking() {
        return KSBLEAllegionProcessor.isUnlocking(KSAllegionTouringDataModel.getInstance().getBLEDevice());
    }
}
