/*
 * Shows the door-card list for the Openpath integration and wires two view models into the base
 * mobile-access screen. listDoorViewModel serves as the base class's viewModel and receives
 * Bluetooth, location-services and location-permission callbacks from observers this class
 * creates. provisioningViewModel reports the user sync outcome. initViewModels observes with the
 * fragment itself as lifecycle owner, so those subscriptions outlive each view and end at
 * onDestroy. Destroying the view clears door status, and the settings menu icon opens a bottom
 * sheet.
 */
package com.dalteza.fusionapplication.feature.openpath

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomRecyclerView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentOpenpathListDoorsBinding
import com.dalteza.fusionapplication.feature.mobileaccess.BaseMobileAccessViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessEmptyListAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.BluetoothObserver
import com.dalteza.fusionapplication.utility.LocationPermissionsObserver
import com.dalteza.fusionapplication.utility.LocationServicesObserver
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class OpenpathListDoorsFragment :
    Hilt_OpenpathListDoorsFragment(R.layout.fragment_openpath_list_doors) {

    @VisibleForTesting
    val listDoorViewModel: OpenpathListDoorViewModel by viewModels()

    @VisibleForTesting
    val provisioningViewModel: OpenpathProvisioningViewModel by viewModels()

    private val binding by viewBinding(FragmentOpenpathListDoorsBinding::bind)

    override val recyclerView: CustomRecyclerView
        get() = binding.cardsList

    override val viewModel: BaseMobileAccessViewModel
        get() = listDoorViewModel

    /**
     * The three observer fields are assigned before the super call, so whatever the base
     * implementation does with them already sees this fragment's instances bound to
     * listDoorViewModel.
     */
    override fun addLocationObservers() {
        val context = requireContext()
        bluetoothObserver =
            BluetoothObserver(context, listDoorViewModel::bluetoothCallback)
        locationServicesObserver =
            LocationServicesObserver(context, listDoorViewModel::locationServicesCallback)
        locationPermissionsObserver =
            LocationPermissionsObserver(context) { permissions ->
                listDoorViewModel.locationPermissionsCallback(permissions)
            }
        super.addLocationObservers()
    }

    override fun initViewModels() {
        // The first component of each emission is ignored; only the Resource is inspected.
        // hideLoading is posted to the root view's queue, so it runs on a later main-thread pass
        // rather than inside this callback.
        provisioningViewModel.syncUserResponse.observe(this) { (_, resource) ->
            binding.root.post { hideLoading() }
            when (resource) {
                is Resource.Failure -> {
                    Timber.e(resource.throwable, "User sync process failed")
                }
                is Resource.Success -> {
                    // The success payload is destructured into two values that are only logged.
                    val (userId, opal) = resource.data
                    Timber.d("User sync process succeeded: $userId $opal")
                }
                is Resource.Loading -> {
                    // No special handling for these states
                }
            }

            // Restore the empty-list item, if the list shows one.
            val mobileAccessEmptyListItem =
                listDoorViewModel.items.value?.find { adapterItem ->
                    adapterItem is MobileAccessEmptyListAdapterItem
                } as? MobileAccessEmptyListAdapterItem
            // Runs after every emission, including Loading and Failure, so the empty-list card is
            // restored whatever the sync outcome. Nothing happens when the items list is null or
            // has no empty-list item.
            mobileAccessEmptyListItem?.restore()
        }

        listDoorViewModel.unlockResponse.observe(this) {
            when (it) {
                is Resource.Failure,
                is Resource.Loading -> {
                    // Do nothing for Failure or Loading states
                }
                is Resource.Success -> {
                    // A Success whose data is null is skipped; otherwise the door's id, type and
                    // doorStatus from the response are passed back to the view model.
                    it.data?.apply {
                        listDoorViewModel.updateDoorStatus(id, type, doorStatus)
                    }
                }
            }
        }

        // Each emission builds and displays a new support screen with the Openpath request-access
        // error code.
        listDoorViewModel.contactSupport.observe(this) {
            MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode = MobileAccessTroubleRegisteringFragment.OPENPATH_REQUEST_ACCESS,
                title = getStringFromResourceWrapper(R.string.contact_support),
                integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_OPENPATH,
            )
                .display(requireActivity())
        }

        // These three events only forward to the base class's matching handlers; the payload is
        // ignored.
        listDoorViewModel.enableBle.observe(this) { onEnableBleClicked() }

        listDoorViewModel.enableLocationService.observe(this) {
            onOpenLocationSettingsClicked()
        }

        listDoorViewModel.requestLocationPermission.observe(this) {
            onLocationPermissionClicked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cbreToolbar.setMenuIcon(R.drawable.ic_settings_cog)
        recyclerView.setItemDecorator(SpaceItemDecoration(0, true))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, so door status does not carry over to the next view
        // created for this fragment.
        listDoorViewModel.clearDoorStatus()
    }

    override fun onDestroy() {
        // Only these two LiveData streams are detached here. LiveData also drops any observer
        // whose owner reaches DESTROYED, which covers the remaining subscriptions.
        listDoorViewModel.unlockResponse.removeObservers(this)
        listDoorViewModel.contactSupport.removeObservers(this)
        super.onDestroy()
    }

    override fun onMenuClicked() {
        OpenpathSettingsBottomSheet.newInstance().show(parentFragmentManager, null)
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle to be recreated.
         */
        @JvmStatic fun newInstance() = OpenpathListDoorsFragment()
    }
}
