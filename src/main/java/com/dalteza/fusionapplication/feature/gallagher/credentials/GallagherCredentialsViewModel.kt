/*
 * Builds the rows of a credentials screen: warnings about Bluetooth, Bluetooth permissions, NFC,
 * location permission and location services, then the credential cards, then one row of buttons.
 * Every row lives in the single mutable adapterItems list, which each method edits in place and
 * then publishes through state as Resource.Success. startPolling loads cards from GallagherManager
 * at once and then every 10 seconds. The host reports device status through the public callbacks,
 * which add or remove warnings. Each warning row holds dismiss and action lambdas that call back
 * into this class, and the actions raise the Unit LiveData events the host observes.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager
import com.dalteza.fusionapplication.feature.gallagher.credentials.model.ButtonControlsAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import com.dalteza.fusionapplication.feature.mobileaccess.model.WarningAdapterItem
import com.dalteza.fusionapplication.utility.extensions.isBluetoothItem
import com.dalteza.fusionapplication.utility.extensions.isBluetoothPermissionsItem
import com.dalteza.fusionapplication.utility.extensions.isLocationItem
import com.dalteza.fusionapplication.utility.extensions.isLocationServicesItem
import com.dalteza.fusionapplication.utility.extensions.isNfcItem
import com.dalteza.fusionapplication.utility.extensions.emit
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class GallagherCredentialsViewModel @Inject constructor(
    val resources: ResourceProvider,
    cbreConfig: CbreConfig
) : ViewModel() {

    companion object

    /**
     * When true, updateList shows the permission warning in place of the Bluetooth on/off warning,
     * whatever bleState holds; only bluetoothPermissionsCallback sets it.
     */
    private var bleRequirePermissions = false

    private val _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()
    /**
     * These Unit-valued streams act as triggers: the value carries no data, so observers react
     * only to a new emission.
     */
    private val _newAccess = MutableLiveData<Unit>()
    private val _contactSupport = MutableLiveData<Unit>()
    private val _enableBle = MutableLiveData<Unit>()
    private val _grantBlePermissions = MutableLiveData<Unit>()
    private val _enableNfc = MutableLiveData<Unit>()
    private val _requestLocationPermission = MutableLiveData<Unit>()
    private val _locationServices = MutableLiveData<Unit>()

    /**
     * Rows stay ordered as warnings, then cards, then the button row. Example: with 2 warnings and
     * 3 cards, indices 0–1 are warnings, 2–4 are cards and 5 is the button row.
     */
    private val adapterItems = arrayListOf<AdapterItem<*>>()

    private val buildingData: BuildingDataModel = cbreConfig.buildingData

    /**
     * Both states start as STATE_ON, so no Bluetooth or NFC warning appears until a callback
     * reports STATE_OFF.
     */
    private var bleState = State.STATE_ON
    private var nfcState = State.STATE_ON

    val state: LiveData<Resource<List<AdapterItem<*>>>>
        get() = _state

    val newAccess: LiveData<Unit>
        get() = _newAccess

    val contactSupport: LiveData<Unit>
        get() = _contactSupport

    val enableBle: LiveData<Unit>
        get() = _enableBle

    val grantBlePermissions: LiveData<Unit>
        get() = _grantBlePermissions

    val enableNfc: LiveData<Unit>
        get() = _enableNfc

    val requestLocationPermission: LiveData<Unit>
        get() = _requestLocationPermission

    val locationServices: LiveData<Unit>
        get() = _locationServices

    /**
     * The first fetch runs at once on the caller's thread. The loop then refetches every 10 000 ms
     * inside viewModelScope. Each call to this method launches its own loop.
     */
    fun startPolling() {
        updateList(GallagherManager.getMobileCredentials(ResourceWrapper.getInstance(), buildingData))

        viewModelScope.launch {
            delay(10000)
            // The loop has no exit of its own; it ends only when viewModelScope is cancelled.
            while (true) {
                updateList(GallagherManager.getMobileCredentials(ResourceWrapper.getInstance(), buildingData))
                delay(10000)
            }
        }
    }

    /**
     * With the default null, existing cards are kept and only warnings and the button row are
     * reconciled, which is what the state callbacks rely on. The list is published with postValue,
     * unlike the dismiss methods, which use setValue.
     */
    private fun updateList(gallagherCredentialsList: List<CardAdapterItem>? = null) {
        // Manage Bluetooth and Bluetooth Permission Warning
        if (bleRequirePermissions) {
            // The permission state wins here: any on/off warning is dropped, and the permission
            // warning is inserted at the top if it is missing.
            adapterItems.find(AdapterItem<*>::isBluetoothItem)?.let {
                adapterItems.remove(it)
            }
            if (adapterItems.none(AdapterItem<*>::isBluetoothPermissionsItem)) {
                adapterItems.add(
                    0,
                    WarningAdapterItem.buildBluetoothPermissionWarning(
                        resources,
                        blePermissionDismiss,
                        blePermissionRequest,
                        true
                    )
                )
            }
        } else {
            // Any other state value leaves both Bluetooth warnings exactly as they are.
            when (bleState) {
                State.STATE_OFF -> {
                    // Switching to STATE_OFF swaps the permission warning for the on/off warning,
                    // and the none check keeps at most one of the latter.
                    adapterItems.find(AdapterItem<*>::isBluetoothPermissionsItem)?.let {
                        adapterItems.remove(it)
                    }

                    // A warning the user dismissed returns on the next pass, which the poll
                    // triggers within 10 seconds, for as long as Bluetooth stays off.
                    if (adapterItems.none(AdapterItem<*>::isBluetoothItem)) {
                        adapterItems.add(
                            0,
                            WarningAdapterItem.buildBluetoothWarning(
                                resources,
                                bleDismiss,
                                bleAction,
                                true
                            )
                        )
                    }
                }
                State.STATE_ON -> {
                    adapterItems.find(AdapterItem<*>::isBluetoothPermissionsItem)?.let {
                        adapterItems.remove(it)
                    }

                    adapterItems.find(AdapterItem<*>::isBluetoothItem)?.let {
                        adapterItems.remove(it)
                    }
                }
                else -> {}
            }
        }

        // Manage NFC Warning
        when (nfcState) {
            // The NFC warning is inserted at index 0 after the Bluetooth step, so it sits above a
            // Bluetooth warning added in the same pass.
            State.STATE_OFF -> {
                if (adapterItems.none(AdapterItem<*>::isNfcItem)) {
                    adapterItems.add(
                        0,
                        WarningAdapterItem.buildNfcWarning(resources, nfcDismiss, nfcAction, true)
                    )
                }
            }
            State.STATE_ON -> {
                adapterItems.find(AdapterItem<*>::isNfcItem)?.let {
                    adapterItems.remove(it)
                }
            }
            else -> {
                // do nothing
            }
        }

        // The count is taken after the warnings settle, so new cards land directly after them.
        // Example: 2 warnings and 3 cards place the cards at indices 2–4.
        val warningAdapterItemCount = adapterItems.count { it is WarningAdapterItem }
        // Remove old cards and add new ones if they are not null
        gallagherCredentialsList?.let {
            // Old cards are replaced wholesale, so an empty list clears every card, while null
            // leaves them untouched.
            adapterItems.removeAll { it is CardAdapterItem }
            adapterItems.addAll(warningAdapterItemCount, gallagherCredentialsList)
        }

        // The button row is created once and then stays at the end. Its lambdas use setValue, so
        // taps must arrive on the main thread.
        if (adapterItems.none { it is ButtonControlsAdapterItem }) {
            adapterItems.add(
                ButtonControlsAdapterItem(
                    newAccess = { _newAccess.setValue(Unit) },
                    contactSupport = { _contactSupport.setValue(Unit) }
                )
            )
        }

        _state.postValue(Resource.Success(adapterItems))
    }

    // Bluetooth On/Off Warning Actions

    private val bleAction: () -> Unit
        get() = this::openBleSettings

    private val bleDismiss: () -> Unit
        get() = this::dismissBleWarning

    /**
     * Dismissing removes only the row. bleState is left unchanged, so updateList adds the row back
     * while Bluetooth is still off.
     */
    internal fun dismissBleWarning() {
        adapterItems.find(AdapterItem<*>::isBluetoothItem)?.let {
            adapterItems.remove(it)
        }
        _state.setValue(Resource.Success(adapterItems))
    }

    internal fun openBleSettings() {
        _enableBle.setValue(Unit)
    }

    // Bluetooth Permission Warning Actions

    private val blePermissionRequest: () -> Unit
        get() = this::requestBlePermissions

    private val blePermissionDismiss: () -> Unit
        get() = this::dismissBlePermissionsWarning

    /**
     * This has the same effect for the permission warning: it returns on the next updateList while
     * bleRequirePermissions is true.
     */
    internal fun dismissBlePermissionsWarning() {
        adapterItems.find(AdapterItem<*>::isBluetoothPermissionsItem)?.let {
            adapterItems.remove(it)
        }
        _state.setValue(Resource.Success(adapterItems))
    }

    internal fun requestBlePermissions() {
        _grantBlePermissions.setValue(Unit)
    }

    // NFC Warning Actions

    private val nfcAction: () -> Unit
        get() = this::openNfcSettings

    private val nfcDismiss: () -> Unit
        get() = this::dismissNfcWarning

    /**
     * If nfcState is still STATE_OFF, the next updateList adds the NFC warning again.
     */
    internal fun dismissNfcWarning() {
        adapterItems.find(AdapterItem<*>::isNfcItem)?.let {
            adapterItems.remove(it)
        }
        _state.setValue(Resource.Success(adapterItems))
    }

    internal fun openNfcSettings() {
        _enableNfc.setValue(Unit)
    }

    /**
     * user selected enable bluetooth
     */
    fun bluetoothCallback(bleState: State) {
        this.bleState = bleState
        updateList()
    }

    /**
     * The user must allow bluetooth runtime permissions
     */
    fun bluetoothPermissionsCallback(permissions: Array<String>) {
        // A non-empty array switches the permission warning on, and an empty array switches it
        // off. The array's contents are not inspected.
        bleRequirePermissions = permissions.isNotEmpty()
        updateList()
    }

    /**
     * The user must turn on NFC
     */
    fun nfcCallback(nfcState: State) {
        this.nfcState = nfcState
        updateList()
    }


    /**
     * Show or hide the location permission warning
     *
     * @param stringId the message to show; null hides the warning
     */
    fun locationPermissionCallback(@StringRes stringId: Int? = null) {
        // A non-null id replaces any existing location warning, so a new message takes effect. The
        // count is taken after the removal, which places the new row after all other warnings.
        stringId?.let {
            adapterItems.find(AdapterItem<*>::isLocationItem)?.let {
                adapterItems.remove(it)
            }
            val warningAdapterItemCount = adapterItems.count { it is WarningAdapterItem }
            adapterItems.add(
                warningAdapterItemCount,
                WarningAdapterItem.buildLocationPermissionWarning(
                    it,
                    resources,
                    locationPermissionDismiss,
                    locationPermissionAction,
                    true
                )
            )
            _state.setValue(Resource.Success(adapterItems))
        } ?: run {
            // A null id falls through to the dismiss path, which removes the row and republishes
            // even when no row existed.
            dismissLocationPermissionWarning()
        }
    }

    // Location Permission Warning Actions

    private val locationPermissionAction: () -> Unit
        get() = this::requestLocationPermission

    private val locationPermissionDismiss: () -> Unit
        get() = this::dismissLocationPermissionWarning

    internal fun dismissLocationPermissionWarning() {
        adapterItems.find(AdapterItem<*>::isLocationItem)?.let {
            adapterItems.remove(it)
        }
        _state.setValue(Resource.Success(adapterItems))
    }

    internal fun requestLocationPermission() {
        _requestLocationPermission.emit()
    }

    /**
     * The user must allow the app to access location services
     */
    fun locationServicesEnabled(isEnabled: Boolean) {
        if (!isEnabled) {
            // Unlike locationPermissionCallback, an existing warning is kept rather than rebuilt,
            // and nothing is published when it is already there.
            if (adapterItems.find(AdapterItem<*>::isLocationServicesItem) == null) {
                val warningAdapterItemCount = adapterItems.count { it is WarningAdapterItem }
                adapterItems.add(
                    warningAdapterItemCount,
                    WarningAdapterItem.buildLocationAccessWarning(
                        resources,
                        locationServicesDismiss,
                        locationServicesAction,
                        true
                    )
                )
                _state.setValue(Resource.Success(adapterItems))
            }
        } else {
            // Enabling location services removes the warning and always republishes the list.
            dismissLocationServicesWarning()
        }
    }

    // Location Services Warning Actions

    private val locationServicesAction: () -> Unit
        get() = this::goToLocationServices

    private val locationServicesDismiss: () -> Unit
        get() = this::dismissLocationServicesWarning

    /**
     * No poll restores this warning, because updateList never touches location rows; only
     * locationServicesEnabled(false) adds it again.
     */
    internal fun dismissLocationServicesWarning() {
        adapterItems.find(AdapterItem<*>::isLocationServicesItem)?.let {
            adapterItems.remove(it)
        }
        _state.setValue(Resource.Success(adapterItems))
    }

    internal fun goToLocationServices() {
        _locationServices.emit()
    }

}
