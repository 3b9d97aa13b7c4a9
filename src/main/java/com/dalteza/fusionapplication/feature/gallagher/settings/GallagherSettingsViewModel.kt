/*
 * Builds the rows for the settings sheet from GallagherManager's current values: an NFC switch, an
 * access-mode row and a Bluetooth sensitivity row, each of the last two under a header. Each row's
 * callback writes the user's choice back to GallagherManager. displaySettings publishes the
 * finished list through state, and in this class state is only ever set to Success.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.SwitchSettingAdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager
import com.dalteza.fusionapplication.feature.gallagher.settings.model.AccessModeAdapterItem
import com.dalteza.fusionapplication.feature.gallagher.settings.model.BleSensitivityAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.mellarel.security.mobileaccess.BluetoothConnectionSensitivity
import com.mellarel.security.mobileaccess.BluetoothScanMode

class GallagherSettingsViewModel(
    val resources: ResourceWrapper
) : ViewModel() {

    /**
     * The mutable backing field stays private, and the view reads it only through the read-only
     * state.
     */
    private var _state: MutableLiveData<Resource<List<AdapterItem<*>>>> = MutableLiveData()
    val state: LiveData<Resource<List<AdapterItem<*>>>> get() = _state

    fun displaySettings() {

        // A new list is built on every call, so calling displaySettings again replaces the
        // previous state with rows that reflect current manager values.
        val settings = ArrayList<AdapterItem<*>>()

        //NFC Settings
        settings.add(
            SwitchSettingAdapterItem(
                resources.getString(R.string.gallagher_use_nfc),
                GallagherManager.isNfcPreferred,
                onSwitchChecked = { GallagherManager.isNfcPreferred = !GallagherManager.isNfcPreferred },
            )
        )

        //Bluetooth Settings
        val bluetoothScanMode = GallagherManager.bluetoothScanMode
        // Any scan mode other than these four is reset to BACKGROUND_LOW_POWER before the row is
        // built, so the access-mode row always receives one of the four.
        if (bluetoothScanMode != BluetoothScanMode.BACKGROUND_LOW_POWER
            && bluetoothScanMode != BluetoothScanMode.BACKGROUND_BALANCED
            && bluetoothScanMode != BluetoothScanMode.FOREGROUND_ONLY
            && bluetoothScanMode != BluetoothScanMode.BACKGROUND_SCREEN_ON
        ) {
            GallagherManager.bluetoothScanMode = BluetoothScanMode.BACKGROUND_LOW_POWER
        }

        settings.add(MenuHeaderAdapterItem(resources.getString(R.string.gallagher_access_mode)))
        // selectMode writes only when the chosen mode differs from the stored one, which skips the
        // assignment when the current mode is picked again.
        settings.add(
            AccessModeAdapterItem(
                mode = GallagherManager.bluetoothScanMode,
                selectMode = { if (GallagherManager.bluetoothScanMode != it) GallagherManager.bluetoothScanMode = it }
            ))

        settings.add(MenuHeaderAdapterItem(resources.getString(R.string.gallagher_bluetooth_sensitivity)))
        // Buttons map to sensitivities by index, for example a stored NORMAL highlights button 2,
        // and tapping button 1 stores LOW.
        settings.add(
            BleSensitivityAdapterItem(
                selected = toButtonIndex(GallagherManager.bluetoothSensitivity),
                onButtonSelect = {
                    if (GallagherManager.bluetoothSensitivity != toSensitivity(it))
                        GallagherManager.bluetoothSensitivity = toSensitivity(it)
                }
            )
        )

        // Assigning value must happen on the main thread, which LiveData enforces.
        _state.value = Resource.Success(settings)
    }

    /**
     * The when has no else branch, so it must list every constant of
     * BluetoothConnectionSensitivity.
     */
    private fun toButtonIndex(sensitivity: BluetoothConnectionSensitivity): Int {
        return when (sensitivity) {
            BluetoothConnectionSensitivity.VERY_LOW -> 0
            BluetoothConnectionSensitivity.LOW -> 1
            BluetoothConnectionSensitivity.NORMAL -> 2
        }
    }

    /**
     * Any index other than 0 or 1, including negatives, becomes NORMAL, so this reverses
     * toButtonIndex for indices 0 to 2.
     */
    private fun toSensitivity(index: Int): BluetoothConnectionSensitivity {
        return when (index) {
            0 -> BluetoothConnectionSensitivity.VERY_LOW
            1 -> BluetoothConnectionSensitivity.LOW
            else -> BluetoothConnectionSensitivity.NORMAL
        }
    }

}
