// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.hce;

import com.selbevia.origo.api.OrigoReaderConnectionInfoType;

public interface OrigoHceConnectionListener {
    void onHceSessionOpened();

    void onHceSessionClosed(int reason);

    void onHceSessionInfo(OrigoReaderConnectionInfoType infoType);
}
