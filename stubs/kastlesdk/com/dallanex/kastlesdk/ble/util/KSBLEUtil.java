// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.request.KSRemoteUnlock;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

public final class KSBLEUtil {
    private static final String KEY_REMOTE_UNLOCKS = "remote_unlock_requests";

    private KSBLEUtil() {
    }

    public static BluetoothDevice fetchBluetoothDeviceInstance(String hardwareAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || hardwareAddress == null || !BluetoothAdapter.checkBluetoothAddress(hardwareAddress)) {
            return null;
        }
        return adapter.getRemoteDevice(hardwareAddress);
    }

    /** Name of a reader mode: 0 hands free, 3 button press, 4 PIN, 5 biometric. */
    public static String getReaderModeOfOperation(Context context, int mode) {
        switch (mode) {
            case 0:
                return "Hands free";
            case 3:
                return "Button press";
            case 4:
                return "PIN";
            case 5:
                return "Biometric";
            default:
                return "Mode " + mode;
        }
    }

    public static String getString(int resId) {
        Context context = DallanexManager.getInstance().getAppContext();
        return context == null ? "" : context.getString(resId);
    }

    /**
     * Tells the Dallanex cloud that the door was opened over BLE. The cloud is a server; this stand-in counts the
     * requests it would have sent.
     */
    public static void invokeBLEReliableRemoteUnlockAPI(KSRemoteUnlock remoteUnlock) {
        int sent = KSAppPreference.preferences().getInt(KEY_REMOTE_UNLOCKS, 0);
        KSAppPreference.preferences().edit().putInt(KEY_REMOTE_UNLOCKS, sent + 1).apply();
        KSLogger.i(null, "KSBLEUtil", "remote unlock for reader " + remoteUnlock.getReaderId() + " " + remoteUnlock.getReaderDesignator());
    }

    public static boolean isValidUser() {
        return !Utils.isEmpty(Utils.getSecurityTokenFromPreference());
    }
}
