// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.dallanex.gatt;

import android.bluetooth.BluetoothGattService;

import com.dallanex.kastlesdk.ble.bluetooth.KSBLEOperationCallback;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;

/** Reader protocol of the legacy service: the card id as it is. */
public class KSDallanexLegacyReaderGattCallback extends KSDallanexReaderGattCallback {
    public KSDallanexLegacyReaderGattCallback(BluetoothGattService service, KSBLEDallanexDevice device, KSBLEOperationCallback callback) {
        super(service, device, callback);
    }

    @Override
    byte[] credential(byte[] cardId) {
        return cardId.clone();
    }
}
