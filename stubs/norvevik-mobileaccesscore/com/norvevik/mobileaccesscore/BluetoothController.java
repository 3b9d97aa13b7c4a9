// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.content.Context;

/** Bluetooth, NFC and permission checks ({@link HardwarePermissionChecker}). */
public interface BluetoothController {
    boolean isBluetoothEnabled();

    OpenpathNfcStatus getNfcStatus(Context context);

    boolean hasFineLocationPermission(Context context);

    void requestBluetoothPermission(Activity activity);

    boolean checkPermission(Context context, String permission);

    boolean hasBluetoothPermission(Context context);

    boolean isBluetoothEnabled(Context context);

    OpenpathNfcStatus getStatus(Context context);

    boolean hasPermission(Context context, String permission);

    boolean isPreciseLocationEnabled(Context context);

    void attachActivity(Activity activity);
}
