// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// The SDK relays reader events by broadcast; this stand-in relays them in process to the registered listeners.
package com.selbevia.origo.api.ble;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrigoReaderConnectionCallback {
    private static final List<OrigoReaderConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();

    private final Context context;
    private final List<OrigoReaderConnectionListener> registered = new ArrayList<>();

    public OrigoReaderConnectionCallback(Context context) {
        this.context = context;
    }

    public void registerReceiver(OrigoReaderConnectionListener listener) {
        registered.add(listener);
        LISTENERS.add(listener);
    }

    public void unregisterReceiver() {
        LISTENERS.removeAll(registered);
        registered.clear();
    }

    public static void dispatchOpened(OrigoReader reader, OrigoOpeningType type) {
        for (OrigoReaderConnectionListener listener : LISTENERS) {
            listener.onReaderConnectionOpened(reader, type);
        }
    }

    public static void dispatchClosed(OrigoReader reader, OrigoOpeningResult result) {
        for (OrigoReaderConnectionListener listener : LISTENERS) {
            listener.onReaderConnectionClosed(reader, result);
        }
    }

    public static void dispatchFailed(OrigoReader reader, OrigoOpeningType type, OrigoOpeningStatus status) {
        for (OrigoReaderConnectionListener listener : LISTENERS) {
            listener.onReaderConnectionFailed(reader, type, status);
        }
    }
}
