// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// The SDK relays HCE events by broadcast; this stand-in keeps the registered listeners in process.
package com.selbevia.origo.api.hce;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrigoHceConnectionCallback {
    private static final List<OrigoHceConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();

    private final Context context;

    public OrigoHceConnectionCallback(Context context) {
        this.context = context;
    }

    public void registerReceiver(OrigoHceConnectionListener listener) {
        LISTENERS.add(listener);
    }
}
