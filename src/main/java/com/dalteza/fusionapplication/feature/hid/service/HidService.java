/*
 * Runs a foreground Android service that connects the mobile-key SDK to the device's NFC and
 * Bluetooth state so that a stored key can be offered to readers. onCreate takes the mobile-keys
 * object and scan configuration from the application and calls applicationStartup. onStartCommand
 * either handles one of two stop actions or, on first start, goes foreground, registers the reader
 * and HCE callbacks and the state receiver, and starts scanning when keys exist. The broadcast
 * receiver turns adapter on/off events into scanning or NFC changes and forwards them to the
 * optional listener. Bound clients reach the instance through HidServiceBinder, and onDestroy
 * undoes the scanning, NFC, receivers and startup flag.
 */
package com.dalteza.fusionapplication.feature.hid.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.os.Binder;
import android.os.IBinder;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.feature.hid.listeners.IHidNFCAndBTListener;
import com.dalteza.fusionapplication.feature.hid.listeners.IHidService;
import com.dalteza.fusionapplication.feature.hid.sound.HidSound;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.selbevia.origo.OrigoKeysApiFactory;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysCallback;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoReaderConnectionInfoType;
import com.selbevia.origo.api.ble.OrigoOpeningResult;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback;
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener;
import com.selbevia.origo.api.ble.OrigoScanConfiguration;
import com.selbevia.origo.api.hce.OrigoHceConnectionCallback;
import com.selbevia.origo.api.hce.OrigoHceConnectionListener;

import timber.log.Timber;

public class HidService extends Service implements OrigoReaderConnectionListener, OrigoHceConnectionListener {

    /**
     * Compared case-insensitively against the start intent's action in onStartCommand; this value
     * is also handed to getHidNotification together with the stop-action label.
     */
    private static final String KEY_ACTION_STOP_HID_SERVICE = "stop_hid_monitor_service";
    private static final String KEY_ACTION_STOP_HID_BT = "stop_hid_bt_service";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Status codes sent as the first argument of IHidService.onHidServiceUpdate, paired with the
     * event codes below: READY goes with APP_STARTUP_SUCCESS, and TERMINATED goes with
     * HID_SERVICE_EVENT_REQUEST_EXIT.
     */
    private static final int HID_SERVICE_READY = 2;
    private static final int HID_SERVICE_TERMINATED = 3;
    private static final int APP_STARTUP_SUCCESS = 1000;
    private static final int HID_SERVICE_EVENT_REQUEST_EXIT = 1001;
    // state types reported to IHidNFCAndBTListener
    private static final int STATE_TYPE_NFC = 1;
    private static final int STATE_TYPE_BLUETOOTH = 2;

    private final String TAG = HidService.class.getName();
    private final IBinder binder = new HidServiceBinder();
    private OrigoMobileKeys mobileKeys;
    private OrigoScanConfiguration scanConfiguration;
    private IHidService iHidService;
    private IHidNFCAndBTListener iHidNFCAndBTListener;
    // HID SDK related Initialization Works should be performed before any call to SDK i.e. Scan/no scan, RDR/MID etc
    private boolean notifyHidSdkAboutAppStartup;
    /**
     * Guards the one-time foreground and registration setup, so repeated start intents without a
     * stop action do nothing.
     */
    private boolean isRunning;
    /**
     * Keeps registerReceiver and unregisterReceiver paired, because Android throws
     * IllegalArgumentException when it is asked to unregister a receiver that is not registered.
     */
    private boolean isHidReceiverRegistered;
    /**
     * Both callbacks are created in the first onStartCommand, and onDestroy unregisters them and
     * sets them to null.
     */
    private OrigoReaderConnectionCallback readerConnectionCallback;
    private OrigoHceConnectionCallback hceConnectionCallback;

    // Reacts to device lock/unlock and to NFC / Bluetooth adapter state changes
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // -1 matches no case below, so screen-off and user-present events only update the lock
            // config and then fall through the state switch.
            int state = -1;
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                case Intent.ACTION_USER_PRESENT:
                    HidUtils.updateHidConfigOnDeviceLockUnlock(context, action);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    break;
                case NfcAdapter.ACTION_ADAPTER_STATE_CHANGED:
                    // A missing NFC extra defaults to STATE_OFF and disables NFC, while a missing
                    // Bluetooth extra defaults to -1 and is ignored.
                    state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                    break;
                default:
                    return;
            }
            // NFC and Bluetooth state constants share this switch, which compiles only because
            // their values are distinct, so each state reaches one branch. Transitional states
            // such as turning-on match no case and are ignored.
            switch (state) {
                case NfcAdapter.STATE_OFF:
                    HidUtils.disableHidNfc();
                    if (iHidNFCAndBTListener != null) {
                        iHidNFCAndBTListener.onStateChange(STATE_TYPE_NFC, false);
                    }
                    break;
                case NfcAdapter.STATE_ON:
                    // NFC is re-enabled only when endpoint setup is done and at least one key is
                    // listed, but the listener is told that NFC is on in either case.
                    if (isEndpointSetUpComplete() && isHidMobileKeysAvailable()) {
                        HidUtils.enableHidNfc(getApplicationContext());
                    }
                    if (iHidNFCAndBTListener != null) {
                        iHidNFCAndBTListener.onStateChange(STATE_TYPE_NFC, true);
                    }
                    break;
                case BluetoothAdapter.STATE_OFF:
                    if (iHidNFCAndBTListener != null) {
                        iHidNFCAndBTListener.onStateChange(STATE_TYPE_BLUETOOTH, false);
                    }
                    HidUtils.stopScanning();
                    break;
                case BluetoothAdapter.STATE_ON:
                    if (iHidNFCAndBTListener != null) {
                        iHidNFCAndBTListener.onStateChange(STATE_TYPE_BLUETOOTH, true);
                    }
                    // Unlike onStartCommand, this path also requires endpoint setup before it
                    // starts scanning.
                    if (isEndpointSetUpComplete() && isHidMobileKeysAvailable()) {
                        HidUtils.startScanning(getApplicationContext());
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = false;
        onHidServiceCreated();
        // onHidServiceCreated must run first because applicationStartup dereferences mobileKeys.
        // The ready update reaches a listener only if one has been set by the time the SDK
        // callback runs.
        applicationStartup(); // this call should be performed before any call to SDK i.e. Scan/RDR etc.
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // stopSelf leads to onDestroy, which performs the full teardown; the listener is told
        // before that happens.
        if (intent != null && KEY_ACTION_STOP_HID_SERVICE.equalsIgnoreCase(intent.getAction())) {
            if (iHidService != null)
                iHidService.onHidServiceUpdate(HID_SERVICE_TERMINATED, HID_SERVICE_EVENT_REQUEST_EXIT);
            stopSelf();

        } else if (intent != null && KEY_ACTION_STOP_HID_BT.equalsIgnoreCase(intent.getAction())) {
            // Stops only the Bluetooth scan; the service, NFC and the receivers stay active.
            HidUtils.stopScanning();

        } else if (!isRunning) {
            Context context = getApplicationContext();
            Resources resources = context.getResources();
            // The service goes foreground before any receiver is registered or any scan is
            // started.
            startForeground(NOTIFICATION_ID,
                    HidUtils.getHidNotification(context,
                            KEY_ACTION_STOP_HID_SERVICE,
                            resources.getString(R.string.hid_notification_title_hid_monitor_service),
                            resources.getString(R.string.hid_notification_title_hid_monitor_service_description),
                            resources.getString(R.string.hid_notification_action_title_stop_service)));
            isRunning = true;

            readerConnectionCallback = new OrigoReaderConnectionCallback(context);
            readerConnectionCallback.registerReceiver(this);
            hceConnectionCallback = new OrigoHceConnectionCallback(context);
            hceConnectionCallback.registerReceiver(this);

            registerHidReceiver(); // registers only when not already registered

            // Only the key list is checked here, not endpoint setup.
            if (isHidMobileKeysAvailable()) {
                HidUtils.startScanning(context);
            }
        }
        // Returns Service's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Teardown stops scanning and NFC first, then releases the state receiver and both
        // connection callbacks, and finally clears the startup flag.
        isRunning = false;
        HidUtils.stopScanning();
        HidUtils.disableHidNfc();
        unregisterHidReceiver();
        if (readerConnectionCallback != null) {
            readerConnectionCallback.unregisterReceiver();
            readerConnectionCallback = null;
        }
        if (hceConnectionCallback != null) {
            hceConnectionCallback.unregisterReceiver();
            hceConnectionCallback = null;
        }
        resetAll();
        super.onDestroy();
    }

    private void onHidServiceCreated() {
        // Assumes the application class is CbreApplication; any other type throws
        // ClassCastException. Both SDK objects come from the same holder.
        CbreApplication application = (CbreApplication) getApplication();
        OrigoKeysApiFactory origoKeysApiFactory = application.getMobileAccessServiceManager().hidServiceHolder;
        mobileKeys = origoKeysApiFactory.getMobileKeys();
        scanConfiguration = origoKeysApiFactory.getOrigoScanConfiguration();
    }

    private void registerHidReceiver() {
        if (!isHidReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            if (NfcAdapter.getDefaultAdapter(getApplicationContext()) != null) { // as lots of devices doesn't support NFC
                filter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            }

            if (BluetoothAdapter.getDefaultAdapter() != null) {
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            }

            // If the device supports neither NFC nor Bluetooth, nothing is registered (screen
            // events are lost as well) and the flag stays false, so a later call tries again.
            if (HidUtils.isNfcSupportedOnDevice(getApplicationContext()) || HidUtils.isBluetoothSupportedOnDevice()) {
                registerReceiver(mReceiver, filter);
                isHidReceiverRegistered = true;
            }
        }
    }

    private void unregisterHidReceiver() {
        if (isHidReceiverRegistered) {
            unregisterReceiver(mReceiver);
            isHidReceiverRegistered = false;
        }
    }


    /**
     * Set by a bound client through HidServiceBinder; null clears it, and every use checks for
     * null.
     */
    public void setHidServiceListener(IHidService iHidService) {
        this.iHidService = iHidService;
    }

    public void setHidNfcBtListener(IHidNFCAndBTListener iHidNFCAndBTListener) {
        this.iHidNFCAndBTListener = iHidNFCAndBTListener;
    }

    @Override
    public void onReaderConnectionOpened(OrigoReader originReader, OrigoOpeningType origoOpeningType) {
        // optional feedback to users (sound, vibration etc.) can be given here
    }

    @Override
    public void onReaderConnectionClosed(OrigoReader originReader, OrigoOpeningResult origoOpeningResult) {
        // Sound and vibration are given when the reader connection closes, not when it opens.
        HidSound.play();
        HidUtils.vibrate(getApplicationContext());
    }

    @Override
    public void onReaderConnectionFailed(OrigoReader originReader, OrigoOpeningType origoOpeningType, OrigoOpeningStatus origoOpeningStatus) {
        Timber.e("Reader Connection Failed: %s", origoOpeningStatus.toString());
    }

    /**
     * On the HCE (NFC) path, feedback is given when the session opens.
     */
    @Override
    public void onHceSessionOpened() {
        HidSound.play();
        HidUtils.vibrate(getApplicationContext());
    }

    @Override
    public void onHceSessionClosed(int type) {
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onHceSessionInfo(OrigoReaderConnectionInfoType origoReaderConnectionInfoType) {
    }

    /**
     * Returns false when the SDK throws, after logging the exception.
     */
    public boolean isEndpointSetUpComplete() {
        boolean isEndPointSetUpComplete = false;
        try {
            isEndPointSetUpComplete = mobileKeys.isEndpointSetupComplete();
        } catch (OrigoMobileKeysException e) {
            HidUtils.logMobileKeyException(e, "isEndpointSetUpComplete() exception");
        }

        return isEndPointSetUpComplete;
    }

    /**
     * True only when JavaUtil.isValidList accepts the SDK's key list; false, with a log entry,
     * when listing throws.
     */
    public boolean isHidMobileKeysAvailable() {
        boolean isKeyAvailable = false;
        try {
            isKeyAvailable = JavaUtil.isValidList(mobileKeys.listMobileKeys());
        } catch (OrigoMobileKeysException e) {
            HidUtils.logMobileKeyException(e, "Failed loading keys");
        }
        return isKeyAvailable;
    }

    // Any SDK operation should be placed only after this call
    public void applicationStartup() {
        // After a successful startup, a second call re-reports ready synchronously and does not
        // call the SDK again.
        if (notifyHidSdkAboutAppStartup) {
            if (iHidService != null)
                iHidService.onHidServiceUpdate(HID_SERVICE_READY, APP_STARTUP_SUCCESS);
            return;
        }

        // Asynchronous. On failure the error is only logged and the flag stays false, so the next
        // call retries the startup.
        mobileKeys.applicationStartup(new OrigoMobileKeysCallback() {
            @Override
            public void handleMobileKeysTransactionCompleted() {
                notifyHidSdkAboutAppStartup = true;
                if (iHidService != null)
                    iHidService.onHidServiceUpdate(HID_SERVICE_READY, APP_STARTUP_SUCCESS);
            }

            @Override
            public void handleMobileKeysTransactionFailed(OrigoMobileKeysException e) {
                HidUtils.logMobileKeyException(e, "Application startup failed");
            }
        });
    }

    /**
     * Does nothing until endpoint setup is complete. With keys, it passes true for both flags to
     * createOrReleasePlayer, then starts scanning, enables NFC and makes sure the receiver is
     * registered. Without keys, it passes false for both flags.
     */
    public void startScanning() {
        if (isEndpointSetUpComplete()) {
            try {
                boolean isKeyAvailable = JavaUtil.isValidList(mobileKeys.listMobileKeys());
                if (isKeyAvailable) {
                    HidSound.createOrReleasePlayer(getApplicationContext(), isKeyAvailable, true);
                    HidUtils.startScanning(getApplicationContext());
                    HidUtils.enableHidNfc(getApplicationContext());
                    registerHidReceiver();
                } else {
                    HidSound.createOrReleasePlayer(getApplicationContext(), isKeyAvailable, false);
                }
            } catch (OrigoMobileKeysException e) {
                HidUtils.logMobileKeyException(e, "Failed loading keys");
            }
        }
    }

    private void resetAll() {
        // Clearing the flag makes applicationStartup call the SDK again rather than only reporting
        // ready.
        notifyHidSdkAboutAppStartup = false;
    }

    /**
     * Clients in the same process cast the IBinder from onServiceConnected to this type to reach
     * the running service instance.
     */
    public class HidServiceBinder extends Binder {
        public HidService getService() {
            return HidService.this;
        }
    }

}
