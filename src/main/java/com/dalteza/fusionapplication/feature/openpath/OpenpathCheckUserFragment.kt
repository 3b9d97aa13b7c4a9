/*
 * Checks whether the current user can use Openpath mobile access and routes them onward: once
 * Bluetooth permission is settled, it either syncs an already provisioned user or provisions them
 * for the configured building. It then opens the doors list on success or the request-access
 * screen on failure. All observers are registered in onCreate with the fragment as lifecycle
 * owner, so they can fire before or after the view exists; UI work therefore goes through
 * view?.post. Provisioning outcomes arrive through three separate LiveData streams, and any one of
 * them can end the flow.
 */
package com.dalteza.fusionapplication.feature.openpath

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.areAllPermissionsGranted
import com.dalteza.fusionapplication.utility.getBluetoothPermission
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class OpenpathCheckUserFragment :
    Hilt_OpenpathCheckUserFragment(R.layout.fragment_mobile_access_check_user) {

    companion object {
        @JvmStatic
        fun newInstance(): OpenpathCheckUserFragment = OpenpathCheckUserFragment()
    }

    /**
     * Both view models are fragment-scoped through viewModels(), so they live as long as this
     * fragment instance.
     */
    val viewModel: MobileAccessBluetoothViewModel by viewModels()

    val provisioningViewModel: OpenpathProvisioningViewModel by viewModels()

    /**
     * Kept as a field so onPermissionDeclined can detach it from the lifecycle.
     */
    private var bluetoothPermissionsObserver: BluetoothPermissionsObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initObservers()
    }

    private fun initObservers() {
        bluetoothPermissionsObserver = BluetoothPermissionsObserver(
            requireContext(),
            viewModel::allPermissionsGrantedCallback
        ).also {
            // Added to the fragment lifecycle until onPermissionDeclined removes it; its callback
            // is forwarded to the Bluetooth view model.
            lifecycle.addObserver(it)
        }
        viewModel.bluetoothLiveData.observe(this) {
            Timber.d("===== bluetoothLiveData observed $it")
            when (it) {
                // Only the PERMISSIONS status triggers a permission request; every other status is
                // treated as already granted.
                MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.PERMISSIONS -> {
                    activity?.let { activity ->
                        getBluetoothPermission(
                            activity,
                            sharedPrefWrapper,
                            ::onPermissionGranted,
                            ::onPermissionDeclined
                        )
                    }
                }
                else -> onPermissionGranted()
            }
        }
        provisioningViewModel.provisionStatus.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    // The view may still be null because this observer starts in onCreate; if it
                    // is null, no loading indicator is shown.
                    view?.post {
                        showLoading()
                    }
                }
                is Resource.Failure -> {
                    onProvisioningResult(false)
                }
                else -> {
                }
            }
        }
        // The first element of the emitted pair is ignored; only the resource decides the outcome.
        provisioningViewModel.syncUserResponse.observe(this) { (_, resource) ->
            when (resource) {
                is Resource.Success -> onProvisioningResult(true)
                is Resource.Failure -> {
                    if (resource.throwable == null) {
                        // Failure without a throwable: unprovision and provision again
                        provisioningViewModel.unprovision()
                        provisioningViewModel.provision(cbreConfig.buildingData.buildingID)
                    } else {
                        onProvisioningResult(false)
                    }
                }
                else -> {
                }
            }
        }
        // Blank error strings are ignored, so only a non-blank message ends the flow as a failure.
        provisioningViewModel.provisionError.observe(this) {
            if (it.isNotBlank()) {
                onProvisioningResult(false)
            }
        }
    }

    private fun onProvisioningResult(success: Boolean) {
        // Navigation runs 125 ms later and only if the view exists; with no view, nothing is shown
        // or hidden.
        view?.postDelayed({
            hideLoading()
            if (success) {
                OpenpathListDoorsFragment.newInstance()
            } else {
                // The failure screen is opened with the Openpath request-access and
                // integration-name constants.
                MobileAccessRequestAccessFragment.newInstance(MobileAccessTroubleRegisteringFragment.OPENPATH_REQUEST_ACCESS, MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_OPENPATH)
            }.display(requireActivity(), false)
        }, 125L)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("===== bluetooth permission ${grantResults.areAllPermissionsGranted()}")
        // Only a denial is handled here; a full grant leads to no action in this method.
        if (!grantResults.areAllPermissionsGranted()) {
            onPermissionDeclined()
        }
    }

    fun onPermissionDeclined() {
        bluetoothPermissionsObserver?.let {
            // Removing the observer first stops further permission callbacks before the fragment
            // navigates back.
            lifecycle.removeObserver(it)
        }
        onBackPressed()
    }

    fun onPermissionGranted() {
        activity?.let {
            val app = it.applicationContext as CbreApplication
            val openpathManager = app.mobileAccessServiceManager.openpathManager

            // Bind the manager first; once bound, sync or provision the user
            if (openpathManager.binded) {
                // Example: provisioned with sync already triggered falls to the else branch and
                // provisions again, as does an unprovisioned user.
                if (openpathManager.isProvisioned() && !openpathManager.hasTriggeredSync()) {
                    openpathManager.syncUser()
                } else {
                    provisioningViewModel.provision(cbreConfig.buildingData.buildingID)
                }
            } else {
                // When the manager is not bound, this call only binds and returns without syncing
                // or provisioning.
                openpathManager.bind(app)
            }
        }
    }
}
