// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// While scanning, the phone serves readers from its GATT server (app/ble/gatt's BleGattServer, one service for the
// scan configuration's lock service code; the UUID templates below are this stand-in's own). A reader is a device:
// it connects, subscribes, and writes APDUs that go to the phone's SEOS applet through SeosReaderConnection
// (SeosDeviceLink); the reader's connection is reported opened, and when it goes, closed with SUCCESS if it read the
// credential, or failed with NO_KEY if not (through OrigoReaderConnectionCallback). No server is started on a phone
// of a legacy manufacturer (LegacyManufacturerCheck). With HCE enabled, an NFC reader's session (the SDK's HCE
// service, OrigoHceService) goes to the applet the same way. A failed transaction is reported (ErrorReport) to the
// GATT event log (LoggingGattEventListener) and the SDK's log.
package com.selbevia.origo.api;

import android.app.Notification;
import android.content.Context;

import app.ble.gatt.BleGattServer;
import app.ble.gatt.CardTransactionException;
import app.ble.gatt.ConnectHandler;
import app.ble.gatt.DeviceInfo;
import app.ble.gatt.DeviceLink;
import app.ble.gatt.ErrorReport;
import app.ble.gatt.GattConfig;
import app.ble.gatt.GattEventListener;
import app.ble.gatt.GattProfile;
import app.ble.gatt.LegacyManufacturerCheck;
import app.ble.gatt.LoggingGattEventListener;
import app.ble.gatt.SeosDeviceLink;
import app.ble.gatt.ServerSettings;

import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.selbevia.origo.api.ble.OrigoOpeningResult;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback;
import com.selbevia.origo.api.ble.OrigoScanConfiguration;
import com.selbevia.origo.api.logger.OrigoLog;

import java.util.Collections;

public final class OrigoReaderConnectionController {
    /** The templates of the phone's reader service: the lock service code goes into the service's first and the characteristic's last 32 bits. */
    public static final String SERVICE_UUID = "00000000-5e05-4d00-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID = "5e05c0de-5e05-4d00-8000-000000000000";
    public static final String DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    private final Context context;
    private final OrigoScanConfiguration scanConfiguration;
    private final OrigoMobileKeys mobileKeys;
    private final GattEventListener events = new LoggingGattEventListener();
    private boolean scanning;
    private boolean hceEnabled;
    private Notification scanNotification;
    private BleGattServer server;
    private SeosDeviceLink link;
    private OrigoReader reader;

    OrigoReaderConnectionController(Context context, OrigoScanConfiguration scanConfiguration, OrigoMobileKeys mobileKeys) {
        this.context = context.getApplicationContext();
        this.scanConfiguration = scanConfiguration;
        this.mobileKeys = mobileKeys;
        mobileKeys.seos().listen(event -> {
            if (event instanceof CardTransactionException) {
                CardTransactionException failure = (CardTransactionException) event;
                events.onResult(new ErrorReport(failure.getCallback(), (Exception) failure.getCause()));
                OrigoLog.write(this.context, "reader transaction failed: " + failure.getCause());
            }
        });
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
        if (server == null && !LegacyManufacturerCheck.INSTANCE.isLegacyManufacturer()) {
            BleGattServer started = new BleGattServer(new GattConfig(false), context, new ServerSettings(new Readers()),
                    new GattProfile(Collections.singletonList(scanConfiguration.getLockServiceCode()), SERVICE_UUID, CHARACTERISTIC_UUID, DESCRIPTOR_UUID));
            server = started;
            // start() waits for the Bluetooth stack to confirm each service it adds
            Thread thread = new Thread(started::start, "origo-gatt-server");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public void stopScanning() {
        scanning = false;
        scanNotification = null;
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public void enableHce() {
        hceEnabled = true;
    }

    public void disableHce() {
        hceEnabled = false;
    }

    /** The link to the phone's SEOS applet for an NFC reader: null while HCE is disabled or no session opens (no key). */
    public SeosDeviceLink openHceLink() {
        if (!hceEnabled) {
            return null;
        }
        SeosDeviceLink nfc = new SeosDeviceLink(mobileKeys.seos());
        return nfc.isAllowed(new DeviceInfo("NFC", null)) ? nfc : null;
    }

    /** What the phone's GATT server tells of the readers that connect to it. */
    private final class Readers implements ConnectHandler {
        @Override
        public void onStateChanged(SessionState state) {
            if (state == SessionState.CONNECTED && reader != null) {
                OrigoReaderConnectionCallback.dispatchOpened(reader, OrigoOpeningType.PROXIMITY);
            }
        }

        @Override
        public boolean checkAddress(String address) {
            return scanning;
        }

        @Override
        public DeviceLink createLink(DeviceInfo info) {
            link = new SeosDeviceLink(mobileKeys.seos());
            reader = new OrigoReader(info.getName(), info.address());
            return link;
        }

        @Override
        public void onServerClosed() {
        }

        @Override
        public void onServerStarted() {
        }

        @Override
        public void onDisconnect(DeviceInfo info, SessionState state) {
            if (reader == null || link == null) {
                return;
            }
            if (link.getCredentialRead()) {
                OrigoLog.write(context, "reader " + reader.getAddress() + " opened");
                OrigoReaderConnectionCallback.dispatchClosed(reader, new OrigoOpeningResult(OrigoOpeningType.PROXIMITY, OrigoOpeningStatus.SUCCESS));
            } else {
                OrigoLog.write(context, "reader " + reader.getAddress() + " left without the credential");
                OrigoReaderConnectionCallback.dispatchFailed(reader, OrigoOpeningType.PROXIMITY, OrigoOpeningStatus.NO_KEY);
            }
            link = null;
            reader = null;
        }
    }
}
