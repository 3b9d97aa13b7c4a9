/*
 * Displays a list of Gallagher credentials and sends the user to system settings, permission
 * prompts, registration or support when the view model asks. In onCreate, one-shot LiveData events
 * from GallagherCredentialsViewModel are wired to actions, and lifecycle observers report location
 * services, Bluetooth, Bluetooth permission, NFC and location permission changes back to it.
 * onViewCreated sets up the list, the settings menu and the title from arguments. Each resume
 * starts polling, and every Resource emitted on state is turned into loading, list or logged-error
 * handling.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials

import android.annotation.SuppressLint
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentGallagherCredentialsBinding
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment
import com.dalteza.fusionapplication.feature.gallagher.settings.GallagherSettingsBottomSheet
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.BluetoothObserver
import com.dalteza.fusionapplication.utility.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.LocationPermissionsObserver
import com.dalteza.fusionapplication.utility.LocationServicesObserver
import com.dalteza.fusionapplication.utility.NfcObserver
import com.dalteza.fusionapplication.utility.getBluetoothPermission
import com.dalteza.fusionapplication.utility.getForegroundPermissions
import com.dalteza.fusionapplication.utility.getLocationPermission
import com.dalteza.fusionapplication.utility.extensions.enableBluetooth
import com.dalteza.fusionapplication.utility.extensions.goToLocationSettings
import com.dalteza.fusionapplication.utility.extensions.startActivitySafely
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.mellarel.security.mobileaccess.BluetoothScanMode
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Shows the Gallagher credentials:
 * 1. Display the title.
 * 2. Handle [Resource] state.
 * 3. Align data with the view.
 */
@AndroidEntryPoint
class GallagherCredentialsFragment : Hilt_GallagherCredentialsFragment(R.layout.fragment_gallagher_credentials) {

    companion object {
        /**
         * The title is stored under the "title" key, which onViewCreated reads back; a null title
         * leaves the toolbar title unchanged.
         */
        fun newInstance(screenTitle: String?): GallagherCredentialsFragment {
            return GallagherCredentialsFragment().apply {
                arguments = bundleOf("title" to screenTitle)
            }
        }
    }

    /**
     * Assigned only in onViewCreated, so newAccess passes null to the registration screen if it
     * runs before the view exists.
     */
    private var screenTitle: String? = null

    /**
     * Computed once per fragment instance. The same array is used to request location permission
     * and is compared by content in checkLocationPermission, so both must stay the same instance.
     */
    private val foregroundPermissions = getForegroundPermissions()
    val viewModel: GallagherCredentialsViewModel by viewModels()
    private val binding: FragmentGallagherCredentialsBinding by viewBinding(FragmentGallagherCredentialsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers use the fragment as owner, not the view lifecycle, so they are
        // registered once per fragment instance and stay registered when the view is recreated.
        viewModel.state.observe(this, ::handleState)
        viewModel.newAccess.observe(this) {
            newAccess()
        }
        viewModel.enableBle.observe(this) {
            activity?.let { fragmentActivity -> fragmentActivity.enableBluetooth() }
        }
        viewModel.grantBlePermissions.observe(this) {
            activity?.let { fragmentActivity ->
                getBluetoothPermission(
                    fragmentActivity, sharedPrefWrapper
                )
            }
        }
        // LiveData redelivers its last value to a new observer. If enableNfc already holds a value
        // when this fragment is created, the flag swallows that first replay so NFC settings do
        // not reopen by themselves. For example, a non-null value means the first callback is
        // skipped and later ones open settings. A null value means every emission opens settings.
        var skipStaleNfcRequest = viewModel.enableNfc.value != null
        viewModel.enableNfc.observe(this) {
            if (skipStaleNfcRequest) {
                skipStaleNfcRequest = false
                return@observe
            }
            context?.let {
                it.startActivitySafely(
                    android.provider.Settings.ACTION_NFC_SETTINGS
                )
            }
        }
        viewModel.contactSupport.observe(this) {
            contactSupport()
        }
        viewModel.requestLocationPermission.observe(this) {
            getLocationPermission(
                requireActivity(), sharedPrefWrapper, foregroundPermissions
            )
        }
        viewModel.locationServices.observe(this) {
            context?.let {
                it.goToLocationSettings()
            }
        }
        // These observers are tied to the fragment lifecycle and forward each state change
        // straight into the matching view model callback. requireContext is valid here because
        // onCreate runs after attach.
        lifecycle.addObserver(
            LocationServicesObserver(
                requireContext(), viewModel::locationServicesEnabled
            )
        )
        lifecycle.addObserver(
            BluetoothObserver(
                requireContext(), viewModel::bluetoothCallback
            )
        )
        lifecycle.addObserver(
            BluetoothPermissionsObserver(
                requireContext(), viewModel::bluetoothPermissionsCallback
            )
        )
        lifecycle.addObserver(
            NfcObserver(
                requireContext(), viewModel::nfcCallback
            )
        )
        // This observer calls checkLocationPermission with the permission array it checks, which
        // picks the warning to show.
        lifecycle.addObserver(
            LocationPermissionsObserver(
                requireContext(), foregroundPermissions, ::checkLocationPermission
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.credentialsList.setItemDecorator(SpaceItemDecoration(true))
        binding.cbreToolbarView.setMenuIcon(R.drawable.ic_settings_cog)
        binding.cbreToolbarView.setOnMenuClickListener {
            GallagherSettingsBottomSheet.newInstance().show(parentFragmentManager, null)
        }

        screenTitle = arguments?.getString("title")
        screenTitle?.let {
            binding.cbreToolbarView.setTitle(it)
        }
    }

    /**
     * The branch order matters. A match with the foreground set wins even on Android Q or later,
     * shows the general warning and does not call determineScanning. The background warning
     * applies only on Q or later, when the scan mode is not FOREGROUND_ONLY and the array equals
     * BACKGROUND_LOCATION_PERMISSIONS. Any other array, including an empty one, clears the warning
     * with null. Both later branches re-run determineScanning.
     */
    @VisibleForTesting
    @SuppressLint("NewApi", "ComparatorValidity")
    fun checkLocationPermission(requirePermission: Array<out String>) {
        val fragmentActivity = requireActivity()
        val isAttemptingToSetBgLocation = SDK_INT >= Build.VERSION_CODES.Q && GallagherManager.bluetoothScanMode != BluetoothScanMode.FOREGROUND_ONLY && requirePermission.contentEquals(AppConsts.BACKGROUND_LOCATION_PERMISSIONS)
        if (foregroundPermissions.contentEquals(requirePermission)) {
            viewModel.locationPermissionCallback(R.string.mobile_access_location_warning)
        } else if (isAttemptingToSetBgLocation) {
            viewModel.locationPermissionCallback(R.string.mobile_access_location_bg_warning)
            GallagherManager.determineScanning(fragmentActivity.application)
        } else {
            viewModel.locationPermissionCallback(null)
            GallagherManager.determineScanning(fragmentActivity.application)
        }
    }

    override fun onResume() {
        super.onResume()
        // Polling is restarted on every resume, so returning from a settings screen refreshes the
        // credentials.
        viewModel.startPolling()
    }

    /**
     * Failure, Success and Loading are the three Resource cases handled; each hides or shows
     * loading before its own handling.
     */
    private fun handleState(state: Resource<List<AdapterItem<*>>>) {
        when (state) {
            is Resource.Failure -> handleError(state.throwable?.localizedMessage)
            is Resource.Success -> handleData(state.data)
            is Resource.Loading -> showLoading()
        }
    }

    /**
     * Failures are only logged, and the list keeps whatever items it last showed. A null message
     * logs nothing.
     */
    private fun handleError(errorMessage: String?) {
        hideLoading()
        errorMessage?.run {
            Timber.e(this)
        }
    }

    private fun handleData(data: List<AdapterItem<*>>) {
        hideLoading()
        // Each Success replaces the list contents with the given items.
        binding.credentialsList.withItems(data)
    }

    private fun newAccess() {
        // The current title is passed on, so the registration screen shows the same heading.
        GallagherRegistrationFragment.newInstance(screenTitle).display(requireActivity())
    }

    private fun contactSupport() {
        // Opens the trouble-registering screen in Gallagher request-access mode with the localized
        // contact-support label; the second argument is passed as null.
        MobileAccessTroubleRegisteringFragment.newInstance(
            MobileAccessTroubleRegisteringFragment.GALLAGHER_REQUEST_ACCESS, null, getStringFromResourceWrapper(R.string.contact_support), MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_GALLAGHER
        ).display(requireActivity())
    }
}
