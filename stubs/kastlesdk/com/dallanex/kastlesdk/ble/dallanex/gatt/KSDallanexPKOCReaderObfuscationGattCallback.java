// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.dallanex.gatt;

import android.bluetooth.BluetoothGattService;

import com.dallanex.kastlesdk.ble.bluetooth.KSBLEOperationCallback;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;

/** Reader protocol of the PKOC service: the card id framed as tag 0x01, length, value. */
public class KSDallanexPKOCReaderObfuscationGattCallback extends KSDallanexReaderGattCallback {
    public KSDallanexPKOCReaderObfuscationGattCallback(BluetoothGattService service, KSBLEDallanexDevice device, KSBLEOperationCallback callback) {
        super(service, device, callback);
    }

    @Override
    byte[] credential(byte[] cardId) {
        byte[] framed = new byte[cardId.length + 2];
        framed[0] = 0x01;
        framed[1] = (byte) cardId.length;
        System.arraycopy(cardId, 0, framed, 2, cardId.length);
        return framed;
    }
}
