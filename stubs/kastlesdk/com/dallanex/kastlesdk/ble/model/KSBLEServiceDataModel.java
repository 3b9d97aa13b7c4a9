// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.model;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** State shared by the BLE engine: whether it runs, its timings, the readers and the devices the scan found. */
public class KSBLEServiceDataModel {
    private static KSBLEServiceDataModel instance;

    private final Map<Integer, KSBLEDevice> scanningDevices = new LinkedHashMap<>();
    private final List<KSReaderNetworkData> bleReaderList = new ArrayList<>();
    private boolean bleServiceRunning;
    private int defaultScanTime;
    private long deviceScreenActionOnTime;
    private boolean deviceScreenActionOn;
    private long lastReaderScanStartTime;
    private boolean phoneInPocket;
    private boolean VKKGiven;
    private long lastKaslteReaderCredentialsWriteTime;
    private long lastReaderConnectTime;
    private long lastStepDetectedTime;
    private long lowPowerModeScanningTime;

    public static synchronized KSBLEServiceDataModel getInstance() {
        if (instance == null) {
            instance = new KSBLEServiceDataModel();
        }
        return instance;
    }

    public synchronized void putScanningDevice(KSBLEDevice device) {
        scanningDevices.put(device.getReaderId(), device);
    }

    public synchronized KSBLEDevice getScanningDeviceFromMapping(int readerId) {
        return scanningDevices.get(readerId);
    }

    public synchronized List<KSBLEDevice> getScanningDevices() {
        return new ArrayList<>(scanningDevices.values());
    }

    public synchronized void clearScanningDeviceMapping() {
        scanningDevices.clear();
    }

    public synchronized List<KSReaderNetworkData> getBLEReaderList() {
        return bleReaderList;
    }

    public synchronized void setBLEReaderList(List<KSReaderNetworkData> readers) {
        bleReaderList.clear();
        if (readers != null) {
            bleReaderList.addAll(readers);
        }
    }

    public boolean isBLEServiceRunning() {
        return bleServiceRunning;
    }

    public void setBLEServiceRunning(boolean running) {
        bleServiceRunning = running;
    }

    public int getDefaultScanTime() {
        return defaultScanTime;
    }

    public void setDefaultScanTime(int defaultScanTime) {
        this.defaultScanTime = defaultScanTime;
    }

    public long getDeviceScreenActionOnTime() {
        return deviceScreenActionOnTime;
    }

    public boolean isIsDeviceScreenActionOn() {
        return deviceScreenActionOn;
    }

    public void setIsDeviceScreenActionOn(boolean on) {
        deviceScreenActionOn = on;
        if (on) {
            deviceScreenActionOnTime = System.currentTimeMillis();
        }
    }

    public long getLastReaderScanStartTime() {
        return lastReaderScanStartTime;
    }

    public void setLastReaderScanStartTime(long time) {
        lastReaderScanStartTime = time;
    }

    public boolean isPhoneInPocket() {
        return phoneInPocket;
    }

    public void setIsPhoneInPocket(boolean phoneInPocket) {
        this.phoneInPocket = phoneInPocket;
    }

    public boolean isVKKGiven() {
        return VKKGiven;
    }

    public void setIsVKKGiven(boolean given) {
        VKKGiven = given;
    }

    public long getLastKaslteReaderCredentialsWriteTime() {
        return lastKaslteReaderCredentialsWriteTime;
    }

    public void setLastKaslteReaderCredentialsWriteTime(long time) {
        lastKaslteReaderCredentialsWriteTime = time;
    }

    public long getLastReaderConnectTime() {
        return lastReaderConnectTime;
    }

    public void setLastReaderConnectTime(long time) {
        lastReaderConnectTime = time;
    }

    public long getLastStepDetectedTime() {
        return lastStepDetectedTime;
    }

    public void setLastStepDetectedTime(long time) {
        lastStepDetectedTime = time;
    }

    public long getLowPowerModeScanningTime() {
        return lowPowerModeScanningTime;
    }

    public void setLowPowerModeScanningTime(long time) {
        lowPowerModeScanningTime = time;
    }
}
