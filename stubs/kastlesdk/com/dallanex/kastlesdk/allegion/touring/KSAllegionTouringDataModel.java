// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.allegion.touring;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import com.dallanex.kastlesdk.allegion.model.KSBLEAllegionDevice;
import com.dallanex.kastlesdk.allegion.touring.commands.KSAllegionTourWriteCommand;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionLockTourData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/** The state of the one lock configuration session that runs at a time. */
public class KSAllegionTouringDataModel {
    /** The lock's data service and its characteristics (values of this stand-in's simulated lock). */
    public static final UUID UUID_DATA_SERVICE = UUID.fromString("6e400001-0000-4000-8000-00805f9b34fb");
    public static final UUID UUID_RX_DATA_CHARACTERISTIC = UUID.fromString("6e400002-0000-4000-8000-00805f9b34fb");
    public static final UUID UUID_TX_DATA_CHARACTERISTIC = UUID.fromString("6e400003-0000-4000-8000-00805f9b34fb");

    private static KSAllegionTouringDataModel instance;

    private KSBLEAllegionDevice bleDevice;
    private KSReaderNetworkData readerData;
    private KSAllegionCredentialData allegionCredentialsData;
    private List<KSAllegionLockTourData> allegionTouringDataList = new ArrayList<>();
    private List<String> allegionSecurityTokenDataList = new ArrayList<>();
    private String securityToken;
    private String tempKey;
    private String duid;
    private String readerName;
    private boolean prospectLeaseHolderUser;
    private int gracePeriod;
    private int retryConnectionCounter;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattService dataService;
    private KSAllegionTourWriteCommand currentCommand;

    public static synchronized KSAllegionTouringDataModel getInstance() {
        if (instance == null) {
            instance = new KSAllegionTouringDataModel();
        }
        return instance;
    }

    public synchronized void reset() {
        bleDevice = null;
        readerData = null;
        allegionCredentialsData = null;
        allegionTouringDataList = new ArrayList<>();
        allegionSecurityTokenDataList = new ArrayList<>();
        securityToken = null;
        tempKey = null;
        duid = null;
        readerName = null;
        prospectLeaseHolderUser = false;
        gracePeriod = 0;
        retryConnectionCounter = 0;
        bluetoothGatt = null;
        dataService = null;
        currentCommand = null;
    }

    /** Keeps only the tours whose window (widened by the grace period) has not ended. */
    public synchronized void processData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT);
        long now = System.currentTimeMillis();
        List<KSAllegionLockTourData> valid = new ArrayList<>();
        for (KSAllegionLockTourData tour : allegionTouringDataList) {
            try {
                long expiry = format.parse(tour.getExpiryDtTM()).getTime() + gracePeriod * 60_000L;
                if (expiry >= now) {
                    valid.add(tour);
                }
            } catch (ParseException | NullPointerException e) {
                // a tour without a readable expiry is dropped
            }
        }
        allegionTouringDataList = valid;
    }

    public KSBLEAllegionDevice getBLEDevice() {
        return bleDevice;
    }

    public void setBLEDevice(KSBLEAllegionDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public KSReaderNetworkData getReaderData() {
        return readerData;
    }

    public void setReaderData(KSReaderNetworkData readerData) {
        this.readerData = readerData;
    }

    public KSAllegionCredentialData getAllegionCredentialsData() {
        return allegionCredentialsData;
    }

    public void setAllegionCredentialsData(KSAllegionCredentialData allegionCredentialsData) {
        this.allegionCredentialsData = allegionCredentialsData;
    }

    public List<KSAllegionLockTourData> getAllegionTouringDataList() {
        return allegionTouringDataList;
    }

    public void setAllegionTouringDataList(List<KSAllegionLockTourData> list) {
        allegionTouringDataList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public List<String> getAllegionSecurityTokenDataList() {
        return allegionSecurityTokenDataList;
    }

    public void setAllegionSecurityTokenDataList(List<String> list) {
        allegionSecurityTokenDataList = list == null ? new ArrayList<>() : list;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getTempKey() {
        return tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getReaderName() {
        return readerName;
    }

    public void setReaderName(String readerName) {
        this.readerName = readerName;
    }

    public boolean isProspectLeaseHolderUser() {
        return prospectLeaseHolderUser;
    }

    public void setProspectLeaseHolderUser(boolean prospectLeaseHolderUser) {
        this.prospectLeaseHolderUser = prospectLeaseHolderUser;
    }

    public int getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(int gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public int getRetryConnectionCounter() {
        return retryConnectionCounter;
    }

    public void setRetryConnectionCounter(int retryConnectionCounter) {
        this.retryConnectionCounter = retryConnectionCounter;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
    }

    public BluetoothGattService getDataService() {
        return dataService;
    }

    public void setDataService(BluetoothGattService dataService) {
        this.dataService = dataService;
    }

    public KSAllegionTourWriteCommand getCurrentCommand() {
        return currentCommand;
    }

    public void setCurrentCommand(KSAllegionTourWriteCommand currentCommand) {
        this.currentCommand = currentCommand;
    }
}
