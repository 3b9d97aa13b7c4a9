// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// Readers are devices: this scans with the platform's LE scanner and records each advertiser whose name is the
// designator of one of the user's readers (a Dallanex reader, or an Allegion lock).
package com.dallanex.kastlesdk.ble.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.dallanex.kastlesdk.allegion.model.KSBLEAllegionDevice;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

public class KSBluetoothScanManager {
    private static final String TAG = "KSBluetoothScanManager";
    private static final String DEVICE_TYPE_DALLANEX = "DALLANEX";
    private static final String DEVICE_TYPE_ALLEGION = "ALLEGION";

    private BluetoothLeScanner scanner;
    private boolean scanning;
    private int scanningMode = 1;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
            if (name == null) {
                try {
                    name = result.getDevice().getName();
                } catch (SecurityException e) {
                    return;
                }
            }
            if (name == null) {
                return;
            }
            for (KSReaderNetworkData reader : KSBLEServiceDataModel.getInstance().getBLEReaderList()) {
                if (name.equals(reader.getReaderDesignator())) {
                    KSBLEDevice device;
                    if (DEVICE_TYPE_ALLEGION.equals(reader.getReaderType())) {
                        KSBLEAllegionDevice lock = new KSBLEAllegionDevice();
                        lock.setReaderNumber(reader.getReaderNumber());
                        lock.setSerialNumber(reader.getLockSerialNumber());
                        lock.setDeviceType(DEVICE_TYPE_ALLEGION);
                        device = lock;
                    } else {
                        KSBLEDallanexDevice dallanex = new KSBLEDallanexDevice();
                        dallanex.setDeviceType(DEVICE_TYPE_DALLANEX);
                        dallanex.setEPackFlag(true);
                        device = dallanex;
                    }
                    device.setDevice(result.getDevice());
                    device.setHardwareAddress(result.getDevice().getAddress());
                    device.setReaderId(reader.getReaderId());
                    device.setRssi(result.getRssi());
                    device.setAuthorizeReader(reader);
                    KSBLEServiceDataModel.getInstance().putScanningDevice(device);
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            KSLogger.e(null, TAG, "scan failed " + errorCode);
            scanning = false;
        }
    };

    public synchronized boolean startBLEReaderScanning() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        int mode = scanningMode == KSUserPreferenceUtil.MODE_LOW_POWER ? ScanSettings.SCAN_MODE_LOW_POWER : ScanSettings.SCAN_MODE_LOW_LATENCY;
        try {
            // no filters: every advertiser is reported, and matched to the readers by name above
            scanner.startScan(null, new ScanSettings.Builder().setScanMode(mode).build(), scanCallback);
        } catch (SecurityException e) {
            KSLogger.exception(null, TAG, e);
            return false;
        }
        scanning = true;
        KSBLEServiceDataModel.getInstance().setLastReaderScanStartTime(System.currentTimeMillis());
        return true;
    }

    public synchronized boolean stopScanning() {
        if (!scanning || scanner == null) {
            return false;
        }
        try {
            scanner.stopScan(scanCallback);
        } catch (SecurityException | IllegalStateException e) {
            KSLogger.exception(null, TAG, e);
            return false;
        }
        scanning = false;
        return true;
    }

    public synchronized boolean stopScanningFormTimer() {
        return stopScanning();
    }

    public synchronized void updateCurrentScanningMode(int mode) {
        scanningMode = mode;
    }

    public synchronized void clearInstanceStates() {
        stopScanning();
        scanner = null;
    }
}
