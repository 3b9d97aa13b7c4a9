/*
 * Post-registration screen that holds the user until Bluetooth permissions are granted and
 * Bluetooth is switched on, then lets them continue to the presence screen. Two lifecycle
 * observers added in onCreate forward Bluetooth status and permission results to
 * MobileAccessBluetoothViewModel. The screen reacts only to the view model's bluetoothLiveData,
 * swapping between a disabled start button with a note card and an enabled button with the card
 * hidden. Tapping the enabled button opens DallanexPresenceFragment.
 */
package com.dalteza.fusionapplication.feature.dallanex.success_screen

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.databinding.FragmentDallanexRegistrationSuccessBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel
import com.dalteza.fusionapplication.utility.BluetoothObserver
import com.dalteza.fusionapplication.utility.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.extensions.enableBluetooth
import com.dalteza.fusionapplication.utility.getBluetoothPermission
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DallanexSuccessFragment : Hilt_DallanexSuccessFragment(R.layout.fragment_dallanex_registration_success) {
    companion object {
        fun newInstance() = DallanexSuccessFragment()
    }

    /**
     * Runs on every resume, so the bottom navigation is shown again after returning from other
     * screens; it does nothing if the host is not a MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers are tied to the fragment lifecycle and report only through the view model
        // callbacks, never by touching views directly.
        lifecycle.addObserver(BluetoothObserver(requireContext()) {
            viewModel.bluetoothStatusCallback(it)
        })
        lifecycle.addObserver(BluetoothPermissionsObserver(requireContext()) {
            viewModel.allPermissionsGrantedCallback(it)
        })
        // The fragment, not the view, is the owner, so LiveData delivers only once the fragment is
        // started, which is after onViewCreated, when binding is available.
        viewModel.bluetoothLiveData.observe(this) {
            when (it) {
                // Missing permissions: the `!!` calls assume this state carries label and button
                // resources and throw if either is null. The note's action asks for Bluetooth
                // permission through the shared preferences wrapper.
                MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.PERMISSIONS -> {
                    with(binding) {
                        btnStartUsing.isEnabled = false
                        with(cvDeviceRegistrationNote) {
                            label = getStringFromResourceWrapper(it.labelTextRes!!)
                            setButtonLabels(getStringFromResourceWrapper(it.buttonTextRes!!))
                            isVisible = true
                            onPositiveClick = View.OnClickListener {
                                activity?.let { activity -> getBluetoothPermission(activity, sharedPrefWrapper) }
                            }
                        }
                    }
                }
                // Bluetooth is off: the same note card is shown, but its action asks the activity
                // to turn Bluetooth on.
                MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.SERVICE -> {
                    with(binding) {
                        btnStartUsing.isEnabled = false
                        with(cvDeviceRegistrationNote) {
                            label = getStringFromResourceWrapper(it.labelTextRes!!)
                            setButtonLabels(getStringFromResourceWrapper(it.buttonTextRes!!))
                            isVisible = true
                            onPositiveClick = View.OnClickListener {
                                activity?.let { it.enableBluetooth() }
                            }
                        }
                    }
                }
                else -> {
                    // Every other status counts as ready, so the user may proceed and the note is
                    // hidden.
                    binding.btnStartUsing.isEnabled = true
                    binding.cvDeviceRegistrationNote.isVisible = false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.WHITE)
        // Called on every view creation, including when the view is recreated.
        DallanexUtils.initBLE()
        binding.btnStartUsing.setOnClickListener {
            DallanexPresenceFragment.newInstance().display(activity,false)
        }
    }

    /**
     * Bound only between view creation and destruction, so it must not be read outside that span.
     */
    private val binding by viewBinding(FragmentDallanexRegistrationSuccessBinding::bind)
    val viewModel: MobileAccessBluetoothViewModel by viewModels()
}
