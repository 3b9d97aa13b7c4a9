/*
 * Combines the Bluetooth on/off state and the permission result into one LiveData that picks which
 * warning, if any, the screen shows. The callbacks post into two source LiveData. The mediator
 * recomputes from the latest value of both whenever either changes. It starts at NONE before any
 * callback arrives, and the result of debounce() is what gets exposed.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import androidx.annotation.StringRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import com.dalteza.fusionapplication.utility.debounce
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.jvm.JvmField

@HiltViewModel
class MobileAccessBluetoothViewModel @Inject constructor() : ViewModel() {
    internal val bluetoothStatus = MutableLiveData<Boolean>()
    internal val allPermissionsGranted = MutableLiveData<Boolean>()

    val bluetoothLiveData: MediatorLiveData<BluetoothStatusPermissionsData>

    init {
        // Each source reads the other's current value, so an update on one side keeps the last
        // known state of the other.
        bluetoothLiveData = MediatorLiveData<BluetoothStatusPermissionsData>().apply {
            value = BluetoothStatusPermissionsData.NONE
            addSource(bluetoothStatus) {
                value = getLiveDataValue(it, allPermissionsGranted.value)
            }
            addSource(allPermissionsGranted) {
                value = getLiveDataValue(bluetoothStatus.value, it)
            }
        }.debounce()
    }

    fun bluetoothStatusCallback(state: State) {
        // Only STATE_ON counts as on. Any other State gives false, which leads to SERVICE once
        // permissions are granted.
        bluetoothStatus.postValue(state == State.STATE_ON)
    }

    fun allPermissionsGrantedCallback(permissions: Array<out String>) {
        // An empty array means nothing is outstanding, so this posts true. Any entry posts false.
        allPermissionsGranted.postValue(permissions.isEmpty())
    }

    private fun getLiveDataValue(isBluetoothOn: Boolean?, allPermissionsGranted: Boolean?) =
        when {
            // Permissions take priority: with Bluetooth off and permissions denied, the result is
            // PERMISSIONS. A null input never equals false, so an unknown state falls through to
            // NONE.
            allPermissionsGranted == false -> {
                BluetoothStatusPermissionsData.PERMISSIONS
            }
            isBluetoothOn == false -> {
                BluetoothStatusPermissionsData.SERVICE
            }
            else -> {
                BluetoothStatusPermissionsData.NONE
            }
        }

    /**
     * NONE carries null resources, meaning no label and no button.
     */
    enum class BluetoothStatusPermissionsData(
        @JvmField @StringRes val labelTextRes: Int?,
        @JvmField @StringRes val buttonTextRes: Int?
    ) {
        NONE(null, null),
        PERMISSIONS(
            R.string.mobile_access_bluetooth_permission_warning,
            R.string.allow
        ),
        SERVICE(
            R.string.mobile_access_bluetooth_warning,
            R.string.mobile_access_enable_bluetooth
        )
    }
}
