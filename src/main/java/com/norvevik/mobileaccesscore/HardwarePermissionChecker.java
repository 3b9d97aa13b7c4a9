/*
 * Answers hardware and permission questions for Bluetooth, NFC and location, and can ask an
 * activity for the Bluetooth runtime permissions. The Bluetooth and NFC checks catch their own
 * failures: Bluetooth errors read as disabled, and NFC errors come back as a status carrying an
 * error. The permission checks all end in checkPermission, which reads the context's grant and
 * logs it. The remaining interface methods are plain aliases of these.
 */
package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

class HardwarePermissionChecker implements BluetoothController {
    @Override
    public boolean isBluetoothEnabled() {
        try {
            // The default adapter is null on devices without Bluetooth, which is reported as not
            // enabled.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                // no adapter = not ready
                return false;
            }
            return adapter.isEnabled();
        }
        catch (Exception e) {
            OpenpathLogging.e("cannot check if Bluetooth enabled", e);
        }

        return false;
    }

    @Override
    public OpenpathNfcStatus getNfcStatus(Context context) {
        OpenpathNfcStatus result = null;
        try {
            // Both flags come from declared system features, not from the adapter. A device can
            // therefore report NFC present while enabled is false because the adapter is null or
            // switched off.
            boolean hasNfc = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
            boolean hasHce = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);

            // A null from getSystemService raises an exception here, which ends in the error
            // status below.
            NfcAdapter adapter = ((NfcManager) context.getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
            boolean enabled = adapter != null && adapter.isEnabled();
            result = new OpenpathNfcStatus(hasNfc, hasHce, enabled);
        }
        catch (Exception e) {
            // The error status replaces the three flags; callers get a status object in both
            // cases, never null.
            OpenpathLogging.e("cannot get nfc status", e);
            result = new OpenpathNfcStatus(
                    new OpenpathError(CloudRequest.HARDWARE_SERVICE_NFC_ERROR.code(),
                            CloudRequest.HARDWARE_SERVICE_NFC_ERROR.message(),
                            null
                    )
            );
        }
        return result;
    }

    @Override
    public boolean hasFineLocationPermission(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void requestBluetoothPermission(Activity activity) {
        OpenpathLogging.v("requesting Bluetooth permission");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 21765);
        }
    }

    @Override
    public boolean checkPermission(Context context, String permission) {
        boolean isGranted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;

        OpenpathLogging.d("[permission] = " + permission + " for [build version] = " + Build.VERSION.SDK_INT + " [isGranted] = " + isGranted);
        return isGranted;
    }

    @Override
    public boolean hasBluetoothPermission(Context context) {
        OpenpathLogging.v("checking Bluetooth permission");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            return checkPermission(context, Manifest.permission.BLUETOOTH_SCAN);
        }

        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public boolean isBluetoothEnabled(Context context) {
        return isBluetoothEnabled();
    }

    @Override
    public OpenpathNfcStatus getStatus(Context context) {
        return getNfcStatus(context);
    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }

    /**
     * Precise location is on when fine location is granted, not only coarse.
     */
    @Override
    public boolean isPreciseLocationEnabled(Context context) {
        return hasFineLocationPermission(context);
    }

    @Override
    public void attachActivity(Activity activity) {
        requestBluetoothPermission(activity);
    }
}
