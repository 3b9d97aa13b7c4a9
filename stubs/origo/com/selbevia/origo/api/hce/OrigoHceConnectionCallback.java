// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// The SDK relays HCE events by broadcast; this stand-in relays them in process to the registered listeners (the
// session events of the SDK's HCE service, OrigoHceService).
package com.selbevia.origo.api.hce;

import android.content.Context;

import com.selbevia.origo.api.OrigoReaderConnectionInfoType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrigoHceConnectionCallback {
    private static final List<OrigoHceConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();

    private final Context context;
    private final List<OrigoHceConnectionListener> registered = new ArrayList<>();

    public OrigoHceConnectionCallback(Context context) {
        this.context = context;
    }

    public void registerReceiver(OrigoHceConnectionListener listener) {
        registered.add(listener);
        LISTENERS.add(listener);
    }

    public void unregisterReceiver() {
        LISTENERS.removeAll(registered);
        registered.clear();
    }

    static void dispatchOpened() {
        for (OrigoHceConnectionListener listener : LISTENERS) {
            listener.onHceSessionOpened();
        }
    }

    static void dispatchInfo(OrigoReaderConnectionInfoType infoType) {
        for (OrigoHceConnectionListener listener : LISTENERS) {
            listener.onHceSessionInfo(infoType);
        }
    }

    static void dispatchClosed(int reason) {
        for (OrigoHceConnectionListener listener : LISTENERS) {
            listener.onHceSessionClosed(reason);
        }
    }
}
