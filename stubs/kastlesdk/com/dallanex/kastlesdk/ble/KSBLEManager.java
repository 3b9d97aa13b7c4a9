// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble;

import android.os.Handler;
import android.os.Looper;

import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.allegion.model.KSBLEAllegionDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * Hands the BLE engine's reader updates and errors to the app's callback on the main looper (onBLEReaderScan and
 * onError: notifyState and onReaderProcessUpdate are the deprecated forms), and the app's open and stop requests
 * to the engine.
 */
public class KSBLEManager {
    static final int ERROR_NO_READER_IN_RANGE = 7;

    private static KSBLEManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private KSBLECallback callback;

    public static synchronized KSBLEManager getInstance() {
        if (instance == null) {
            instance = new KSBLEManager();
        }
        return instance;
    }

    public synchronized void registerCallback(KSBLECallback callback) {
        this.callback = callback;
    }

    public synchronized void unregisterCallback() {
        callback = null;
    }

    public synchronized KSBLECallback getCallback() {
        return callback;
    }

    /** 1 hands free, 2 low power, 4 foreground: the user's mode of operation. */
    public int getCurrentBLEScanningSupportMode() {
        return KSAppPreference.preferences().getInt(KSAppPreference.KEY_MODE_OF_OPERATION, 1);
    }

    public void notifyState(KSBLEReaderErrorModel errorModel) {
        post(callback -> callback.onError(errorModel));
    }

    public void notifyElevatorError(KSBLEReaderErrorModel errorModel) {
        post(callback -> callback.onError(errorModel));
    }

    public void updateReaderStatusOnUserInterface(KSBLEDevice device, boolean isDoorOpened) {
        KSBLEReaderModel reader = device == null ? null : KSBLEServiceEngine.getInstance().getElevatorReaderData(device, isDoorOpened);
        post(callback -> callback.onBLEReaderScan(reader));
    }

    /** Opens the reader the user tapped: the engine connects to it if its scan found it, else error 7. */
    public void openDoor(KSBLEReaderModel reader) {
        KSBLEServiceEngine engine = KSBLEServiceEngine.getInstance();
        if (!KSBLEServiceDataModel.getInstance().isBLEServiceRunning() || KSBLEServiceDataModel.getInstance().getScanningDeviceFromMapping(reader.getReaderId()) == null) {
            KSBLEReaderErrorModel error = new KSBLEReaderErrorModel();
            error.setErrorCode(ERROR_NO_READER_IN_RANGE);
            error.setErrorMessage(KSBLEUtil.getString(R.string.notification_error_reader_not_in_range));
            notifyState(error);
            return;
        }
        engine.connectToDevice(reader);
    }

    /** Stops the engine: its scanner, its timers and its connections. */
    public void stopBLEService() {
        KSBLEServiceDataModel model = KSBLEServiceDataModel.getInstance();
        if (model.isBLEServiceRunning()) {
            model.setBLEServiceRunning(false);
            KSBLEServiceEngine engine = KSBLEServiceEngine.getInstance();
            engine.stopBLEScanner();
            engine.stopEngineEnvironment();
            model.setLastKaslteReaderCredentialsWriteTime(0);
        }
    }

    /**
     * Allegion access states: 1 configuring, 2 configured, 3 failed. None is an opened door: the Allegion processor
     * reports that once the lock answers the unlock.
     */
    public void onReaderAccessStateUpdate(KSBLEAllegionDevice device, int state) {
        updateReaderStatusOnUserInterface(device, false);
    }

    private interface Delivery {
        void deliver(KSBLECallback callback);
    }

    private void post(Delivery delivery) {
        handler.post(() -> {
            KSBLECallback target = getCallback();
            if (target != null) {
                delivery.deliver(target);
            }
        });
    }
}
