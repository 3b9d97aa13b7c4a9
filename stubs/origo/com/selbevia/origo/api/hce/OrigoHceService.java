// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): the SDK's HCE
// service, for the phone's SEOS applet AID (declared in the app's manifest as the SDK's merged manifest would bring
// it). An NFC reader is a device: the system hands its APDUs here. While HCE is enabled
// (OrigoReaderConnectionController.enableHce) and the phone carries a key, they go to the phone's SEOS applet through
// SeosReaderConnection (SeosDeviceLink), as a BLE reader's do; the session's events go to the registered listeners
// (OrigoHceConnectionCallback): opened when the applet opens a session for the reader, then on deactivation
// SESSION_COMPLETED if the reader read the credential (SESSION_ERROR if not) and closed with the system's reason,
// and the SDK's log tells of it. Otherwise the applet is not there for the reader (6A82).
package com.selbevia.origo.api.hce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import app.ble.gatt.SeosDeviceLink;

import com.assaabloy.seos.access.apdu.StatusWord;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoReaderConnectionInfoType;
import com.selbevia.origo.api.logger.OrigoLog;

public class OrigoHceService extends HostApduService {
    private SeosDeviceLink link;

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        if (link == null) {
            OrigoMobileKeysApi api = OrigoMobileKeysApi.getInstance();
            SeosDeviceLink opened = api.isInitialized() ? api.getOrigiReaderConnectionController().openHceLink() : null;
            if (opened == null) {
                return StatusWord.FILE_NOT_FOUND.toBytes();
            }
            link = opened;
            OrigoHceConnectionCallback.dispatchOpened();
        }
        link.notifyCharacteristic(commandApdu);
        return link.getResponse();
    }

    @Override
    public void onDeactivated(int reason) {
        if (link == null) {
            return;
        }
        SeosDeviceLink ended = link;
        link = null;
        ended.disconnect();
        OrigoLog.write(this, ended.getCredentialRead() ? "NFC reader opened" : "NFC reader left without the credential");
        OrigoHceConnectionCallback.dispatchInfo(ended.getCredentialRead()
                ? OrigoReaderConnectionInfoType.SESSION_COMPLETED : OrigoReaderConnectionInfoType.SESSION_ERROR);
        OrigoHceConnectionCallback.dispatchClosed(reason);
    }
}
