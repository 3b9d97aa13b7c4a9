/*
 * On every resume, hands the callback one permission set: the given foreground set if
 * permissionsDenied flags it, otherwise, on API Q and above, the background set if flagged,
 * otherwise an empty array.
 */
package com.dalteza.fusionapplication.utility

import android.content.Context
import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dalteza.fusionapplication.common.consts.AppConsts

class LocationPermissionsObserver(
    private val context: Context,
    private val permissions: Array<String> = AppConsts.FOREGROUND_LOCATION_PERMISSIONS,
    private val callback: (Array<String>) -> Unit
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        callback(
            when {
                permissionsDenied(context, permissions) -> permissions
                // Background permissions are checked only after the foreground set passes, and
                // only from API Q up.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    if (permissionsDenied(context, AppConsts.BACKGROUND_LOCATION_PERMISSIONS))
                        AppConsts.BACKGROUND_LOCATION_PERMISSIONS
                    else emptyArray()
                }
                else -> emptyArray()
            }
        )
    }
}
