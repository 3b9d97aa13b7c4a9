// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.model;

import android.bluetooth.BluetoothDevice;

/** A reader found by the scan: device type DALLANEX, FEASY BEACON or ALLEGION. */
public class KSBLEDevice {
    private BluetoothDevice device;
    private String deviceType;
    private String hardwareAddress;
    private int readerId;
    private int rssi;
    private com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData authorizeReader;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getHardwareAddress() {
        return hardwareAddress;
    }

    public void setHardwareAddress(String hardwareAddress) {
        this.hardwareAddress = hardwareAddress;
    }

    public int getReaderId() {
        return readerId;
    }

    public void setReaderId(int readerId) {
        this.readerId = readerId;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData getAuthorizeReader() {
        return authorizeReader;
    }

    public void setAuthorizeReader(com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData authorizeReader) {
        this.authorizeReader = authorizeReader;
    }
}
