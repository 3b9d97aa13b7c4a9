/*
 * Drives BLE reader scanning, connection and status reporting through one process-wide instance.
 * scheduleBLEProcessTimers builds two java.util.Timer objects: one runs a one-shot scan task, the
 * other runs a processing task every 200 ms, and both run only while KSBLEServiceDataModel reports
 * the service as running. Sensor events and connection attempts that go nowhere reschedule those
 * tasks. A tapped reader goes from connectToDevice through a type-specific builder into
 * connectDevice, which pauses the tasks, stops scanning on another thread and hands the device to
 * the GATT manager or, for Allegion, to a worker thread that unlocks or configures the lock. Two
 * in-progress flags, guarded by the instance monitor, block new connections and scans until they
 * are cleared.
 */
package com.dallanex.kastlesdk.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Build;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.allegion.KSBLEAllegionProcessor;
import com.dallanex.kastlesdk.allegion.KSBLEAllegionTappedBuilder;
import com.dallanex.kastlesdk.allegion.model.KSBLEAllegionDevice;
import com.dallanex.kastlesdk.ble.bluetooth.KSBluetoothScanManager;
import com.dallanex.kastlesdk.ble.dallanex.KSBLEDallanexTappedBuilder;
import com.dallanex.kastlesdk.ble.dallanex.gatt.KSBluetoothGattManager;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEElevatorReader;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.process.KSReaderProcessTimerTask;
import com.dallanex.kastlesdk.ble.process.KSReaderScanTimerTask;
import com.dallanex.kastlesdk.ble.touring.KSAllegionTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEElevatorUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.geofence.KSGeofenceUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * KSBLEServiceEngine is exposed to internal and external modules to control the BLE Scanner
 */
public class KSBLEServiceEngine {
    private static final String TAG = KSBLEServiceEngine.class.getName();
    /**
     * Both timers are replaced in initialize and set to null in stopTimers, because a cancelled
     * java.util.Timer refuses new tasks.
     */
    private Timer mReaderScanTimer; //Timer for scanning devices.
    private Timer mReaderProcessorTimer; //Timer for processing devices every 200 ms

    /**
     * The latest task handles are kept so the reschedule methods can cancel the previous task
     * before putting a new one on the same timer.
     */
    private KSReaderProcessTimerTask mReaderProcessTimerTask;
    private KSReaderScanTimerTask mReaderScanTimerTask;

    /**
     * Created lazily in initialize and released in stopEngineEnvironment, so callers check for
     * null before scheduling and after a stop.
     */
    private KSBluetoothScanManager mBluetoothScanManager;
    private KSBluetoothGattManager mBluetoothGattManager;
    /**
     * Together with the configure flag, this feeds isDeviceConnected, and either flag being true
     * makes scan starts and connect requests back off.
     */
    private boolean mIsConnectionInProgress; //Flag is connection is in progress.
    private boolean mIsReaderConfigureInProgress; //Flag is Reader Configuration is in progress.

    /**
     * Initializer instance of singleton class
     */
    private KSBLEServiceEngine() {
    }

    private static KSBLEServiceEngine SInstance;

    public static KSBLEServiceEngine getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both saw null from each creating an instance.
        if (SInstance == null) {
            synchronized (KSBLEServiceEngine.class) {
                if (SInstance == null) {
                    SInstance = new KSBLEServiceEngine();
                }
            }
        }
        return SInstance;
    }

    /*
     * Initialize the timers, the scan manager and the dallanex gatt manager
     */
    private synchronized void initialize() {
        // A cancelled Timer throws on schedule, so old timers are cancelled and fresh ones are
        // created rather than reused; cancelling also ends the old timer threads.
        if (mReaderScanTimer != null) {
            mReaderScanTimer.cancel();
        }
        if (mReaderProcessorTimer != null) {
            mReaderProcessorTimer.cancel();
        }
        mReaderScanTimer = new Timer();
        mReaderProcessorTimer = new Timer();
        // The managers survive re-initialisation; only stopEngineEnvironment discards them.
        if (mBluetoothScanManager == null) {
            mBluetoothScanManager = new KSBluetoothScanManager();
        }
        if (mBluetoothGattManager == null) {
            mBluetoothGattManager = new KSBluetoothGattManager();
        }
    }

    /*
     * method used to schedule the timers
     */
    public synchronized void scheduleBLEProcessTimers() {

        // The call does nothing unless the service is flagged as running, so starting the timers
        // has to follow the running flag being set.
        if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning()) {
            // Tasks are cancelled before initialize swaps the timers. The scan mode is updated
            // before the scan task is queued, so the first scan uses the current mode.
            cancelBLETasks();
            initialize();
            updateCurrentBLEScanningMode();
            // The scan runs once right away, and processing first fires after 200 ms and then
            // every 200 ms.
            scheduleReaderScanTimer(0);
            scheduleReaderProcessTimer(200L);
            // The start counts as the latest movement, which is the same timestamp onSensorChanged
            // refreshes on step or proximity events.
            KSBLEServiceDataModel.getInstance().setLastStepDetectedTime(System.currentTimeMillis());

            // In low-power mode the scanning window start is also stamped now.
            if (KSUserPreferenceUtil.isLowPowerAccessMode()) {
                KSBLEServiceDataModel.getInstance().setLowPowerModeScanningTime(System.currentTimeMillis());
            }
        }

    }

    /*
     * method used to reschedule timers
     */
    public void scheduleForImmediateProcess() {
        // Unlike scheduleBLEProcessTimers, this keeps the existing Timer objects and only replaces
        // their tasks; reScheduleTimers ignores it when the service is not running.
        updateCurrentBLEScanningMode();
        reScheduleTimers(0, 200L);
    }

    /*
     * Schedules the Scanner Timer to start Scanning
     */
    private synchronized void scheduleReaderScanTimer(long delay) {
        // The timer is null after stopTimers, and then the request is only logged.
        if (mReaderScanTimer != null) {
            KSLogger.i(null, TAG, "scheduleReaderScanTimer : mReaderScanTimer not null");
            mReaderScanTimerTask = new KSReaderScanTimerTask();
            // schedule with a delay runs the task once, so each further scan needs another call to
            // this method.
            mReaderScanTimer.schedule(mReaderScanTimerTask, delay);
        } else {
            KSLogger.i(null, TAG, "scheduleReaderScanTimer : mReaderScanTimer null");
        }

    }

    /*
     * Schedules the Processing Timer to process devices from masterlist.
     */
    private synchronized void scheduleReaderProcessTimer(long delay) {
        if (mReaderProcessorTimer != null) {
            mReaderProcessTimerTask = new KSReaderProcessTimerTask();
            // Fixed-rate scheduling means that if a run is delayed, the missed runs follow in
            // quick succession to keep the 200 ms average.
            mReaderProcessorTimer.scheduleAtFixedRate(mReaderProcessTimerTask, delay, 200L);
        } else {
            KSLogger.i(null, TAG, "Scheduling reader processing failed as null timer instance");
        }
    }

    /**
     * Reschedule the Scanner and Reader Process Timer
     *
     * @param scandelayTime      Scanning Delay
     * @param processDelayTime   Process Delay
     */
    public synchronized void reScheduleTimers(long scandelayTime, long processDelayTime) {
        // The scan task is replaced before the process task. Both are skipped when the service is
        // not running.
        if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning()) {
            reScheduleScanTimer(scandelayTime);
            reScheduleReaderProcessTimer(processDelayTime);
        }
    }

    /*
     * Reschedules scan timer
     *
     * @param delay
     */
    public synchronized void reScheduleScanTimer(long delay) {
        if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning()) {
            // The earlier task is cancelled first so two scan tasks are never queued together;
            // TimerTask.cancel does not interrupt a run that has already started.
            if (mReaderScanTimerTask != null) {
                mReaderScanTimerTask.cancel();
            }
            scheduleReaderScanTimer(delay);
        }
    }

    /*
     * Reschedules the reader process timer
     *
     * @param delay
     */
    public synchronized void reScheduleReaderProcessTimer(long delay) {
        if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning()) {
            // Without this cancel, every reschedule would add another repeating 200 ms task to the
            // same timer.
            if (mReaderProcessTimerTask != null) {
                mReaderProcessTimerTask.cancel();
            }
            scheduleReaderProcessTimer(delay);
        }

    }

    /*
     * cancels scanner and processing timer tasks
     */
    private synchronized void cancelBLETasks() {
        // Only the tasks stop; the timers stay alive, so the reschedule methods can resume without
        // initialize. Cancelling an already-cancelled task is harmless.
        if (mReaderScanTimerTask != null) {
            mReaderScanTimerTask.cancel();
        }
        if (mReaderProcessTimerTask != null) {
            mReaderProcessTimerTask.cancel();
        }
    }

    /*
     * stops scanner and processing timer instances
     */
    private synchronized void stopTimers() {
        // Unlike cancelBLETasks, this kills the timers, so scheduling fails (it is only logged)
        // until scheduleBLEProcessTimers calls initialize again.
        if (mReaderScanTimer != null) {
            mReaderScanTimer.cancel();
            mReaderScanTimer = null;
            mReaderScanTimerTask = null;
        }
        if (mReaderProcessorTimer != null) {
            mReaderProcessorTimer.cancel();
            mReaderProcessorTimer = null;
            mReaderProcessTimerTask = null;
        }
        // Clearing both flags means the next connect after a stop is not blocked by a connection
        // or configuration that was under way.
        setConnectionInProgress(false);
        setReaderConfigureInProgress(false);
    }

    /**
     * Method used to stop debounce calling and looking for nearby devices
     */
    public synchronized void stopBLEScanner() {
        // The tasks and the radio scan stop but the timers remain. The scanning-device mapping
        // that connectToDevice reads from is emptied, and the geofence entry/exit retries are
        // triggered.
        cancelBLETasks();
        stopScanning();
        KSBLEServiceDataModel.getInstance().clearScanningDeviceMapping();
        KSGeofenceUtil.retryFailureBuildingEntryExitAPIsIfExist();
    }

    /**
     * Returns the default scan delay time
     *
     * @return default scan delay time on the basis of the Android version and settings
     */
    public synchronized int getDefaultScanDelayTime() {
        // A stored value of zero means unset. The first call picks 8000 ms on API 24 and later or
        // 2000 ms before that, and stores it so later calls return the stored value.
        int scanTime = KSBLEServiceDataModel.getInstance().getDefaultScanTime();
        if (scanTime == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                scanTime = 8000;
            } else {
                scanTime = 2000;
            }
            setScanTimeDefaultDelayTime(scanTime);
        }
        return scanTime;
    }

    /*
     * Sets the Default Scan Delay Time for Android versions above 23
     */
    public synchronized void updateSDefaultScanDelayTime() {
        // This applies only from API 24. In low-power mode within 2000 ms of the screen action
        // time it picks 3000 ms: an action at t=10000 and now t=11500 gives 10000+2000 > 11500, so
        // 3000; now t=12500 gives 8000.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (KSUserPreferenceUtil.isLowPowerAccessMode() && KSBLEServiceDataModel.getInstance().getDeviceScreenActionOnTime() + 2000L > System.currentTimeMillis()) {
                setScanTimeDefaultDelayTime(3000);
            } else {
                setScanTimeDefaultDelayTime(8000);
            }

        }
    }

    /**
     * this method is to update default scanning time for low Power mode
     */
    public synchronized void setDefaultScanDelayTimeForLowPowerMode() {
        // Below API 24 the stored delay is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setScanTimeDefaultDelayTime(3000);
        }
    }


    /**
     * this method is to set default scanning time
     *
     * @param delay
     */
    private synchronized void setScanTimeDefaultDelayTime(int delay) {
        KSBLEServiceDataModel.getInstance().setDefaultScanTime(delay);
    }

    /**
     * Method used to start scanning
     *
     * @return true if scanning has been started successfully otherwise false
     */
    public synchronized boolean startBLEReaderScanning() {
        // It returns false without scanning when there is no scan manager or when a connection or
        // configuration is in progress.
        boolean scan = false;
        KSLogger.i(null, TAG, "Start Scanning");
        if (mBluetoothScanManager != null) {
            if (!isDeviceConnected()) {
                scan = mBluetoothScanManager.startBLEReaderScanning();
                KSLogger.i(null, TAG, scan ? "Started Scanning" : "Failed to start scanning");
            }
        }

        return scan;
    }

    /**
     * Method used to stop scanning
     *
     * @return true if scanning has been stopped successfully otherwise false
     */
    public synchronized boolean stopScanning() {
        // It returns false when no scan manager exists; otherwise it passes on the manager's
        // result.
        boolean stopped = false;
        KSLogger.i(null, TAG, "Stop scanning");
        if (mBluetoothScanManager != null) {
            stopped = mBluetoothScanManager.stopScanning();
            KSLogger.i(null, TAG, stopped ? "Stopped Scanning" : "Failed to stop scanning");
        }
        return stopped;
    }

    /*
     * method used to stop the bluetooth scanning in another thread
     */
    private void stopScanningAsync() {
        // A separate thread is used because the caller holds this monitor. The thread locks the
        // same monitor, so the stop runs only after connectDevice and any synchronized caller
        // release it.
        Thread stopScanningThread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (KSBLEServiceEngine.this) {
                    if (mBluetoothScanManager != null) {
                        mBluetoothScanManager.stopScanning();
                    }
                }

            }
        });
        stopScanningThread.start();
    }

    /**
     * Method used to stop scanning from the timer
     *
     * @return true if stopped successfully otherwise false
     */
    public synchronized boolean stopScanningFromTimer() {
        boolean stopped = false;
        KSLogger.i(null, TAG, "Stop scanning");
        if (mBluetoothScanManager != null) {
            // This calls the manager's timer-specific stop, stopScanningFormTimer, not its plain
            // stopScanning.
            stopped = mBluetoothScanManager.stopScanningFormTimer();
            KSLogger.i(null, TAG, stopped ? "Stopped All Scanner Scanning" : "Not Stopped All Scanner Scanning");
        }
        return stopped;
    }

    /**
     * Method used to connect to the gatt device
     *
     * @param readerInfo contain the reader information
     */
    public void connectDevice(final KSBLEDevice readerInfo) {

        // The busy check and the start of a connection run under one monitor, so another
        // synchronized call cannot slip in between them.
        synchronized (this) {
            boolean isConnected = isDeviceConnected();
            boolean isConnectionTriggered = false;
            // When already busy, only the connection flag is reset to false; the configure flag,
            // the tasks and scanning are left as they are.
            if (isConnected) {
                setConnectionInProgress(false);
                KSLogger.i(null, TAG, "Gatt Connection already exists. Returning from task");
            } else {
                KSLogger.i(KSBLEServiceEngine.class, "connectDevice", "closing gatt manager for reconnect");
                // Scanning and processing are paused while a connection is attempted; the timers
                // remain so reScheduleTimers can restart them.
                cancelBLETasks();
                stopScanningAsync();
                // Device types are matched as exact strings; getDeviceType must be non-null, or
                // equals throws a NullPointerException.
                if (readerInfo.getDeviceType().equals("DALLANEX")) {
                    if (mBluetoothGattManager != null) {
                        KSLogger.i(KSBLEServiceEngine.class, "connectDevice", "connect device by gatt manager of dallanex");
                        mBluetoothGattManager.connectDevice(readerInfo);
                        isConnectionTriggered = true;
                    }
                } else if (readerInfo.getDeviceType().equals("FEASY BEACON")) {
                    if (mBluetoothGattManager != null) {
                        KSLogger.i(KSBLEServiceEngine.class, "connectDevice", "connect device by gatt manager of beacon");
                        mBluetoothGattManager.connectDevice(readerInfo);
                        isConnectionTriggered = true;
                    }
                } else if (readerInfo.getDeviceType().equals("ALLEGION")) {
                    // Offline locks for prospect lease holders need a hardware address and a
                    // KSBLEAllegionDevice instance; the cast throws for any other subclass.
                    if (KSAllegionTouringUtil.isProspectLeaseHolder() && readerInfo.getAuthorizeReader().isOfflineTypeLock()) {
                        if (readerInfo.getHardwareAddress() == null) {
                            KSLogger.i(null, TAG, "Null Value of Hardware Address");
                        } else {
                            connectAllegionDevice((KSBLEAllegionDevice) readerInfo);
                            isConnectionTriggered = true;
                        }
                    } else {
                        connectAllegionDevice(readerInfo);
                        isConnectionTriggered = true;
                    }
                }
                // This covers unknown types, a missing GATT manager and a missing Allegion
                // address. The tasks were cancelled above, so they are restarted with a 10 ms scan
                // delay and a 200 ms process delay; otherwise scanning would stay paused.
                if (!isConnectionTriggered) {
                    KSLogger.i(null, TAG, "Connection request not triggered. Scheduling Timers...");
                    getInstance().reScheduleTimers(10L, 200L);
                }
            }

        }


    }

    //connect Allegion Reader
    private void connectAllegionDevice(final KSBLEDevice readerInfo) {
        // The database lookup and lock work run off the caller's thread. unlockAllegionLocks and
        // configureAllegionReader are synchronized, so they wait until connectDevice releases the
        // monitor.
        Thread allegionConnectionTask = new Thread(new Runnable() {
            @Override
            public void run() {
                KSReaderNetworkData tappedReaderInfo = readerInfo.getAuthorizeReader();
                KSLogger.i(null, TAG, "------------**** CONNECT ALLEGION READER ****------------");
                KSLogger.i(null, TAG, "Reader Id : " + tappedReaderInfo.getReaderId() + " Reader Serial Number : " + tappedReaderInfo.getReaderNumber() + " Reader Number : " + tappedReaderInfo.getReaderNumber() + " Reader Type : " + tappedReaderInfo.getReaderType());
                // For prospect lease holders with offline locks, the lock is opened only when
                // touring is complete and valid tour credentials are stored. Otherwise, or when
                // there is no app context, the reader is configured instead. Every other case
                // unlocks directly.
                if (KSAllegionTouringUtil.isProspectLeaseHolder() && readerInfo.getAuthorizeReader().isOfflineTypeLock()) {
                    DallanexManager dallanexManager = DallanexManager.getInstance();
                    Context applicationContext = dallanexManager.getAppContext();
                    if (applicationContext != null) {
                        KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(applicationContext);
                        // Touring completion is looked up by the reader id as a string, while the
                        // credential query below uses the raw id.
                        boolean isTouringCompleted = KSAllegionTouringUtil.isTouringCompletedForReader(tappedReaderInfo.getReaderId() + "");
                        KSAllegionCredentialData credentialData = KSDatabaseUtil.getAllegionTouringDataByReaderId(database, readerInfo.getAuthorizeReader().getReaderId());
                        boolean validCredentialsTourDataExist = KSAllegionTouringController.getInstance().isValidCredentialsTourDataExists(credentialData);
                        if (isTouringCompleted && validCredentialsTourDataExist) {
                            unlockAllegionLocks(readerInfo);
                        } else {
                            configureAllegionReader((KSBLEAllegionDevice) readerInfo);
                        }
                    } else {
                        configureAllegionReader((KSBLEAllegionDevice) readerInfo);
                    }
                } else {
                    unlockAllegionLocks(readerInfo);
                }
            }
        });
        allegionConnectionTask.start();
    }

    /**
     * Method used to open the Allegion door
     *
     * @param readerInfo contain the reader information
     */
    public synchronized void unlockAllegionLocks(KSBLEDevice readerInfo) {
        // A new processor is made for each call, and the engine monitor stays held for the whole
        // process call, so other synchronized engine methods wait.
        new KSBLEAllegionProcessor().process(readerInfo);
    }

    /**
     * Method used to connect the tapped BLE device
     *
     * @param readerInfo contain the tapped reader information
     */
    synchronized void connectToDevice(KSBLEReaderModel readerInfo) {
        // Both managers must exist, meaning the engine has been initialised and not stopped;
        // otherwise the tap is dropped without any notification.
        if (mBluetoothScanManager != null && mBluetoothGattManager != null) {
            boolean isConnected = isDeviceConnected();
            // A busy engine reports error code 15. The message is filled only when an app context
            // is available.
            if (isConnected) {
                KSLogger.i(null, TAG, "Gatt Connection already exists. Returning...");
                KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();
                errorModel.setErrorCode(15);
                DallanexManager dallanexInstance = DallanexManager.getInstance();
                Context applicationContext = dallanexInstance.getAppContext();
                if (applicationContext != null) {
                    errorModel.setErrorMessage(applicationContext.getString(R.string.notification_error_connection_in_progress));
                }
                KSBLEManager.getInstance().notifyState(errorModel);
                return;
            }

            // Devices are looked up by reader id in the scanning-device mapping; an unknown id
            // produces no connection and no error.
            KSBLEDevice tappedDevice = KSBLEServiceDataModel.getInstance().getScanningDeviceFromMapping(readerInfo.getReaderId());
            if (tappedDevice != null) {
                // The builder returns the instance to connect with, and the second null check
                // below also covers a builder that returns null.
                if (tappedDevice.getDeviceType().equals("DALLANEX")) {
                    KSBLEDallanexTappedBuilder dallanexTappedOperation = new KSBLEDallanexTappedBuilder();
                    tappedDevice = dallanexTappedOperation.buildTappedDeviceInstance(tappedDevice);
                } else if (tappedDevice.getDeviceType().equals("ALLEGION")) {
                    KSBLEAllegionTappedBuilder allegionTappedOperation = new KSBLEAllegionTappedBuilder();
                    tappedDevice = allegionTappedOperation.buildTappedDeviceInstance(tappedDevice);
                }
            }

            if (tappedDevice != null) {
                //Allegion: Allow device once only in 10 seconds after door get open.
                if (tappedDevice.getDeviceType().equals("ALLEGION") && (tappedDevice.getAuthorizeReader().getDoorOpenTime() + 10000L) > System.currentTimeMillis()) {
                    // For example, a door opened at t=50000 ms and a tap at t=58000 ms gives 60000
                    // > 58000, so error 16 is reported; a tap at t=61000 passes on.
                    KSLogger.i(null, TAG, "Skip unlocking the same Allegion Reader as opened just few seconds before.");
                    KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();
                    errorModel.setErrorCode(16);
                    errorModel.setErrorMessage(KSBLEUtil.getString(R.string.allegion_frequent_access_device_error));
                    KSBLEManager.getInstance().notifyState(errorModel);
                    return;
                }

                String deviceType = tappedDevice.getDeviceType();
                KSLogger.i(KSBLEServiceEngine.class, "connectToDevice", "connectToDevice -> connectDevice " + deviceType);
                // connectDevice locks the same monitor again, which Java allows because the lock
                // is reentrant.
                connectDevice(tappedDevice);
            }
        }
    }

    /*
     * method used to configure the allegion reader
     */
    private synchronized void configureAllegionReader(KSBLEAllegionDevice allegionDevice) {
        // Reached from the Allegion worker thread when touring or credentials are missing, or when
        // there is no app context.
        KSAllegionTouringController.getInstance().configureReader(allegionDevice);
    }

    /**
     * Method used to release the ble resources in stop engine
     */
    synchronized void stopEngineEnvironment() {
        // stopTimers also clears both flags; they are cleared again below after the managers are
        // released.
        stopTimers();

        // With the managers set to null, scan, connect and disconnect calls do nothing until
        // scheduleBLEProcessTimers runs initialize again.
        if (mBluetoothScanManager != null) {
            mBluetoothScanManager.clearInstanceStates();
            mBluetoothScanManager = null;
        }

        if (mBluetoothGattManager != null) {
            mBluetoothGattManager.clearInstanceStates();
            mBluetoothGattManager = null;
        }
        mIsConnectionInProgress = false;
        mIsReaderConfigureInProgress = false;
    }

    /**
     * Method to disconnect from the GATT connection
     *
     * @param gatt contain the gatt instance
     */
    public void disconnectDevice(BluetoothGatt gatt) {
        // Without a GATT manager, because the engine is stopped or not yet initialised, the
        // request is only logged.
        synchronized (this) {
            if (mBluetoothGattManager != null) {
                KSLogger.i(KSBLEServiceEngine.class, "disconnectDevice", "invoke disconnect device method");
                mBluetoothGattManager.disconnectDevice(gatt);
                return;
            }
            KSLogger.i(KSBLEServiceEngine.class, "disconnectDevice", "Gatt is null");
        }

    }

    /**
     * Check if a connection or reader configuration is in progress
     *
     * @return true if a connection or reader configuration is in progress otherwise false
     */
    public synchronized boolean isDeviceConnected() {
        // Despite its name, this is true while either a connection or a reader configuration is in
        // progress; scan starts and both connect paths consult it.
        return mIsConnectionInProgress || mIsReaderConfigureInProgress;
    }

    /**
     * Sets true if connection is in progress otherwise false
     *
     * @param connectionInProgress boolean value
     */
    public synchronized void setConnectionInProgress(boolean connectionInProgress) {
        // Both setters take the monitor so the flags are read and written consistently with
        // isDeviceConnected; stopTimers and stopEngineEnvironment clear them as well.
        mIsConnectionInProgress = connectionInProgress;
    }

    /**
     * Sets true if reader configuration is in progress otherwise false
     *
     * @param configureInProgress boolean value
     */
    public synchronized void setReaderConfigureInProgress(boolean configureInProgress) {
        mIsReaderConfigureInProgress = configureInProgress;
    }

    /**
     * Sends the data to the user interface to display notification or ui event
     *
     * @param readerData    containing the reader information
     * @param isDoorOpened  true if door is opened otherwise false
     */
    public synchronized void updateReaderStatusOnUserInterface(KSBLEDevice readerData, boolean isDoorOpened) {
        // Only Dallanex and Allegion devices are forwarded. Other device types produce no UI update.
        if (readerData != null) {
            // Dispatch depends on the runtime class, not on the device type string.
            if (readerData instanceof KSBLEDallanexDevice) {
                updateDallanexDataOnUserInterface((KSBLEDallanexDevice) readerData, isDoorOpened);
            } else if (readerData instanceof KSBLEAllegionDevice) {
                updateAllegionDataOnUserInterface((KSBLEAllegionDevice) readerData, isDoorOpened);
            }
        } else {
            // A null device is still forwarded to KSBLEManager with the given door flag.
            KSBLEManager.getInstance().updateReaderStatusOnUserInterface(readerData, isDoorOpened);
        }
    }

    /*
    * method used to update Allegion Reader data to display events of notification
    */
    private void updateAllegionDataOnUserInterface(KSBLEAllegionDevice bleDevice, boolean isDoorOpened) {
        // With no authorize-reader data, an Allegion device gets neither a zone nor a UI update.
        KSReaderNetworkData nkReaderModel = bleDevice.getAuthorizeReader();
        if (nkReaderModel != null) {
            try {
                KSLogger.i(null, TAG, "Backend Configured RSSI for the Reader :" + " PRESENCE : " + nkReaderModel.getPresenceRssi() + " FAST SCAN : " + nkReaderModel.getFastScanRssi() + " ACTION : " + nkReaderModel.getActionRssi());

                // The zone comes from the backend RSSI thresholds, checked strongest first. With
                // action -60 and fast scan -80: RSSI -45 > -50 gives 3, -55 ≥ -60 gives 5, -70 ≥
                // -80 gives 2, and -90 gives 1.
                if (bleDevice.getRssi() > nkReaderModel.getActionRssi() + 10) {
                    nkReaderModel.setReaderZone(3);
                } else if (bleDevice.getRssi() >= nkReaderModel.getActionRssi()) {
                    nkReaderModel.setReaderZone(5);
                } else if (bleDevice.getRssi() >= nkReaderModel.getFastScanRssi()) {
                    nkReaderModel.setReaderZone(2);
                } else if (bleDevice.getRssi() < nkReaderModel.getFastScanRssi()) {
                    nkReaderModel.setReaderZone(1);
                }
                // This sits inside the try, so an exception during zone calculation skips the
                // Allegion UI update, unlike the Dallanex path.
                KSBLEManager.getInstance().updateReaderStatusOnUserInterface(bleDevice, isDoorOpened);
            } catch (Exception e) {
                KSLogger.exception(null, TAG, e);
            }
        }
    }

    //method used to update Dallanex Reader data to display events of notification
    private void updateDallanexDataOnUserInterface(KSBLEDallanexDevice bleDevice, boolean isDoorOpened) {
        KSReaderNetworkData nkReaderModel = bleDevice.getAuthorizeReader();
        if (nkReaderModel != null) {
            // Because && binds tighter than ||, an opened door is reported as closed when
            // isEPackFlag is false, or when an LEQ reader has not had its credentials written.
            if (isDoorOpened && !bleDevice.isEPackFlag() || isDoorOpened && (nkReaderModel.isLEQReader() && !nkReaderModel.isCredentialsWritten())) {
                isDoorOpened = false;
            }
            // The written state is reset after it is read, so it counts for one status update
            // only.
            nkReaderModel.setCredentialsWritten(false);
            try {
                // This is the same zone ladder as for Allegion but uses the calibrated thresholds:
                // with calibrated action -65, RSSI -50 > -55 gives zone 3.
                if (bleDevice.getRssi() > nkReaderModel.getCalibratedActionRSSI() + 10) {
                    nkReaderModel.setReaderZone(3);
                } else if (bleDevice.getRssi() >= nkReaderModel.getCalibratedActionRSSI()) {
                    nkReaderModel.setReaderZone(5);
                } else if (bleDevice.getRssi() >= nkReaderModel.getCalibratedFastScanRSSI()) {
                    nkReaderModel.setReaderZone(2);
                } else if (bleDevice.getRssi() < nkReaderModel.getCalibratedFastScanRSSI()) {
                    nkReaderModel.setReaderZone(1);
                }
            } catch (Exception e) {
                KSLogger.exception(null, TAG, e);
            }
            // Outside the try, so Dallanex readers still notify the UI even if zone calculation
            // fails.
            KSBLEManager.getInstance().updateReaderStatusOnUserInterface(bleDevice, isDoorOpened);
        }
    }

    /**
     * Method triggers by OS when the sensor is changed
     *
     * @param sensorEvent contains the changed sensor information
     */
    synchronized void onSensorChanged(SensorEvent sensorEvent) {
        // Light events update the in-pocket state; proximity and step events may trigger an
        // immediate scan.
        KSBLEServiceDataModel bleServiceDataModel = KSBLEServiceDataModel.getInstance();
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_LIGHT:
                // Light readings are ignored on models whose name contains "pixel". Elsewhere,
                // values[0] (lux) of 1 or less marks the phone as in a pocket: 0.5 gives true and
                // 30 gives false.
                if (!android.os.Build.MODEL.toLowerCase().contains("pixel")) {
                    if (sensorEvent.values[0] > 1) {
                        bleServiceDataModel.setIsPhoneInPocket(false);
                    } else {
                        bleServiceDataModel.setIsPhoneInPocket(true);
                    }
                }
                break;
            case Sensor.TYPE_PROXIMITY:
            case Sensor.TYPE_STEP_DETECTOR:
                // Proximity and step events share the same handling and differ only in their log
                // text.
                boolean isProximity = sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY;
                if (isProximity) {
                    KSLogger.d(null, TAG, "Proximity Sensor Event");
                } else {
                    KSLogger.d(null, TAG, "Step Detector Sensor Event");
                }
                // Movement is acted on only after the current scan window plus one second: with a
                // scan started at t=100000 and an 8000 ms default, events before t=109000 are
                // ignored.
                if (bleServiceDataModel.getLastReaderScanStartTime() + bleServiceDataModel.getDefaultScanTime() + 1000 < System.currentTimeMillis()) {
                    KSLogger.i(null, TAG, "Device movement detected - " + (isProximity ? "Proximity" : "Step Detector"));
                    bleServiceDataModel.setLastStepDetectedTime(System.currentTimeMillis());

                    boolean lowPowerAccessMode = KSUserPreferenceUtil.isLowPowerAccessMode();
                    // in low power mode only react while the screen action is on
                    if (!lowPowerAccessMode || bleServiceDataModel.isIsDeviceScreenActionOn()) {
                        // In low-power mode a new scanning window start is stamped before the
                        // rescheduling.
                        if (lowPowerAccessMode) {
                            bleServiceDataModel.setLowPowerModeScanningTime(System.currentTimeMillis());
                        }
                        // This restarts the scan task with no delay and processing after 200 ms,
                        // re-entering this monitor.
                        scheduleForImmediateProcess();
                    }
                }
                break;
        }
    }

    /*
     * method used to update scanning mode based on the current BLE scanning support mode
     */
    private synchronized void updateCurrentBLEScanningMode() {
        if (mBluetoothScanManager != null) {
            // The mode comes from KSBLEManager, so the scan manager follows whichever support mode
            // it currently reports.
            mBluetoothScanManager.updateCurrentScanningMode(KSBLEManager.getInstance().getCurrentBLEScanningSupportMode());
        }
    }

    /*
     * method used to notify the error on Allegion reader access
     */
    public synchronized void notifyErrorOnAllgionReaderAccess(KSReaderNetworkData readerData, KSBLEReaderErrorModel bleReaderErrorModel) {
        if (bleReaderErrorModel != null) {
            // This applies only to online locks for prospect lease holders. If the error message
            // is contained in the generic payload-failure string, including as a substring, it is
            // swapped for the online-specific message.
            if (readerData != null && KSAllegionTouringUtil.isProspectLeaseHolder() && !readerData.isOfflineTypeLock()) {
                DallanexManager dallanexManager = DallanexManager.getInstance();
                Context applicationContext = dallanexManager.getAppContext();
                if (applicationContext != null && applicationContext.getString(R.string.notification_error_allegion_payload_access_failed).contains(bleReaderErrorModel.getErrorMessage())) {
                    bleReaderErrorModel.setErrorMessage(applicationContext.getString(R.string.error_allegion_online_payload_access_failed));
                }
            }
            // The error is always forwarded once the model is non-null, whatever readerData holds.
            KSBLEManager.getInstance().notifyState(bleReaderErrorModel);
        }
    }

    /**
     * Method used to notify the elevator error()
     *
     * @param errorCode defining the error code
     */
    public synchronized void notifyElevatorError(int errorCode) {
        // Codes 101 to 104 map to elevator strings and other codes get an empty message. Without
        // an app context no message is set, but the error is still sent.
        KSBLEReaderErrorModel bleReaderErrorModel = new KSBLEReaderErrorModel();
        bleReaderErrorModel.setErrorCode(errorCode);
        DallanexManager dallanexManager = DallanexManager.getInstance();
        Context applicationContext = dallanexManager.getAppContext();
        if (applicationContext != null) {
            String errorMessage = "";
            if (errorCode == 102) {
                errorMessage = (applicationContext.getString(R.string.elevator_current_and_destination_floor_are_same));
            } else if (errorCode == 104) {
                errorMessage = (applicationContext.getString(R.string.elevator_in_car_destination_write_credential_error));
            } else if (errorCode == 101) {
                errorMessage = (applicationContext.getString(R.string.elevator_destination_not_found_error));
            } else if (errorCode == 103) {
                errorMessage = (applicationContext.getString(R.string.elevator_has_not_touch_less_subscription_error));
            } else {
                errorMessage = "";
            }
            bleReaderErrorModel.setErrorMessage(errorMessage);
        }
        KSBLEManager.getInstance().notifyElevatorError(bleReaderErrorModel);
    }

    /*
     * method used to fetch Elevator data
     */
    public synchronized KSBLEElevatorReader getElevatorReaderData(KSBLEDevice bleDevice, boolean isDoorOpened) {
        // The result is never null; when the device or its authorize data is missing, an unfilled
        // KSBLEElevatorReader is returned.
        KSBLEElevatorReader elevatorReader = new KSBLEElevatorReader();
        if (bleDevice != null) {
            KSReaderNetworkData nkReaderData = bleDevice.getAuthorizeReader();
            if (nkReaderData != null) {
                elevatorReader.setReaderId(bleDevice.getReaderId());
                elevatorReader.setReaderRSSI(bleDevice.getRssi());
                elevatorReader.setIsDoorOpened(isDoorOpened);
                elevatorReader.setReaderZone(nkReaderData.getReaderZone());
                elevatorReader.setDescription(nkReaderData.getDescription());
                elevatorReader.setNCBLEIntentRequired(nkReaderData.getNCBLEIntentRequired());
                elevatorReader.setDoorOpenTime(nkReaderData.getDoorOpenTime());
                elevatorReader.setIdentifier(bleDevice.getHardwareAddress());
                // Allegion readers always report mode of operation 3 with its string from
                // KSBLEUtil; other readers copy their mode and its string from the reader data.
                if (bleDevice.getDeviceType().equals("ALLEGION")) {
                    elevatorReader.setReaderModeOfOperation(3);
                    elevatorReader.setReaderModeOfOperationString(KSBLEUtil.getReaderModeOfOperation(DallanexManager.getInstance().getAppContext(), 3));
                    elevatorReader.setReaderType(nkReaderData.getReaderLocation());
                    elevatorReader.setReaderTypeString(nkReaderData.getReaderLocationString());
                } else {
                    elevatorReader.setReaderModeOfOperation(nkReaderData.getReaderModeOfOperation());
                    elevatorReader.setReaderModeOfOperationString(nkReaderData.getModeOfOperationString());
                    elevatorReader.setReaderType(nkReaderData.getReaderLocation());
                    elevatorReader.setReaderTypeString(nkReaderData.getReaderLocationString());
                }
                // The tapping check reads getModeOfOperation, not the getReaderModeOfOperation
                // value copied above; 9 disables tapping and any other value enables it.
                if (nkReaderData.getModeOfOperation() == 9) {
                    elevatorReader.setIsReaderTappingEnabled(false);
                } else {
                    elevatorReader.setIsReaderTappingEnabled(true);
                }
                elevatorReader.setDeviceType(bleDevice.getDeviceType());
                // The smart-elevator fields are set only for smart elevator readers.
                if (nkReaderData != null && nkReaderData.isSmartElevatorReader()) {
                    elevatorReader.setIsSmartElevatorReader(nkReaderData.isSmartElevatorReader());
                    elevatorReader.setIsInCarReader(nkReaderData.isTypeCIElevatorInCarReader());
                    elevatorReader.setIsDDHallwayReader(nkReaderData.isDDHallwayReader());
                    elevatorReader.setIsTypeCIHallwayReader(nkReaderData.isTypeCIHallwayReader());
                    // The floor list and destination are filled only when touchless is supported
                    // and a building is present. A saved destination is preferred; otherwise
                    // in-car readers use the in-car helper, and other readers use the building's
                    // default floor.
                    if(nkReaderData.isTouchlessElevatorSupportedForBuilding() && nkReaderData.getElevatorBuilding() != null) {
                        elevatorReader.setElevatorFloorList(nkReaderData.getElevatorBuilding().getElevatorFloorList());
                        KSElevatorFloor selectedDestinationFloor =KSBLEElevatorUtil.getSelectedDestinationFloor(nkReaderData);
                        if(selectedDestinationFloor == null){
                            if(nkReaderData.isTypeCIElevatorInCarReader()){
                                elevatorReader.setDestinationFloor(KSBLEElevatorUtil.getDestinationFloorForInCarReader(nkReaderData));
                            }else{
                                elevatorReader.setDestinationFloor(KSBLEElevatorUtil.getDefaultFloorNumber(nkReaderData, nkReaderData.getElevatorBuilding()));
                            }
                        }else{
                            elevatorReader.setDestinationFloor(selectedDestinationFloor);
                        }
                    }
                }
            }
        }
        return elevatorReader;
    }
}
