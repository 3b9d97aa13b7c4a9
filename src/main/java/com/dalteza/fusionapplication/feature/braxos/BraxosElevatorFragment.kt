/*
 * Shows a list screen for calling an elevator, driven by a view model that scans for beacons, and
 * turns that view model's LiveData events into analytics, dialogs and navigation. onStart observes
 * call results, starts the beacon manager, refreshes beacons and observes errors. The list
 * observer keeps an elevator item that is already shown in step with newly arrived data. Errors
 * stop scanning and are mapped by exception type to a modal dialog, a details screen or nothing. A
 * pending analytics event is kept in the saved state so onResume can retry a refresh after network
 * settings were opened, and release() clears bounded and detaches observers so late results show
 * no dialogs.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.SelectionDialogFragment
import com.dalteza.fusionapplication.common.SelectionListener
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.NetworkConnectionSettingParam
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBraxosElevatorBinding
import com.dalteza.fusionapplication.feature.mobileaccess.BaseMobileAccessViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessErrorAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.BluetoothObserver
import com.dalteza.fusionapplication.utility.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.LocationPermissionsObserver
import com.dalteza.fusionapplication.utility.LocationServicesObserver
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BraxosElevatorFragment : Hilt_BraxosElevatorFragment(R.layout.fragment_braxos_elevator) {

    companion object {

        @JvmStatic
        fun newInstance(): BraxosElevatorFragment {
            return BraxosElevatorFragment()
        }
    }

    /**
     * Bound lazily from the fragment's view, so it is only usable while that view exists, as
     * recyclerView relies on it.
     */
    private val binding by viewBinding(FragmentBraxosElevatorBinding::bind)

    /**
     * Holds the analytics event of a refresh that was interrupted to open network settings; null
     * means no refresh is pending for onResume.
     */
    private var refreshBeaconAnalytics: EventName? = null

    /**
     * Scoped to this fragment, so it survives configuration changes and is shared by every
     * observer registered below.
     */
    val braxosViewModel: BraxosElevatorViewModel by viewModels()

    override val recyclerView: RecyclerView get() = binding.recyclerview

    /**
     * Same instance as braxosViewModel, exposed through the base view model type.
     */
    override val viewModel: BaseMobileAccessViewModel get() = braxosViewModel

    /**
     * The old elevator item is read from the adapter before withItems replaces the list, because
     * afterwards the adapter would hold only the new one.
     */
    override val itemObserver = Observer<List<AdapterItem<*>>> {
        val oldItem =
            (recyclerView.adapter as? ItemAdapter)?.items?.firstOrNull { it is BraxosElevatorItem } as? BraxosElevatorItem
        val newItem = it.firstOrNull { item -> item is BraxosElevatorItem } as? BraxosElevatorItem

        recyclerView.withItems(it)

        // Example: old and new items both have itemId 7, so the old instance receives the new
        // fromLevel and floors; if the ids differ or either item is absent, nothing is copied.
        if (oldItem != null && newItem != null && oldItem.item.itemId == newItem.item.itemId) {
            oldItem.update(newItem.fromLevel, newItem.floors)
        }

        // Stop scanning any time an error case is received to prevent the braxos call flow from continuing
        if (it.any { item -> item is MobileAccessErrorAdapterItem }) {
            braxosViewModel.stopScanning()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.setItemDecorator(SpaceItemDecoration(0, true, true))
    }

    override fun onResume() {
        super.onResume()

        // Runs only while a refresh is pending, which preLaunchSettings sets just before the
        // network settings screen opens.
        refreshBeaconAnalytics?.let { analytics ->
            //if we were in a connectivity error, we want to see if we're still in the error before potentially auto refreshing
            val items = braxosViewModel.items.value
            // Null or empty items give false; any error item gives true, and the return leaves the
            // pending event set so a later onResume tries again.
            val presentErrorItems = items?.let {
                items.isNotEmpty() && items.any { item -> item is MobileAccessErrorAdapterItem }
            } ?: false
            if (presentErrorItems) {
                return@let
            }

            // refreshBeacon clears the pending event first, so this retry happens once unless
            // settings are opened again.
            refreshBeacon(analytics)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores a pending refresh after the fragment is recreated; the key must match
        // onSaveInstanceState, and a value of another type becomes null through as?.
        savedInstanceState?.let {
            refreshBeaconAnalytics =
                it.getSerializable("KEY_REFRESH_BEACON_ANALYTICS") as? EventName
        }
    }

    /**
     * The key is written only when an event is pending, so a missing key restores as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        refreshBeaconAnalytics?.let {
            outState.putSerializable("KEY_REFRESH_BEACON_ANALYTICS", it)
        }
        super.onSaveInstanceState(outState)
    }

    private fun refreshBeacon(analytics: EventName) {
        // The pending event is cleared first and only set again in preLaunchSettings below, so
        // onResume retries a refresh at most once after the network settings screen was opened.
        refreshBeaconAnalytics = null
        // The block runs only with a network connection. Otherwise the settings screen may open,
        // with preLaunchSettings running before it launches.
        Utility.ifNetworkConnected(
            context,
            NetworkConnectionSettingParam(
                provideSettings = true,
                preLaunchSettings = object :
                    NetworkConnectionSettingParam.PreLaunchSettingsAction {
                    override fun action() {
                        refreshBeaconAnalytics = analytics
                    }
                }),
            getBraxosNetworkAnalytics()
        ) {
            // Let's track the analytic event
            AnalyticsUtil.trackEvent(requireContext(), analytics, EventCategory.BRAXOS)

            // Refresh the beacons
            braxosViewModel.refreshBeacons()
        }
    }

    /**
     * Each observer is built with the current context and forwards to the matching view model
     * callback; the fields are set before the super call, so whatever it does with them sees these
     * instances.
     */
    override fun addLocationObservers() {
        val context = requireContext()
        bluetoothObserver = BluetoothObserver(
            context = context,
            callback =
                braxosViewModel::bluetoothCallback
        )
        bluetoothPermissionsObserver = BluetoothPermissionsObserver(
            context = context,
            callback =
                braxosViewModel::bluetoothPermissionRequiredCallback
        )
        locationServicesObserver = LocationServicesObserver(
            context = context,
            callback =
                braxosViewModel::locationServicesCallback
        )
        locationPermissionsObserver = LocationPermissionsObserver(
            context = context,
            callback =
                braxosViewModel::locationPermissionsCallback
        )

        super.addLocationObservers()
    }

    /**
     * The fragment itself is the lifecycle owner here, not the view's owner, so these observers
     * stay registered until the fragment is destroyed.
     */
    override fun initViewModels() {
        braxosViewModel.enableBle.observe(this) {
            onEnableBleClicked()
        }

        braxosViewModel.requestBluetoothPermission.observe(this) {
            onBluetoothPermissionClicked()
        }

        braxosViewModel.enableLocationService.observe(this) {
            AnalyticsUtil.trackEvent(
                requireContext(),
                EventName.BRAXOS_ENABLE_LOCATION_SERVICES,
                EventCategory.BRAXOS
            )
            onOpenLocationSettingsClicked()
        }

        braxosViewModel.requestLocationPermission.observe(this) {
            onLocationPermissionClicked()
        }

        // The call goes ahead only with a network connection and the default settings parameter;
        // the analytics event and callCar both happen inside that check, with callCar receiving
        // the emitted value.
        braxosViewModel.onCall.observe(this) {
            Utility.ifNetworkConnected(
                context,
                Utility.defaultNetworkConnectionSettingParam,
                getBraxosNetworkAnalytics()
            ) {
                AnalyticsUtil.trackEvent(
                    requireContext(),
                    EventName.BRAXOS_CALL_ELEVATOR_BUTTON,
                    EventCategory.BRAXOS
                )
                braxosViewModel.callCar(it)
            }
        }

        braxosViewModel.onContactSupport.observe(this) {
            val requiredActivity = requireActivity()
            AnalyticsUtil.trackEvent(
                requiredActivity, EventName.BRAXOS_CHOOSE_ELEVATOR_CONTACT_SUPPORT,
                EventCategory.BRAXOS
            )
            // Opens the support screen with the Braxos error code and integration name, reusing
            // the contact_support string as its title.
            val requestSupportFragment = MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode = MobileAccessTroubleRegisteringFragment.BRAXOS_REQUEST_ACCESS,
                title = getStringFromResourceWrapper(R.string.contact_support),
                integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_BRAXOS
            )
            requestSupportFragment.display(requiredActivity)
        }

        // Routed through refreshBeacon so that, when offline, the refresh can be resumed after the
        // settings screen.
        braxosViewModel.onRefresh.observe(this) {
            refreshBeacon(EventName.BRAXOS_REFRESH_BUTTON)
        }

        // Needs the current elevator item to pre-select its floor; with no such item in the list
        // no dialog is shown.
        braxosViewModel.onDestination.observe(this) { range ->
            val item =
                braxosViewModel.items.value?.firstOrNull { it is BraxosElevatorItem } as? BraxosElevatorItem
                    ?: return@observe

            SelectionDialogFragment.newInstance(range, item.selectedFloor, object : SelectionListener {
                override fun onSelection(position: Int) {
                    AnalyticsUtil.trackEvent(
                        requireContext(),
                        EventName.BRAXOS_TO_FLOOR_BUTTON,
                        EventCategory.BRAXOS
                    )
                    // The chosen position is stored straight on the item, so it is an index into
                    // the range given to the dialog.
                    item.selectedFloor = position
                }
            }).show(parentFragmentManager, "destinationFloors")
        }

        // Unlike refreshBeacon, this restart skips the network check and analytics.
        braxosViewModel.restartScanningFromError.observe(this) {
            braxosViewModel.refreshBeacons()
        }

    }

    override fun onStart() {
        super.onStart()

        // onStart runs on every return to the foreground, so old observers are removed first to
        // avoid handling one call result several times.
        braxosViewModel.callLiveData.removeObservers(this)
        braxosViewModel.callLiveData.observe(this) { braxosCall ->
            if (braxosCall.first.isNotBlank()) {
                braxosViewModel.resetCallResponse()
                if (bounded) {
                    AnalyticsUtil.trackEvent(
                        requireContext(),
                        EventName.BRAXOS_ARRIVING_SOON,
                        EventCategory.BRAXOS
                    )
                    // Handed to the arriving dialog; it sets the elevator item's selectedFloor to
                    // -1 and does nothing if the list holds no elevator item.
                    val listener: () -> Unit = {
                        val elevatorItem =
                            braxosViewModel.items.value?.firstOrNull { it is BraxosElevatorItem } as? BraxosElevatorItem
                        elevatorItem?.selectedFloor = -1
                    }
                    BraxosElevatorCalledDialog.newInstance(
                        braxosCall.first,
                        braxosCall.second, listener
                    )
                        .show(
                            parentFragmentManager,
                            "elevatorArriving"
                        )
                }
            }
        }

        // The beacon manager is started before the first refresh so the refresh has a manager to
        // work with.
        braxosViewModel.startBeaconManager(requireContext())
        braxosViewModel.refreshBeacons()
        // LiveData accepts the same observer again for the same owner, so repeated onStart calls
        // do not stack dialogErrorObserver.
        braxosViewModel.dialogError.observe(this, dialogErrorObserver)
    }

    /**
     * Starts true and is only set false by release, never back, so after release neither call
     * results nor errors show dialogs.
     */
    private var bounded = true

    /**
     * Only a Resource.Failure that carries a throwable acts; every such failure stops scanning,
     * even when no dialog is chosen for it.
     */
    private val dialogErrorObserver = Observer<Resource<Unit>> {
        val exception = (it as? Resource.Failure)?.throwable

        if (exception != null && bounded) {
            braxosViewModel.stopScanning()
            activity?.let { activity ->
                val dialog = when (exception) {
                    is BraxosEmptyLocationException -> {
                        // No-floors case: there is no call-to-action button, and the dismiss
                        // button leads to contact support.
                        CbreModalDialog.newInstance(
                            title = getStringFromResourceWrapper(R.string.braxos_no_floors_title),
                            message = SpannableString(
                                getStringFromResourceWrapper(
                                    R.string.braxos_no_floors_caption
                                )
                            ),
                            icon = ContextCompat.getDrawable(
                                activity, R.drawable.ic_elevator_error
                            ),
                            ctaText = null,
                            dismissText = getStringFromResourceWrapper(R.string.contact_support),
                            listener = object : CbreModalDialog.ModalListener {
                                override fun onDismissClicked() {
                                    AnalyticsUtil.trackEvent(
                                        activity,
                                        EventName.BRAXOS_NO_FLOORS_CONTACT_SUPPORT,
                                        EventCategory.BRAXOS
                                    )

                                    val requestSupportFragment =
                                        MobileAccessTroubleRegisteringFragment.newInstance(
                                            errorCode = MobileAccessTroubleRegisteringFragment.BRAXOS_REQUEST_ACCESS,
                                            title = getStringFromResourceWrapper(R.string.contact_support),
                                            integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_BRAXOS
                                        )
                                    requestSupportFragment.display(activity, false)
                                }

                                override fun onDismissImageViewClicked() {
                                    // Closing the dialog with its image also closes this screen
                                    // and releases it.
                                    closeFragment()
                                }
                            }
                        )
                    }

                    is BraxosBeaconsTooFarAwayException -> {
                        // Too-far case: the call-to-action retries through refreshBeacon with its
                        // own analytics event, so when offline it can still resume after settings.
                        CbreModalDialog.newInstance(
                            title = getStringFromResourceWrapper(R.string.braxos_too_far_away_title),
                            message = SpannableString(
                                getStringFromResourceWrapper(
                                    R.string.braxos_too_far_away_caption
                                )
                            ),
                            icon = ContextCompat.getDrawable(
                                activity, R.drawable.ic_elevator_error
                            ),
                            ctaText = getStringFromResourceWrapper(R.string.common_refresh),
                            dismissText = getStringFromResourceWrapper(R.string.contact_support),
                            listener = object : CbreModalDialog.ModalListener {
                                override fun onCtaClicked() {
                                    refreshBeacon(EventName.BRAXOS_TOO_FAR_AWAY_REFRESH)
                                }

                                override fun onDismissClicked() {
                                    AnalyticsUtil.trackEvent(
                                        activity,
                                        EventName.BRAXOS_TOO_FAR_AWAY_CONTACT_SUPPORT,
                                        EventCategory.BRAXOS
                                    )

                                    val requestSupportFragment =
                                        MobileAccessTroubleRegisteringFragment.newInstance(
                                            errorCode = MobileAccessTroubleRegisteringFragment.BRAXOS_REQUEST_ACCESS,
                                            title = getStringFromResourceWrapper(R.string.contact_support),
                                            integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_BRAXOS
                                        )
                                    requestSupportFragment.display(activity)
                                }

                                override fun onDismissImageViewClicked() {
                                    closeFragment()
                                }
                            }
                        )
                    }

                    is BraxosRefreshTokenExpiredException -> {
                        // An expired refresh token opens the confirm-details screen instead of a
                        // dialog, so null is returned and nothing is shown below.
                        BraxosConfirmDetailsFragment.newInstance(exception as BraxosTokenException)
                            .display(activity, false)
                        null
                    }

                    else -> {
                        // Any other failure has already stopped scanning but shows nothing.
                        null
                    }
                }

                // Shown without a tag, so unlike the other dialogs it cannot be found by tag
                // later.
                dialog?.show(parentFragmentManager, null)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Released before the base handles back, so observers are detached and bounded is false
        // before the screen goes away.
        release()
        return super.onBackPressed()
    }

    internal fun closeFragment() {
        // Popped synchronously, then released, so no call or error dialog can appear for this
        // screen afterwards.
        parentFragmentManager.popBackStackImmediate()
        release()
    }

    private fun release() {
        // Cleared first so any result that is still being delivered is ignored by the bounded
        // checks.
        bounded = false
        braxosViewModel.callLiveData.removeObservers(this)
        braxosViewModel.dialogError.removeObserver(dialogErrorObserver)
        // Scanning is stopped and beacons are cleared last, after both observers are detached.
        braxosViewModel.stopScanning()
        braxosViewModel.clearBeacons()
    }
}
