package com.dalteza.fusionapplication.feature.mobileaccess

import android.os.Bundle
import android.view.View

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.utility.BluetoothObserver
import com.dalteza.fusionapplication.utility.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.LocationPermissionsObserver
import com.dalteza.fusionapplication.utility.LocationServicesObserver
import com.dalteza.fusionapplication.utility.getBluetoothPermission
import com.dalteza.fusionapplication.utility.getLocationPermission
import com.dalteza.fusionapplication.utility.extensions.enableBluetooth
import com.dalteza.fusionapplication.utility.extensions.goToLocationSettings
import com.dalteza.fusionapplication.utility.extensions.withItems

abstract class BaseMobileAccessListDoorsFragment : CbreFragment {
    protected abstract val viewModel: BaseMobileAccessViewModel
    protected abstract fun initViewModels()
    protected abstract val recyclerView: RecyclerView

    // A variable to store BluetoothObserver instance
    protected var bluetoothObserver: BluetoothObserver? = null
    // A variable to store BluetoothPermissionsObserver instance
    protected var bluetoothPermissionsObserver: BluetoothPermissionsObserver? = null
    // A variable to store LocationServicesObserver instance
    protected var locationServicesObserver: LocationServicesObserver? = null
    // A variable to store LocationPermissionsObserver instance
    protected var locationPermissionsObserver: LocationPermissionsObserver? = null

    /**
     * Open so subclasses can replace it. It touches recyclerView, so it is attached only in
     * onViewCreated, through viewLifecycleOwner, never while no view exists.
     */
    protected open val itemObserver = Observer<List<AdapterItem<*>>> {
        recyclerView.withItems(it)
    }

    constructor(layoutId: Int) : super(layoutId)

    // Calls the super onCreate() method, adds location-related observers to
    // the fragment and initializes view models.
    // @param savedInstanceState A bundle containing the saved state of the fragment.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once, here. An observer field still null at this point is skipped, and this class
        // never adds it later, so subclasses must assign the fields before this call.
        addLocationObservers()

        initViewModels()
    }

    // Asks the user to enable Bluetooth.
    protected fun onEnableBleClicked() {
        // Does nothing while the fragment is detached and activity is null.
        activity?.let {
            it.enableBluetooth()
        }
    }

    // Requests Bluetooth permission from the user on the Android activity.
    protected fun onBluetoothPermissionClicked() {
        activity?.let {
            getBluetoothPermission(it, sharedPrefWrapper)
        }
    }

    // Opens the system's location settings so the user can enable the location service.
    protected fun onOpenLocationSettingsClicked() {
        context?.let {
            it.goToLocationSettings()
        }
    }

    // Requests location permission from the user on the Android activity.
    protected fun onLocationPermissionClicked() {
        activity?.let {
            getLocationPermission(it, sharedPrefWrapper)
        }
    }

    // Observes changes to the list of AdapterItems and updates the UI with the new items using the
    // withItems extension function on the RecyclerView object.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, not the fragment's, because the fragment can outlive its
        // view. LiveData also drops the observer itself once that lifecycle is destroyed.
        viewModel.items.observe(viewLifecycleOwner, itemObserver)
    }

    // Removes the view lifecycle's observers from the items, called when the fragment's UI has been removed.
    override fun onDestroyView() {
        super.onDestroyView()
        // Clears every observer registered on items with this owner, not only itemObserver.
        viewModel.items.removeObservers(viewLifecycleOwner)
    }

    // if not null, add the specified `observer` to the fragment's lifecycle
    private fun addObserver(observer: LifecycleObserver?) {
        observer?.let {
            lifecycle.addObserver(it)
        }
    }

    // Add various location observers to the current
    // fragment's lifecycle. This way, the observers will be notified of any changes in their respective states and can take appropriate actions.
    protected open fun addLocationObservers() {
        // Because they are added in onCreate, the lifecycle immediately brings each observer up to
        // CREATED, and it then follows the fragment. Events reach them in this order.
        addObserver(bluetoothObserver)
        addObserver(bluetoothPermissionsObserver)
        addObserver(locationServicesObserver)
        addObserver(locationPermissionsObserver)
    }
}
