// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// Readers are devices: while scanning with a key on the phone, this stand-in finds the one reader it offers and
// reports the opening (opened, then closed with a success result) through OrigoReaderConnectionCallback.
package com.selbevia.origo.api;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selbevia.origo.api.ble.OrigoOpeningResult;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback;
import com.selbevia.origo.api.ble.OrigoScanConfiguration;

public final class OrigoReaderConnectionController {
    /** The reader this stand-in offers. */
    public static final OrigoReader STAND_IN_READER = new OrigoReader("Stand-in reader", "00:00:00:00:00:01");

    private final Context context;
    private final OrigoScanConfiguration scanConfiguration;
    private final OrigoMobileKeys mobileKeys;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning;
    private boolean hceEnabled;
    private Notification scanNotification;

    OrigoReaderConnectionController(Context context, OrigoScanConfiguration scanConfiguration, OrigoMobileKeys mobileKeys) {
        this.context = context.getApplicationContext();
        this.scanConfiguration = scanConfiguration;
        this.mobileKeys = mobileKeys;
    }

    public OrigoScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isHceEnabled() {
        return hceEnabled;
    }

    public Notification getScanNotification() {
        return scanNotification;
    }

    public void startForegroundScanning(Notification notification) {
        scanning = true;
        scanNotification = notification;
        handler.post(this::offerReader);
    }

    public void stopScanning() {
        scanning = false;
        scanNotification = null;
    }

    public void enableHce() {
        hceEnabled = true;
    }

    public void disableHce() {
        hceEnabled = false;
    }

    private void offerReader() {
        if (!scanning || !hasKey()) {
            return;
        }
        OrigoReaderConnectionCallback.dispatchOpened(STAND_IN_READER, OrigoOpeningType.PROXIMITY);
        OrigoReaderConnectionCallback.dispatchClosed(STAND_IN_READER,
                new OrigoOpeningResult(OrigoOpeningType.PROXIMITY, OrigoOpeningStatus.SUCCESS));
    }

    private boolean hasKey() {
        try {
            return mobileKeys.isEndpointSetupComplete() && !mobileKeys.listMobileKeys().isEmpty();
        } catch (OrigoMobileKeysException e) {
            return false;
        }
    }
}
