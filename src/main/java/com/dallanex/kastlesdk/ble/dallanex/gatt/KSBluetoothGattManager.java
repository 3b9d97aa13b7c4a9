/*
 * Runs one BLE GATT session with a reader and reports how it ended to the rest of the SDK.
 * connectDevice stores the reader, reschedules the scan timers, marks a connection as in progress
 * and opens GATT with a new inner callback. Connection-state events go to the connected,
 * disconnected and unsuccessful handlers, which keep a per-reader GATT failure counter and may
 * retry, disconnect or ask the app to restart. Service discovery picks a PKOC or legacy wrapper
 * callback; it receives the later GATT events and reports back through the KSBLEOperationCallback
 * methods here, each of which disconnects and clears the reader's tapped flag. The reader info and
 * both callbacks are fields shared by these calls, mostly guarded by this object's monitor.
 */
package com.dallanex.kastlesdk.ble.dallanex.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEOperationCallback;
import com.dallanex.kastlesdk.ble.elevator.KSCallElevatorManager;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSRemoteUnlock;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Implements KSBLEOperationCallback so that the wrapper callbacks built in onServicesDiscovered
 * can pass the outcome of their reader exchange back to this manager, which then tears the
 * connection down.
 */
public class KSBluetoothGattManager implements KSBLEOperationCallback {

    private final static String TAG = KSBluetoothGattManager.class.getName();

    /**
     * Reader for the current session, set by connectDevice and read by every handler and by the
     * wrapper callbacks. clearInstanceStates sets it to null; clearReaderProperties does not.
     */
    private KSBLEDallanexDevice mKSReaderInfo;
    /**
     * Reset to null on each connect and set only in onServicesDiscovered, once a PKOC or legacy
     * service is found. Every GATT event after discovery is forwarded to it.
     */
    private BluetoothGattCallback mReaderGattWrapperCallback;
    /**
     * A new instance is created on each connectDevice call and handed to connectGatt; it is the
     * only route by which GATT events reach the handlers below.
     */
    private KSBLEGattCallback mKSGattCallback;

    public KSBluetoothGattManager() {
    }

    /**
     * Drops the GATT callback and the reader info but leaves mReaderGattWrapperCallback as it is;
     * the next connectDevice call resets that field.
     */
    public synchronized void clearInstanceStates() {
        mKSGattCallback = null;
        mKSReaderInfo = null;
    }

    /**
     * Starts an asynchronous connection: connectGatt returns at once and the result arrives later
     * in KSBLEGattCallback.onConnectionStateChange. The whole body holds this object's monitor.
     */
    public void connectDevice(KSBLEDevice bleDevice) {
        synchronized (this) {
            KSLogger.i(KSBluetoothGattManager.class, "connectDevice", "setConnectionInProgress true");
            // Marks a connection as under way. It is set back to false in disconnectGattConnection
            // and again in onErrorWithRetry.
            KSBLEServiceEngine.getInstance().setConnectionInProgress(true);

            KSBLEServiceDataModel.getInstance().setLastReaderConnectTime(System.currentTimeMillis());

            int readerId = bleDevice.getReaderId();
            KSLogger.i(KSBluetoothGattManager.class, "connectDevice", "Device Info - Reader " + readerId);
            int rssi = bleDevice.getRssi();
            KSLogger.i(KSBluetoothGattManager.class, "connectDevice", "Device Info - RSSI " + rssi);
            try {
                // SDK_INT greater than M means API 24 or later. On API 23 the timers are
                // rescheduled with 3000 and 3200 ms; on API 24 with 6000 and 6200 ms.
                boolean isAboveMarshmallow = Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
                int scanResultEvaluationStartDelay = isAboveMarshmallow ? 6000 : 3000;
                int scanResultLooperTimeMillis = isAboveMarshmallow ? 6200 : 3200;

                KSBLEServiceEngine.getInstance().reScheduleTimers(scanResultEvaluationStartDelay, scanResultLooperTimeMillis);

                // Only Dallanex devices are stored. For any other device type, mKSReaderInfo keeps
                // its previous value.
                if (bleDevice instanceof KSBLEDallanexDevice) {
                    mKSReaderInfo = (KSBLEDallanexDevice) bleDevice;
                }

                // Clearing the wrapper means events that arrive before discovery find it null;
                // onMtuChanged checks for that and disconnects, while the other forwarding methods
                // throw and end in their catch, which also disconnects.
                mReaderGattWrapperCallback = null;
                mKSGattCallback = new KSBLEGattCallback();

                Context context = DallanexManager.getInstance().getAppContext();
                // Uses autoConnect false and the LE transport. The BluetoothGatt returned here is
                // not kept; every later step uses the gatt passed into the callbacks.
                bleDevice.getDevice().connectGatt(context, false, mKSGattCallback, BluetoothDevice.TRANSPORT_LE);
            } catch (Exception exc) {
                // Any failure in the steps above, including connectGatt, is only logged, and the
                // method still goes on to the connected check below.
                KSLogger.exception(KSBluetoothGattManager.class, "connectDevice", exc);
            }
            // This reads the engine's state as it is right after connectGatt returns, not the
            // result of this attempt, which has not arrived yet.
            if (KSBLEServiceEngine.getInstance().isDeviceConnected()) {
                invokeBLEReliableRemoteUnlockAPI();
            }
        }
    }

    /**
     * Sends the reliable remote unlock request for the stored reader only after it passes every
     * check. It returns early when the reader has a config type and the helper says open-door
     * credentials are to be written, or when the device reports isCardinalDevice. Otherwise it
     * needs notifyDoorOpen equal to 2 or a given intent, and a reader that is not a DD hallway
     * reader. Example: notifyDoorOpen 2 on a non-hallway reader builds a KSRemoteUnlock holding
     * that reader's id and designator.
     */
    private void invokeBLEReliableRemoteUnlockAPI() {
        if (mKSReaderInfo != null) {
            KSReaderNetworkData mKSTappingReader = mKSReaderInfo.getAuthorizeReader();
            if (mKSTappingReader != null) {
                if (mKSTappingReader.getReaderConfigType() != null && KSBLEServiceHelper.shouldWriteOpenDoorCredentials(mKSReaderInfo.getAuthorizeReader())) {
                    KSLogger.i(null, TAG, "No need to invoke BLE Remote Unlock API for Weigend open door command");
                    return;
                }
                if (mKSReaderInfo.isCardinalDevice()) {
                    KSLogger.i(null, TAG, "No need to invoke BLE Remote Unlock API for Cardinal Reader");
                    return;
                }
                //Raise Remote Unlock for Readers/Reader Configs requires Remote Door Unlocking
                if (mKSTappingReader.getNotifyDoorOpen() == 2 || mKSTappingReader.isIntentGiven()) {
                    if (!mKSTappingReader.isDDHallwayReader()) {
                        KSRemoteUnlock mKSRemoteUnlock = new KSRemoteUnlock();
                        mKSRemoteUnlock.setReaderId(mKSTappingReader.getReaderId());
                        mKSRemoteUnlock.setReaderDesignator(mKSTappingReader.getReaderDesignator());
                        KSLogger.i(null, TAG, "Invoke BLEReliableRemoteUnlockAPI - Reader ID " + mKSTappingReader.getReaderId() + "Reader Designator " + mKSTappingReader.getReaderDesignator());
                        KSBLEUtil.invokeBLEReliableRemoteUnlockAPI(mKSRemoteUnlock);
                    }
                }
            }
        }
    }

    /**
     * Accepts a null gatt. isTapped is read only for the log; all the work is in
     * disconnectGattConnection, which the other handlers reach through here.
     */
    public synchronized void disconnectDevice (@Nullable BluetoothGatt bleGatt){
        boolean isTapped = KSBLEServiceEngine.getInstance().isDeviceConnected();

        KSLogger.i(KSBluetoothGattManager.class, "disconnectDevice:", "moving to disconnectGattConnection" + isTapped);

        disconnectGattConnection(bleGatt);
    }

    /**
     * Called on each successful connection. It sets every counter above zero in the engine's BLE
     * reader list back to 0; a null or empty list is left alone.
     */
    private void resetGattFailedCounterOfReaders() {

        List<KSReaderNetworkData> mKSReaders = KSBLEServiceDataModel.getInstance().getBLEReaderList();
        if (mKSReaders != null && mKSReaders.size() > 0) {

            for (KSReaderNetworkData mKSReaderNetworkData : mKSReaders) {
                if (mKSReaderNetworkData.getGattFailedCounter() > 0) {
                    mKSReaderNetworkData.setGattFailedCounter(0);
                }
            }
        }
    }

    /**
     * Handles a link that has dropped. Nothing happens unless the engine reports a device as
     * connected; in that case it checks the failure limit first, then increments the count and may
     * retry. Example: a counter of 0 becomes 1, which is under 2, so if the reader's door-open
     * time is already past, gatt.connect() retries on the same object. A counter of 1 becomes 2,
     * and the method disconnects.
     */
    private void handleGattDisconnectedState(BluetoothGatt gatt) {
        synchronized (this) {
            KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "Disconnected from GATT server.");
            if (KSBLEServiceEngine.getInstance().isDeviceConnected()) {
                // At 5 or more failures this branch stops scanning, sets the counter to 0, asks
                // the app to restart and disconnects, with no retry.
                if (mKSReaderInfo != null && mKSReaderInfo.getAuthorizeReader() != null && mKSReaderInfo.getAuthorizeReader().getGattFailedCounter() >= 5) {
                    KSReaderNetworkData readerData = mKSReaderInfo.getAuthorizeReader();
                    KSBLEServiceEngine.getInstance().stopScanning();
                    KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "Fail counter get max to 5 now counter is 0");
                    readerData.setGattFailedCounter(0);
                    KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "calling notifyAppToRestartProcess");
                    notifyAppToRestartProcess();
                    KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "calling disconnectDevice");
                    disconnectDevice(gatt);
                    return;
                }
            }
            if (KSBLEServiceEngine.getInstance().isDeviceConnected()) {
                if (mKSReaderInfo != null && mKSReaderInfo.getAuthorizeReader() != null) {
                    KSReaderNetworkData readerData = mKSReaderInfo.getAuthorizeReader();
                    readerData.setGattFailedCounter(readerData.getGattFailedCounter() + 1);

                    if (readerData.getGattFailedCounter() < 2) {
                        if (readerData.getDoorOpenTime() < System.currentTimeMillis()) {
                            // Reconnects with the same BluetoothGatt and returns without closing
                            // it, so the next state change for this gatt comes back through
                            // onConnectionStateChange.
                            gatt.connect();
                            KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "Retrying.. to make gatt connection");
                            return;
                        }
                    }
                }
                // Reached when the retry is not taken: the counter is 2 or more, the door-open
                // time has not yet passed, or there is no reader info or authorize reader.
                disconnectDevice(gatt);
            }
        }
    }

    /**
     * Handles a good connection: every reader's failure counter goes back to 0, the VKK-given flag
     * is cleared, high connection priority is requested, and service discovery starts after a 200
     * ms pause on the callback thread.
     */
    private void handleGattConnectedState(BluetoothGatt gatt) {
        synchronized (this) {
            //Reset all the readers gatt failed counter as connection is successful
            resetGattFailedCounterOfReaders();
            KSBLEServiceDataModel.getInstance().setIsVKKGiven(false);
            if (gatt != null) {
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                KSLogger.i(KSBluetoothGattManager.class, "handleGattConnectedState:", " requestConnectionPriority to HIGH");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupt only prints the stack trace; the interrupt status is not
                    // restored and discovery still runs.
                    e.printStackTrace();
                }
                try {
                    KSLogger.i(getClass(), "handleGattConnectedState", "Gatt discovering service");
                    // The result arrives in KSBLEGattCallback.onServicesDiscovered; an exception
                    // thrown here is only logged and no disconnect follows.
                    gatt.discoverServices();
                } catch (Exception exception) {
                    KSLogger.exception(KSBluetoothGattManager.class, "handleGattConnectedState", exception);
                }
            } else {
                // With no gatt there is nothing to discover, so the scan timers are rescheduled
                // with a 10 ms delay and a 200 ms loop.
                int scanResultEvaluationStartDelay = 10;
                int scanResultLooperSleepTime = 200;
                KSBLEServiceEngine.getInstance().reScheduleTimers(scanResultEvaluationStartDelay, scanResultLooperSleepTime);
            }
        }
    }

    /**
     * At 5 or more failures this branch stops scanning, resets the counter, notifies the app and
     * disconnects. Below the threshold it increments the counter only while
     * the engine reports a device connected, and always disconnects.
     */
    private void handleGattConnectionUnsuccessfulStatus(BluetoothGatt gatt) {
        synchronized (this) {
            // Unlike the disconnected handler, this path never retries with gatt.connect(); both
            // of its branches end in disconnectDevice.
            if (KSBLEServiceEngine.getInstance().isDeviceConnected() && mKSReaderInfo != null && mKSReaderInfo.getAuthorizeReader() != null && mKSReaderInfo.getAuthorizeReader().getGattFailedCounter() >= 5) {
                KSReaderNetworkData readerData = mKSReaderInfo.getAuthorizeReader();
                KSBLEServiceEngine.getInstance().stopScanning();
                readerData.setGattFailedCounter(0);
                KSLogger.i(KSBluetoothGattManager.class, "handleGattConnectionUnsuccessfulStatus", "Notify App to restart process as fail count reach to max");
                notifyAppToRestartProcess();
                disconnectDevice(gatt);
            } else {
                if (KSBLEServiceEngine.getInstance().isDeviceConnected()) {
                    if (mKSReaderInfo != null && mKSReaderInfo.getAuthorizeReader() != null) {
                        KSReaderNetworkData readerData = mKSReaderInfo.getAuthorizeReader();
                        KSLogger.i(KSBluetoothGattManager.class, "handleGattConnectionUnsuccessfulStatus", "increasing the fail counter value");
                        readerData.setGattFailedCounter(readerData.getGattFailedCounter() + 1);
                    }
                }
                disconnectDevice(gatt);
            }
        }
    }

    /**
     * Builds an error model with code 5 and sends it through DallanexManager.notifyBLEFailure. The
     * message is filled from the string resource only when an app context exists; otherwise the
     * model is sent without a message.
     */
    private synchronized void notifyAppToRestartProcess() {
        KSBLEReaderErrorModel mReaderErrorModel = new KSBLEReaderErrorModel();
        mReaderErrorModel.setErrorCode(5);

        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            String errorMessageRestartProcess = context.getString(R.string.notification_restart_app_on_reader_gatt_connection_failed);
            mReaderErrorModel.setErrorMessage(errorMessageRestartProcess);
        }
        KSLogger.i(null, TAG, "Notify App - To Restart App Process");
        DallanexManager.getInstance().notifyBLEFailure(mReaderErrorModel);
    }

    /**
     * Records the write time, disconnects, then clears the tapped flag. The in-progress flag is
     * reset inside disconnectGattConnection.
     */
    @Override
    public void onError(BluetoothGatt bleGatt) {
        KSBLEServiceDataModel.getInstance().setLastKaslteReaderCredentialsWriteTime(System.currentTimeMillis());
        disconnectDevice(bleGatt);
        clearReaderProperties();
    }

    @Override
    public void onErrorWithRetry(BluetoothGatt bleGatt) {
        KSLogger.i(KSBluetoothGattManager.class, "onErrorWithRetry", "onErrorWithRetry: error");
        KSBLEServiceDataModel.getInstance().setLastKaslteReaderCredentialsWriteTime(System.currentTimeMillis());
        KSLogger.i(null, TAG, "onErrorWithRetry -> disconnectDevice");
        disconnectDevice(bleGatt);
        KSBLEServiceEngine.getInstance().reScheduleTimers(10, 200);
        KSBLEServiceEngine.getInstance().setConnectionInProgress(false);
        clearReaderProperties();
    }

    @Override
    public void onError(BluetoothGatt bleGatt, int error, String errorMsg) {
        KSBLEServiceDataModel.getInstance().setLastKaslteReaderCredentialsWriteTime(System.currentTimeMillis());
        KSBLEReaderErrorModel mReaderErrorModel = new KSBLEReaderErrorModel();
        mReaderErrorModel.setErrorCode(error);
        mReaderErrorModel.setErrorMessage(errorMsg);
        KSBLEManager.getInstance().notifyState(mReaderErrorModel);
        KSLogger.i(KSBluetoothGattManager.class, "onError", "onError -> disconnectDevice");
        disconnectDevice(bleGatt);
        clearReaderProperties();
    }

    @Override
    public void onSuccess(BluetoothGatt bleGatt) {
        KSLogger.i(KSBluetoothGattManager.class, "onSuccess", "on Success callback invoke");
        KSBLEServiceDataModel.getInstance().setLastKaslteReaderCredentialsWriteTime(System.currentTimeMillis());
        updateReaderStatusOnUserInterface();
        KSLogger.i(KSBluetoothGattManager.class, "onSuccess", "moving to disconnect device after getting success");
        disconnectDevice(bleGatt);
        clearReaderProperties();
    }

    /**
     * Logs how long processing took, sets the EPack flag, may call the elevator and then tells the
     * engine to update the UI with a true status. The long difference in milliseconds is narrowed
     * to int. Example: a start of 1000 and a finish of 1750 log 750.
     */
    private void updateReaderStatusOnUserInterface() {
        if (mKSReaderInfo != null) {
            Date finishedProcessingTime = new Date();
            int timeElapsed = (int) (finishedProcessingTime.getTime() - mKSReaderInfo.getStartProcessingTime());
            int readerId = mKSReaderInfo.getReaderId();
            KSLogger.i(KSBluetoothGattManager.class, "updateReaderStatusOnUserInterface", "Total time taken after Gatt Characterstic write callback for Reader : " + readerId + " in milliseconds is -" + timeElapsed);
            mKSReaderInfo.setEPackFlag(true);
            KSReaderNetworkData mKSReaderNetworkData = mKSReaderInfo.getAuthorizeReader();
            handleCallDDElevatorProcess(mKSReaderNetworkData);
            KSBLEServiceEngine.getInstance().updateReaderStatusOnUserInterface(mKSReaderInfo, true);
        } else {
            KSLogger.i(KSBluetoothGattManager.class, "updateReaderStatusOnUserInterface", "reader info is null");
        }
    }

    /**
     * Clears the in-progress flag, then calls disconnect, waits 200 ms and calls close. The
     * finally block reschedules the scan timers with a 100 ms delay and a 250 ms loop even when a
     * step fails; for example, a null gatt throws on disconnect, the throw is logged and the
     * timers are still rescheduled.
     */
    private synchronized void disconnectGattConnection(BluetoothGatt bluetoothGatt) {
        try {
            try {
                KSLogger.d(getClass(), "disconnectGattConnection ", "setting device connection to false");
                KSBLEServiceEngine.getInstance().setConnectionInProgress(false);

                KSLogger.d(getClass(), "disconnectGattConnection ", "Gatt disconnection in process");
                bluetoothGatt.disconnect();
                KSLogger.d(getClass(), "disconnectGattConnection ", "Gatt disconnection successful");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After close the BluetoothGatt cannot be used again; a new connection needs
                // another connectGatt call.
                bluetoothGatt.close();
                KSLogger.d(getClass(), "disconnectGattConnection ", "Gatt close successfully");
            } catch (Exception exc) {
                KSLogger.exception(getClass(), "disconnectGattConnection", exc);
                exc.printStackTrace();
            } finally {

                //Re-Start Scanning once we receive success/error callback
                KSLogger.i(getClass(), "disconnectGattConnection", "Disconnect and Start scan");
                int scanResultEvaluationStartDelay = 100;
                int scanResultLooperSleepTime = 250;
                KSBLEServiceEngine.getInstance().reScheduleTimers(scanResultEvaluationStartDelay, scanResultLooperSleepTime);
            }
        } catch (Exception exc) {
            KSLogger.exception(KSBluetoothGattManager.class, "disconnectGattConnection", exc);
            exc.printStackTrace();
        }
    }

    /**
     * Only sets tappedToOpen to false on the authorize reader; mKSReaderInfo itself is kept. The
     * inner synchronized block takes the same monitor again, which Java allows, so it adds no
     * extra locking.
     */
    private void clearReaderProperties() {
        synchronized (this) {
            KSReaderNetworkData mKSTappingReader = null;

            synchronized (this) {
                if (mKSReaderInfo != null) {
                    mKSTappingReader = mKSReaderInfo.getAuthorizeReader();
                }
            }
            if (mKSTappingReader != null) {
                String readerId = String.valueOf(mKSTappingReader.getReaderId());
                KSLogger.i(KSBluetoothGattManager.class, "clearReaderProperties", "clearReaderProperties reader ID= " + readerId);
                mKSTappingReader.setTappedToOpen(false);
            } else {
                KSLogger.i(KSBluetoothGattManager.class, "clearReaderProperties", "clearReaderProperties reader is null");
            }
        }
    }

    private void handleCallDDElevatorProcess(KSReaderNetworkData mKSReaderNetworkData) {

        if (mKSReaderNetworkData != null) {
            // The three flags are worked out here only for logging; the check below calls the same
            // methods again.
            boolean isDDHallwayReader = mKSReaderNetworkData.isDDHallwayReader();
            KSLogger.i(KSBluetoothGattManager.class, "handleCallDDElevatorProcess", "isDDHallwayReader : " + isDDHallwayReader);
            boolean isTurnsTileReader = KSBLEServiceHelper.isTurnsTileReader(mKSReaderNetworkData);
            KSLogger.i(KSBluetoothGattManager.class, "handleCallDDElevatorProcess", "isTurnsTileReader : " + isTurnsTileReader);
            boolean isTurnsTileDDElevator = KSBLEServiceHelper.isTurnsTileDDElevator(mKSReaderNetworkData);
            KSLogger.i(KSBluetoothGattManager.class, "handleCallDDElevatorProcess", "isTurnsTileDDElevator : " + isTurnsTileDDElevator);
            // The elevator is called only when the reader is a DD hallway reader, a turnstile
            // reader and a turnstile DD elevator. An empty KSBeaconNetworkData is passed with the
            // source "DALLANEX".
            if (mKSReaderNetworkData.isDDHallwayReader() && KSBLEServiceHelper.isTurnsTileReader(mKSReaderNetworkData) && KSBLEServiceHelper.isTurnsTileDDElevator(mKSReaderNetworkData)) {
                KSBeaconNetworkData mKSBeaconNetworkData = new KSBeaconNetworkData();
                KSCallElevatorManager.getInstance().invokeCallElevator(mKSBeaconNetworkData, "DALLANEX");
            }
        } else {
            KSLogger.i(KSBluetoothGattManager.class, "handleCallDDElevatorProcess", "Reader not found.");
        }
    }

    /**
     * Receives the platform's GATT events for one connection. Connection-state changes go to the
     * outer handlers, discovery chooses the wrapper callback, and the later read, write,
     * descriptor, MTU and change events are forwarded to that wrapper. Each forwarding method
     * disconnects if anything throws.
     */
    private class KSBLEGattCallback extends BluetoothGattCallback {
        @Override
        public synchronized void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            KSLogger.i(KSBLEGattCallback.class, "onConnectionStateChange", " Callback: ");
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                KSLogger.i(KSBLEGattCallback.class, "onConnectionStateChange", "Disconnected from GATT server.");
                handleGattDisconnectedState(gatt);
            } else if (status != BluetoothGatt.GATT_SUCCESS) {
                KSLogger.i(KSBLEGattCallback.class, "onConnectionStateChange", "Gatt Connection Error : Status Not GATT SUCCESS : " + status);
                // For status 133 the gatt is closed here first; the unsuccessful handler then
                // calls disconnect and close on the same object through disconnectDevice.
                if (status == 133) {
                    gatt.close();
                }
                handleGattConnectionUnsuccessfulStatus(gatt);
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                KSLogger.i(KSBLEGattCallback.class, "onConnectionStateChange", "Attempting to start service discovery:");
                //Reader is connected successfully
                handleGattConnectedState(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            KSLogger.i(KSBLEGattCallback.class, "onServicesDiscovered", "Callback: status = " + status);
            try {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The PKOC service is tried first; when it is found together with an authorize
                    // reader, the reader is marked PKOC-enabled and the PKOC wrapper gets the gatt
                    // and status.
                    BluetoothGattService gattService = gatt.getService(UUID.fromString("41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810")); // try with PKOC
                    KSLogger.i(getClass(), "onServicesDiscovered", "required service is for PKOC");
                    // If the PKOC service exists but the reader info or its authorize reader is
                    // null, the legacy lookup is skipped and the connection is dropped below.
                    if (gattService != null && mKSReaderInfo != null && mKSReaderInfo.getAuthorizeReader() != null) {
                        KSLogger.i(getClass(), "onServicesDiscovered", "required service and reader info not null");
                        mKSReaderInfo.getAuthorizeReader().setPKOCEnabled(true);
                        mReaderGattWrapperCallback = new KSDallanexPKOCReaderObfuscationGattCallback(gattService, mKSReaderInfo, KSBluetoothGattManager.this);
                        KSLogger.i(getClass(), "onServicesDiscovered", "PKOC service discovered");
                        mReaderGattWrapperCallback.onServicesDiscovered(gatt, status);
                    } else {
                        if (gattService == null) {
                            KSLogger.i(getClass(), "onServicesDiscovered", "required service is null");
                            // The legacy service is tried only when no PKOC service was found. The
                            // legacy wrapper is built without checking the reader info, and the
                            // method returns right after handing it the discovery result.
                            gattService = gatt.getService(UUID.fromString("ee1c7c8d-53fe-423d-a711-02cc30e089b1")); // try with legacy
                            KSLogger.i(getClass(), "onServicesDiscovered", "required service is for Legacy");
                            if (gattService != null) {
                                mReaderGattWrapperCallback = new KSDallanexLegacyReaderGattCallback(gattService, mKSReaderInfo, KSBluetoothGattManager.this);
                                mReaderGattWrapperCallback.onServicesDiscovered(gatt, status);
                                return;
                            }
                        }
                        // Reached when neither service exists, or when the PKOC service exists but
                        // the reader info or its authorize reader is missing.
                        if (gattService == null || mKSReaderInfo == null || mKSReaderInfo.getAuthorizeReader() == null) {
                            KSLogger.i(getClass(), "onServicesDiscovered", "Disconnecting gat callback as required service is null");
                            disconnectDevice(gatt);
                        }
                    }
                } else {
                    KSLogger.i(getClass(), "onServicesDiscovered", "Disconnecting gat callback not success");
                    // A failed discovery status ends the session at once, with no retry.
                    disconnectDevice(gatt);
                }
            } catch (Exception exception) {
                KSLogger.exception(KSBLEGattCallback.class, "onServicesDiscovered", exception);
                exception.printStackTrace();
                disconnectDevice(gatt);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            KSLogger.i(null, "KSBLEGattCallback", "onCharacteristicWrite started");
            try {
                // If no wrapper has been chosen, this call throws; the catch logs it and
                // disconnects.
                mReaderGattWrapperCallback.onCharacteristicWrite(gatt, characteristic, status);
            } catch (Exception exception) {
                KSLogger.exception(KSBLEGattCallback.class, "onCharacteristicWrite", exception);
                exception.printStackTrace();
                disconnectDevice(gatt);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            try {
                // The base-class methods do nothing, so the super calls here and below have no
                // effect on the flow.
                super.onMtuChanged(gatt, mtu, status);
                // An MTU change before any service was chosen ends the session, since there is no
                // wrapper to handle it.
                if (mReaderGattWrapperCallback == null) {
                    KSLogger.i(getClass(), "onMtuChanged", "bluetoothGattCallback is null");
                    disconnectDevice(gatt);
                } else {
                    mReaderGattWrapperCallback.onMtuChanged(gatt, mtu, status);
                    KSLogger.i(getClass(), "onMtuChanged", "GattCallback called");
                }
            } catch (Exception exc) {
                KSLogger.exception(KSBLEGattCallback.class, "onMtuChanged", exc);
                exc.printStackTrace();
                disconnectDevice(gatt);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            try {
                KSLogger.i(getClass(), "onDescriptorWrite", "callback started");
                super.onDescriptorWrite(gatt, descriptor, status);
                // Forwarded like the characteristic write: a missing wrapper or any failure inside
                // it ends in disconnectDevice.
                mReaderGattWrapperCallback.onDescriptorWrite(gatt, descriptor, status);
            } catch (Exception exc) {
                KSLogger.exception(KSBLEGattCallback.class, "onDescriptorWrite", exc);
                exc.printStackTrace();
                disconnectDevice(gatt);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            try {
                KSLogger.i(getClass(), "onCharacteristicRead", "callback started");
                super.onCharacteristicRead(gatt, characteristic, status);
                // Read results are handled only by the wrapper; this class keeps nothing from
                // them.
                mReaderGattWrapperCallback.onCharacteristicRead(gatt, characteristic, status);
            } catch (Exception exc) {
                KSLogger.exception(KSBLEGattCallback.class, "onCharacteristicRead", exc);
                exc.printStackTrace();
                disconnectDevice(gatt);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            try {
                KSLogger.i(getClass(), "onCharacteristicChanged", "callback started");
                super.onCharacteristicChanged(gatt, characteristic);
                // Notifications are passed to the wrapper as they come; any exception from it
                // disconnects the gatt.
                mReaderGattWrapperCallback.onCharacteristicChanged(gatt, characteristic);
            } catch (Exception exc) {
                KSLogger.exception(KSBLEGattCallback.class, "onCharacteristicChanged", exc);
                exc.printStackTrace();
                disconnectDevice(gatt);
            }
        }
    }

}
