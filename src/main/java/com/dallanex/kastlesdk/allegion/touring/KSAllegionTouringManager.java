/*
 * Runs one reader configuration session over BLE. configureReader fills the shared
 * KSAllegionTouringDataModel, stores the caller's callback, posts a GATT connect on a private
 * background HandlerThread and starts a 30 s watchdog. Commands and the GATT callback report back
 * through onReaderConfigureError, onReaderConfigureSuccess and onDeviceDisconnected. Errors other
 * than connection errors, and success, first drop the GATT link, and the later disconnect event
 * hands the stored result to the callback. Connection errors are retried on the background thread
 * before they are reported. clearInstanceStates ends the session, so configureReader must run
 * again before any further work can be posted.
 */
package com.dallanex.kastlesdk.allegion.touring;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.allegion.model.KSBLEAllegionDevice;
import com.dallanex.kastlesdk.ble.KSAllegionReaderConfigureCallback;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.touring.KSAllegionTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KSAllegionTouringManager {

    private static final String TAG = KSAllegionTouringManager.class.getName();

    /**
     * The connect, retry and command runnables all run on this handler's thread, one at a time, in
     * the order they were posted.
     */
    private Handler mBackgroundHandler;
    /**
     * Both this flag and a non-null mBackgroundHandler are needed for
     * postRunnableOnBackgroundHandler to enqueue anything.
     */
    private boolean mIsBackgroundHandlerInitialized;
    private static KSAllegionTouringManager sInstance = null;
    private KSAllegionReaderConfigureCallback mReaderConfigureCallback;
    /**
     * The result is kept here until onDeviceDisconnected delivers it; -1 together with
     * mIsErrorOccurred false means no error has been recorded.
     */
    private int mErrorCode = -1;
    private String mErrorMessage;
    private boolean mIsErrorOccurred;
    private Timer mDisconnectTimer;
    private TimerTask mDisconnectTimerTask;

    private KSAllegionTouringManager() {

    }

    /**
     * A newly constructed thread is never alive, so whenever no handler exists the start branch
     * runs. Being synchronized, two callers cannot start two threads.
     */
    private synchronized void initializeIfRequire() {
        if(!mIsBackgroundHandlerInitialized || mBackgroundHandler == null) {
            HandlerThread backgroundThread = new HandlerThread("Background Tour Processor");
            if(!backgroundThread.isAlive()) {
                backgroundThread.start();
                mBackgroundHandler = new Handler(backgroundThread.getLooper());
                mIsBackgroundHandlerInitialized = true;
            }
        }
    }

    /**
     * Double-checked locking creates the single manager lazily; commands and callbacks reach the
     * session through it.
     */
    public static KSAllegionTouringManager getInstance() {

        if (sInstance == null) {
            synchronized (KSAllegionTouringManager.class) {
                if (sInstance == null) {
                    sInstance = new KSAllegionTouringManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Quitting the looper stops the thread without running queued retries or commands. Cancelling
     * the timer objects keeps the watchdog from firing later. Posts made after this are ignored.
     */
    public synchronized void clearInstanceStates() {
        if(mBackgroundHandler != null && mBackgroundHandler.getLooper() != null) {
            mBackgroundHandler.getLooper().quit();
        }
        mBackgroundHandler = null;
        mIsBackgroundHandlerInitialized = false;
        mReaderConfigureCallback = null;
        mErrorCode = -1;
        mErrorMessage = null;
        mIsErrorOccurred = false;
        if(mDisconnectTimerTask != null) {
            mDisconnectTimerTask.cancel();
        }
        mDisconnectTimerTask = null;
        if(mDisconnectTimer != null) {
            mDisconnectTimer.cancel();
        }
        mDisconnectTimer = null;
    }


    /**
     * The handler must exist before the connect is posted. The data model and callback must be set
     * before the connect runs, because later steps read them. The 30 s watchdog also counts the
     * connect time.
     */
    public synchronized void configureReader(KSBLEAllegionDevice barkleyDevice, KSAllegionCredentialData allegionCredentialData, KSAllegionReaderConfigureCallback allegionReaderConfigureCallback) {
        initializeIfRequire();
        setupConfigureData(barkleyDevice, allegionCredentialData);
        mReaderConfigureCallback = allegionReaderConfigureCallback;
        Runnable connectDeviceRunnable = new Runnable() {
            @Override
            public void run() {
                connectDevice();
            }
        };
        postRunnableOnBackgroundHandler(connectDeviceRunnable);
        scheduleDisconnectTimerTask();
    }

    /**
     * Opens an LE-only GATT link with autoConnect false and a new callback. If the context or the
     * device is missing, nothing is sent and only the watchdog can end the session.
     */
    private void connectDevice() {
        BluetoothDevice device = KSBLEUtil.fetchBluetoothDeviceInstance(KSAllegionTouringDataModel.getInstance().getBLEDevice().getHardwareAddress());
        Context context = DallanexManager.getInstance().getAppContext();
        if(context != null && device != null) {
            KSBLEServiceEngine.getInstance().setConnectionInProgress(true);
            device.connectGatt(context, false, new KSAllegionTouringGattCallback(), BluetoothDevice.TRANSPORT_LE);
        }
    }

    /**
     * Reuses the caller's GATT callback instead of creating one, so whatever that callback holds
     * carries over to the new link.
     */
    private void retryConnectDevice(KSAllegionTouringGattCallback touringGattCallback) {
        BluetoothDevice device = KSBLEUtil.fetchBluetoothDeviceInstance(KSAllegionTouringDataModel.getInstance().getBLEDevice().getHardwareAddress());
        Context context = DallanexManager.getInstance().getAppContext();
        if(context != null && device != null) {
            KSBLEServiceEngine.getInstance().setConnectionInProgress(true);
            device.connectGatt(context, false, touringGattCallback, BluetoothDevice.TRANSPORT_LE);
        }
    }

    /**
     * Reconnects after 800 ms on the background thread, then restarts the watchdog so the retry
     * gets a full 30 s.
     */
    public void retryForConnection(final KSAllegionTouringGattCallback touringGattCallback) {
        Runnable retryDeviceConnectionRunnable = new Runnable() {
            @Override
            public void run() {
                retryConnectDevice(touringGattCallback);
                reScheduleDisconnectTimerTask();
            }
        };
        postRunnableOnBackgroundHandler(retryDeviceConnectionRunnable, 800L);
    }

    private void disconnectDevice() {
        BluetoothGatt bluetoothGatt = KSAllegionTouringDataModel.getInstance().getBluetoothGatt();
        if (bluetoothGatt != null) {
            KSLogger.i(null, TAG, "disconnectGattConnection : Calling Gatt Disconnect");
            bluetoothGatt.disconnect();
        }
    }

    /**
     * The runnable is silently dropped when no handler exists, for example after
     * clearInstanceStates.
     */
    public synchronized void postRunnableOnBackgroundHandler(Runnable runnable) {
        if(mBackgroundHandler != null && mIsBackgroundHandlerInitialized) {
            mBackgroundHandler.post(runnable);
        }
    }

    public synchronized void postRunnableOnBackgroundHandler(Runnable runnable, long delay) {
        if(mBackgroundHandler != null && mIsBackgroundHandlerInitialized) {
            mBackgroundHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * reset runs first so nothing from an earlier reader remains, and processData runs last, after
     * every input is set. The token list is sorted by its elements' natural order, so those
     * elements must be Comparable.
     */
    public static void setupConfigureData(KSBLEAllegionDevice barkleyDevice, KSAllegionCredentialData allegionCredentialData) {
        KSAllegionTouringDataModel touringDataModel = KSAllegionTouringDataModel.getInstance();
        touringDataModel.reset();
        touringDataModel.setBLEDevice(barkleyDevice);
        touringDataModel.setReaderData(barkleyDevice.getAuthorizeReader());
        touringDataModel.setSecurityToken(allegionCredentialData.getAllegionSecurityToken());
        touringDataModel.setTempKey(allegionCredentialData.getTempKey());
        touringDataModel.setDuid(KSAllegionTouringUtil.getVirtualCardId());
        touringDataModel.setReaderName(barkleyDevice.getReaderNumber());
        touringDataModel.setAllegionCredentialsData(allegionCredentialData);
        touringDataModel.setAllegionTouringDataList(allegionCredentialData.getTouringCommand());
        List securityTokenDataList = allegionCredentialData.getSecurityTokenDataList();
        Collections.sort(securityTokenDataList);
        touringDataModel.setAllegionSecurityTokenDataList(securityTokenDataList);
        touringDataModel.setProspectLeaseHolderUser(KSAllegionTouringUtil.isProspectLeaseHolder());
        touringDataModel.setGracePeriod(KSAppPreference.getAllegionTourGraceTimePeriod());
        touringDataModel.processData();
    }

    /**
     * 30000 ms is 30 s. When it fires, configuring has not finished: the error is recorded and the
     * GATT connection is dropped, which ends the session through onDeviceDisconnected.
     */
    private void scheduleDisconnectTimerTask() {
        mDisconnectTimerTask = new TimerTask() {
            @Override
            public void run() {
                onReaderConfigureError(2, KSBLEUtil.getString(R.string.error_touring_ble_data_write));
            }
        };

        // A cancelled Timer cannot be reused, so the old one is cancelled and a new one is
        // created. This leaves one watchdog thread.
        if(mDisconnectTimer != null) {
            mDisconnectTimer.cancel();
        }
        mDisconnectTimer = new Timer();
        mDisconnectTimer.schedule(mDisconnectTimerTask, 30000);
    }

    /**
     * The old task is cancelled so its countdown cannot fire alongside the new one.
     */
    private void reScheduleDisconnectTimerTask() {
        if(mDisconnectTimerTask != null) {
            mDisconnectTimerTask.cancel();
            mDisconnectTimerTask = null;
        }
        scheduleDisconnectTimerTask();
    }

    public void onReaderConfigureError(int errorCode, String errorMessage) {
        // Error code 1 is a connection error: retry the connection, and report it only once the retries run out
        if (errorCode == 1) {
            // The counter is read now and increased only when the retry runs 600 ms later.
            // Starting from 0, errors seen at counts 0 to 5 each post a reconnect, and the seventh
            // consecutive connection error is reported.
            int retryCounter = KSAllegionTouringDataModel.getInstance().getRetryConnectionCounter();
            if(retryCounter <= 5) {
                Runnable connectionRetryHandlerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        KSLogger.i(null, TAG, "Connection Error - Will Retry to Connect & Retry Counter is - " + retryCounter);
                        KSAllegionTouringDataModel.getInstance().setRetryConnectionCounter(KSAllegionTouringDataModel.getInstance().getRetryConnectionCounter() + 1);
                        connectDevice();
                    }
                };
                postRunnableOnBackgroundHandler(connectionRetryHandlerRunnable, 600L);
            }
            else {
                mErrorCode = errorCode;
                mErrorMessage = errorMessage;
                mIsErrorOccurred = true;
                // The failed connection is already down, so no disconnect callback will report it
                onDeviceDisconnected();
            }
        }
        else {
            // Other codes are stored and the link is dropped; the stored result reaches the
            // callback from onDeviceDisconnected.
            mErrorCode = errorCode;
            mErrorMessage = errorMessage;
            mIsErrorOccurred = true;
            disconnectDevice();
        }
    }

    /**
     * The error fields are cleared so that onDeviceDisconnected, reached when the link drops,
     * calls onSuccess.
     */
    public void onReaderConfigureSuccess() {
        disconnectDevice();
        mErrorCode = -1;
        mErrorMessage = null;
        mIsErrorOccurred = false;
    }

    /**
     * Needs the callback that configureReader stored. It delivers onError or onSuccess, then
     * clears the session.
     */
    public void onDeviceDisconnected() {
        KSLogger.i(null, TAG, "onDeviceDisconnected");
        if(mIsErrorOccurred) {
            mReaderConfigureCallback.onError(mErrorCode, mErrorMessage);
            KSLogger.i(null, TAG, "Error Occurred - " + mErrorMessage);
        }
        else {
            mReaderConfigureCallback.onSuccess();
            KSLogger.i(null, TAG, "Success");
        }
        clearInstanceStates();
    }

    /**
     * Progress is only logged and is not passed to the caller's callback.
     */
    public void onReaderConfigureProgressUpdate(float progress, String message) {
        KSLogger.i(null, TAG, "Progress - " + progress + " Message : " + message);
    }
}
