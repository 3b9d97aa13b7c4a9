/*
 * Decides, for a set of runtime permissions, whether to run the caller's action, show the system
 * request dialog, or send the user to the app settings screen. checkAndRequestPermissions drives
 * this flow. It checks the grant state, then uses a shared-preferences record of which permissions
 * were already asked for to tell a first request from a later one, and falls back on the rationale
 * flag or a settings alert. The Bluetooth and location helpers wrap it with fixed permission sets
 * and request codes, and other helpers pick permission arrays by platform version. Grant results
 * arrive later in the activity's permission callback under the given request code, and
 * areAllPermissionsGranted tests such a result array.
 */
@file:JvmName("PermissionUtil")

package com.dalteza.fusionapplication.utility

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.SpannableString
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.utility.extensions.launchAppDetailsSettingsAlert
import kotlin.jvm.JvmOverloads
import timber.log.Timber

/**
 * True only if the rationale flag is set for every permission, and true for an empty array, since
 * all() holds vacuously.
 */
fun shouldShowRequestPermissionsRationale(activity: Activity, permissions: Array<String>): Boolean =
    permissions.all { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

/**
 * True if at least one permission is not granted; an empty array yields false, so callers treat it
 * as fully granted.
 */
fun permissionsDenied(context: Context, permissions: Array<String>): Boolean =
    permissions.any { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }

/**
 * Requests the permissions in activity if any of them was not requested before and then stores all of them
 * in shared preferences as requested.
 * Returns true if the permissions were requested.
 */
private fun storeAndRequestPermissions(activity: Activity, sharedPrefWrapper: SharedPrefWrapper, permissions: Array<String>, permissionRequestCode: Int) : Boolean {
    for (permission in permissions) {
        // Anything other than true, including a missing record, counts as not yet requested.
        val isRequested = sharedPrefWrapper.hasPermissionRequested(permission) == true
        if(!isRequested) {
            // The whole array is requested as soon as one entry has no record, and every entry is
            // then marked, so a repeat call with the same array returns false and the caller moves
            // on to the rationale or settings branch.
            activity.requestPermissions(permissions, permissionRequestCode)
            permissions.indices.forEach { index -> sharedPrefWrapper.requestedPermission(permissions[index], true) }
            return true
        }
    }
    // Every permission already has a record, so nothing is requested here.
    return false
}

@JvmOverloads
fun checkAndRequestPermissions(
    activity: Activity,
    sharedPrefWrapper: SharedPrefWrapper,
    rationaleExplanation: SpannableString,
    permissions: Array<String>,
    permissionRequestCode: Int,
    permittedAction: () -> Unit,
    cancelAction: (() -> Unit)? = null
) {
    // Example: the first call with two denied, unrecorded permissions shows the system dialog; a
    // later call shows it again only if both have the rationale flag, otherwise the settings alert
    // appears.
    if (permissionsDenied(activity, permissions)) {
        if(!storeAndRequestPermissions(activity, sharedPrefWrapper, permissions, permissionRequestCode)) {
            if (shouldShowRequestPermissionsRationale(activity, permissions)) {
                activity.requestPermissions(permissions, permissionRequestCode)
            } else {
                // Reached when the permissions were asked for before and at least one reports no
                // rationale; cancelAction runs when the alert is dismissed.
                activity.launchAppDetailsSettingsAlert(
                    title = activity.getString(R.string.permission_required),
                    message = rationaleExplanation,
                    positiveBtnCaption = activity.getString(R.string.settings),
                    negativeBtnCaption = activity.getString(R.string.cancel),
                    onDismiss = cancelAction
                )
            }
        }
    } else {
        // Runs at once only when everything is already granted; after a dialog, this call does not
        // invoke the action.
        permittedAction.invoke()
    }
}

fun hasBluetoothPermissions() : Boolean{
    var hasPermissions = true
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Below S no check is made and the result stays true; the app context comes from
        // ContextWrapper, so no activity is needed.
        hasPermissions = !permissionsDenied(ContextWrapper.getInstance().getAppContext(), AppConsts.BLUETOOTH_PERMISSIONS_S)
    }
    return hasPermissions
}

@JvmOverloads
fun getBluetoothPermission(
    activity: Activity,
    sharedPrefWrapper: SharedPrefWrapper,
    permittedAction: (() -> Unit)? = null,
    onSettingCancel: (() -> Unit)? = null
) {
    // Logs the combined denied flag, each permission's grant state and each rationale flag before
    // the request flow runs.
    Timber.d("===== BluetoothPermissionsObserver ${permissionsDenied(activity, AppConsts.BLUETOOTH_PERMISSIONS_S)}")
    Timber.d("===== BluetoothPermissionsObserver check ${AppConsts.BLUETOOTH_PERMISSIONS_S.map { permission ->
        ContextCompat.checkSelfPermission(activity, permission)
    }}")
    Timber.d("===== BluetoothPermissionsObserver rationale ${AppConsts.BLUETOOTH_PERMISSIONS_S.map { permission ->
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }}")
    // A null permittedAction becomes a no-op, and onSettingCancel runs only when the settings
    // alert is dismissed.
    checkAndRequestPermissions(
        activity = activity,
        sharedPrefWrapper = sharedPrefWrapper,
        rationaleExplanation = SpannableString(activity.getString(R.string.mobile_access_bluetooth_permission_warning)),
        AppConsts.BLUETOOTH_PERMISSIONS_S,
        AppConsts.BLUETOOTH_PERMISSION,
        { permittedAction?.invoke() },
        onSettingCancel
    )
}

fun getForegroundPermissions() : Array<String> {
    return when {
        // S and later get the _S array; older versions get the base set.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> AppConsts.FOREGROUND_LOCATION_PERMISSIONS_S
        else -> AppConsts.FOREGROUND_LOCATION_PERMISSIONS
    }
}

@JvmOverloads
fun getLocationPermission(
    activity: Activity,
    sharedPrefWrapper: SharedPrefWrapper,
    permissions: Array<String> = AppConsts.FOREGROUND_LOCATION_PERMISSIONS,
) {
    // Foreground location is handled first, and only its success action moves on to background
    // location.
    checkAndRequestPermissions(
        activity = activity,
        sharedPrefWrapper = sharedPrefWrapper,
        rationaleExplanation = SpannableString(
            activity.getString(R.string.location_fg_permission_msg)
        ),
        permissions,
        AppConsts.FOREGROUND_LOCATION_PERMISSION,
        {
            // From Q on, a second pass handles the background set under its own request code, with
            // an empty success action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                checkAndRequestPermissions(
                    activity = activity,
                    sharedPrefWrapper = sharedPrefWrapper,
                    rationaleExplanation = SpannableString(
                        activity.getString(R.string.location_bg_permission_msg)
                    ),
                    AppConsts.BACKGROUND_LOCATION_PERMISSIONS,
                    AppConsts.BACKGROUND_LOCATION_PERMISSION,
                    permittedAction = {}
                )
            }
            else {
                // Below Q this alert appears whenever foreground access is already granted, and it
                // has no cancel action.
                activity.launchAppDetailsSettingsAlert(
                    title = activity.getString(R.string.permission_required),
                    message = SpannableString(activity.getString(R.string.location_bg_permission_msg)),
                    positiveBtnCaption = activity.getString(R.string.settings),
                    negativeBtnCaption = activity.getString(R.string.cancel)
                )
            }
        },
        cancelAction = null
    )
}

fun getTakePhotoPermissions(): Array<String> {
    return when {
        // Three tiers: TIRAMISU and later, then above P up to TIRAMISU, then P or earlier.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> AppConsts.TAKE_PHOTO_PERMISSIONS
        Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> AppConsts.TAKE_PHOTO_PERMISSIONS_PRE_T
        else -> AppConsts.TAKE_PHOTO_PERMISSIONS_PRE_P
    }
}

/**
 * True for an empty array, as when a request is interrupted and no results come back.
 */
fun IntArray.areAllPermissionsGranted() = all { it == PackageManager.PERMISSION_GRANTED }
