/*
 * Holds the state shared by the mobile access door screens: four flows record whether Bluetooth
 * and location services are on and which of their permissions are still missing, and prebuilt
 * error cards and buttons describe each problem. The public callbacks write into those flows, and
 * each subclass turns them into the `items` list, which the fragment observes through
 * `itemObserver` and pushes into its RecyclerView. A tapped button emits Unit on one of the four
 * listener LiveData fields so the screen can start the matching system action.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import android.content.res.Resources

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessErrorAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessTextButtonAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.model.State

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * `resources` is read while the card and button fields below are built, so it must be usable as
 * soon as the view model is constructed.
 */
abstract class BaseMobileAccessViewModel(protected val resources: Resources) : ViewModel() {

    /**
     * Starts as true, so no Bluetooth error is implied until `bluetoothCallback` reports a state
     * other than on.
     */
    protected val bluetoothEnabled = MutableStateFlow(true)
    /**
     * Open so a subclass can swap the card; title and body both format a shared template with the
     * Bluetooth name as its argument.
     */
    protected open val bluetoothErrorItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_mobile_access_bluetooth,
                null
            ),
            resources.getString(
                R.string.mobile_access_enable_service,
                resources.getString(R.string.mobile_access_bluetooth)
            ),
            resources.getString(
                R.string.mobile_access_error_service_text,
                resources.getString(R.string.mobile_access_bluetooth)
            )
        )
    /**
     * The click lambda reads `enableBle` only when tapped, after construction has finished, so it
     * does not matter that the LiveData is declared further down; setting `value` has to happen on
     * the main thread.
     */
    protected val bluetoothEnableButtonItem =
        MobileAccessTextButtonAdapterItem(
            id = "bluetooth_item",
            label = resources.getString(
                R.string.mobile_access_enable_service,
                resources.getString(R.string.mobile_access_bluetooth)
            ),
            style = ButtonStyle.FILLED,
            onClick = {
                (enableBle as MutableLiveData<Unit>).value = Unit
            }
        )


    // State Flow for Bluetooth Permission
    protected val bluetoothPermissionRequired = MutableStateFlow<Array<String>>(emptyArray())
    /**
     * Unlike the service card, its body is the permission warning text, read with `getText` and
     * flattened to a plain string.
     */
    protected open val bluetoothPermissionsErrorItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_mobile_access_bluetooth,
                null
            ),
            resources.getString(
                R.string.mobile_access_enable_service,
                resources.getString(R.string.mobile_access_bluetooth)
            ),
            resources.getText(R.string.mobile_access_bluetooth_permission_warning)
                .toString()
        )
    /**
     * Pushes a Unit to `requestBluetoothPermission`, which the screen answers by asking for the
     * missing permissions.
     */
    protected val bluetoothPermissionsButtonItem =
        MobileAccessTextButtonAdapterItem(
            id = "bluetooth_item",
            label = resources.getString(R.string.allow),
            style = ButtonStyle.FILLED,
            onClick = {
                (requestBluetoothPermission as MutableLiveData<Unit>).value = Unit
            }
        )

    // State Flow for Location Services
    protected val locationServiceEnabled = MutableStateFlow(true)
    /**
     * The location cards use the empty list drawable instead of the Bluetooth icon and format the
     * shared templates with the location service name.
     */
    protected open val locationServiceItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_mobile_access_empty_list,
                null
            ),
            resources.getString(
                R.string.mobile_access_enable_service,
                resources.getString(R.string.mobile_access_location_service)
            ),
            resources.getString(
                R.string.mobile_access_error_service_text,
                resources.getString(R.string.mobile_access_location_service)
            )
        )
    /**
     * Pushes a Unit to `enableLocationService` so the screen can open the system location
     * settings.
     */
    protected val locationEnableButtonItem =
        MobileAccessTextButtonAdapterItem(
            id = "location_access_item",
            label = resources.getString(
                R.string.mobile_access_enable_service,
                resources.getString(R.string.mobile_access_location_service)
            ),
            style = ButtonStyle.FILLED,
            onClick = {
                (enableLocationService as MutableLiveData<Unit>).value = Unit
            }
        )

    // State Flow for Location Permissions
    protected val locationPermissionsRequired = MutableStateFlow<Array<String>>(emptyArray())
    /**
     * Foreground and background permission cards share title and icon and differ only in their
     * message, so a subclass can pick either from `locationPermissionsRequired`.
     */
    protected open val locationForegroundPermissionsItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_mobile_access_empty_list,
                null
            ),
            resources.getString(
                R.string.mobile_access_enable_service,
                resources.getString(R.string.mobile_access_location_service)
            ),
            resources.getString(R.string.location_fg_permission_msg)
        )

    protected open val locationBackgroundPermissionsItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_mobile_access_empty_list,
                null
            ),
            resources.getString(
                R.string.mobile_access_enable_service,
                resources.getString(R.string.mobile_access_location_service)
            ),
            resources.getString(R.string.location_bg_permission_msg)
        )

    /**
     * Labelled as opening settings, but a tap only emits on `requestLocationPermission`; whatever
     * the screen does with it decides what actually opens.
     */
    protected val locationPermissionsButtonItem =
        MobileAccessTextButtonAdapterItem(
            id = "location_item",
            label = resources.getString(R.string.mobile_access_open_settings),
            style = ButtonStyle.FILLED,
            onClick = {
                (requestLocationPermission as MutableLiveData<Unit>).value = Unit
            }
        )

    // ====== Listeners ======
    // live data to notify user to enable ble
    val enableBle: LiveData<Unit> = MutableLiveData()

    // live data to notify user to request ble permission
    val requestBluetoothPermission: LiveData<Unit> = MutableLiveData()

    // live data to notify user to enable location service
    val enableLocationService: LiveData<Unit> = MutableLiveData()

    // live data to notify user to request location permission
    val requestLocationPermission: LiveData<Unit> = MutableLiveData()

    /**
     * Each subclass builds this list, typically from the four flows and the items above; the
     * fragment starts observing it in `onViewCreated` and stops in `onDestroyView`.
     */
    abstract val items: LiveData<List<AdapterItem<*>>>


    // Updates the Bluetooth enabled state from the given Bluetooth state
    fun bluetoothCallback(bleState: State) {
        // Only STATE_ON counts as enabled; for example STATE_OFF or any transitional state sets
        // the flow to false.
        bluetoothEnabled.value = (bleState == State.STATE_ON)
    }

    // Stores the permissions still required for Bluetooth
    fun bluetoothPermissionRequiredCallback(requirePermission: Array<String>) {
        // An empty array means nothing is missing; since arrays compare by reference, passing a
        // new array with the same contents still makes the StateFlow emit.
        bluetoothPermissionRequired.value = requirePermission
    }

    // Updates the location service enabled state
    fun locationServicesCallback(isEnabled: Boolean) {
        // Setting the same Boolean again causes no new emission, because a StateFlow skips equal
        // values.
        locationServiceEnabled.value = isEnabled
    }

    // Stores the permissions still required for location
    fun locationPermissionsCallback(requirePermission: Array<String>) {
        // Stores the array as given; the view model makes no copy and does not check it, and an
        // empty array means no location permission is missing.
        locationPermissionsRequired.value = requirePermission
    }
}
