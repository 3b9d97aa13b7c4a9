/*
 * On each ON_RESUME, reports which Bluetooth runtime permissions still need requesting. Below
 * Android 12 (API S) this is an empty array. Otherwise it is AppConsts.BLUETOOTH_PERMISSIONS_S
 * when permissionsDenied returns true for that set, and an empty array when it returns false.
 */
package com.dalteza.fusionapplication.utility

import android.content.Context
import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dalteza.fusionapplication.common.consts.AppConsts

class BluetoothPermissionsObserver(private val context: Context, private val callback: (permissions: Array<String>) -> Unit) :
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        val blePermissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            emptyArray<String>()
        } else {
            if (permissionsDenied(context, AppConsts.BLUETOOTH_PERMISSIONS_S)) {
                AppConsts.BLUETOOTH_PERMISSIONS_S
            } else {
                emptyArray<String>()
            }
        }
        // The callback runs on every resume, even with an empty array, so callers should read an
        // empty array as nothing to request.
        callback.invoke(blePermissions)
    }
}
