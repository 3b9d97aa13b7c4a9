/*
 * Shows the state of a nearby Dallanex BLE reader and lets the user unlock it, drawing the view
 * from DallanexPresencePresenter through its Display callbacks. Reader scan results and errors
 * from the SDK's KSBLECallback go straight to the presenter, which answers by calling the show,
 * hide and enable methods here. Three warning flags (Bluetooth, location permission, location
 * services) and the last scan result decide which reader panel is visible, and every place that
 * changes one of them recomputes both panels. The presenter's display is attached in onViewCreated
 * and onResume and cleared in onPause, and the reader callback is registered in onResume and
 * unregistered in onPause, so reader updates reach the view only while the fragment is resumed.
 */
package com.dalteza.fusionapplication.feature.dallanex.presence

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.repository.DallanexRepository
import com.dalteza.fusionapplication.databinding.FragmentDallanexPresenceBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.settings.DallanexSettingsFragment
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.BluetoothObserver
import com.dalteza.fusionapplication.utility.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.LocationServicesObserver
import com.dalteza.fusionapplication.utility.getBluetoothPermission
import com.dalteza.fusionapplication.utility.getLocationPermission
import com.dalteza.fusionapplication.utility.permissionsDenied
import com.dalteza.fusionapplication.utility.extensions.enableBluetooth
import com.dalteza.fusionapplication.utility.extensions.goToLocationSettings
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dallanex.kastlesdk.ble.KSBLECallback
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexPresenceFragment : CbreFragment(R.layout.fragment_dallanex_presence), DallanexPresencePresenter.Display, KSBLECallback,
    DallanexPINUnlockDialogFragment.DialogListener, DallanexSettingsFragment.CallbackListener {

    /**
     * Built in onCreate; being lateinit, any use before onCreate throws.
     */
    private lateinit var presenter: DallanexPresencePresenter
    /**
     * True while the view model reports the PERMISSIONS or SERVICE state; one of the three flags
     * read by isReaderVisible.
     */
    private var shouldDisplayBluetoothError = false
    private var shouldShowLocationPermissionWarning: Boolean = false
    private var shouldShowLocationServicesWarning: Boolean = false
    /**
     * Keeps the outcome of the latest scan so that, once every warning clears, the matching panel
     * (in range or not) can reappear. It starts false, so before any scan the no-reader panel is
     * the one shown.
     */
    private var lastScanReaderInRange: Boolean = false
    private val viewBinding by viewBinding(FragmentDallanexPresenceBinding::bind)

    /**
     * Scoped to this fragment; its bluetoothLiveData drives the Bluetooth banner observed in
     * onCreate.
     */
    val viewModel: MobileAccessBluetoothViewModel by viewModels()

    companion object {
        fun newInstance(): DallanexPresenceFragment {
            return DallanexPresenceFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before the observers below, since the location observer is
        // bound to presenter::locationServicesEnabled.
        presenter = DallanexPresencePresenter(
            context = context,
            activity = activity,
            dallanexRepository = DallanexRepository()
        )
        // Location services changes go to the presenter directly, while Bluetooth state and
        // permission results go through the view model, whose bluetoothLiveData is observed below.
        lifecycle.addObserver(
            LocationServicesObserver(requireContext(), presenter::locationServicesEnabled)
        )
        lifecycle.addObserver(
            BluetoothObserver(requireContext()) { state ->
                viewModel.bluetoothStatusCallback(
                    state
                )
            }
        )
        lifecycle.addObserver(
            BluetoothPermissionsObserver(requireContext()) { permissionsGranted ->
                viewModel.allPermissionsGrantedCallback(
                    permissionsGranted
                )
            }
        )
        // Observed with the fragment itself as lifecycle owner, and the handler writes into
        // viewBinding.
        viewModel.bluetoothLiveData.observe(this) { data ->
            when (data) {
                // Bluetooth permission missing: the banner's button requests it. labelTextRes and
                // buttonTextRes are dereferenced with !!, so this state must carry both resources
                // or a NullPointerException is thrown.
                MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.PERMISSIONS -> {
                    shouldDisplayBluetoothError = true
                    viewBinding.cvBluetoothDisabled.apply {
                        label = getStringFromResourceWrapper(data.labelTextRes!!)
                        setButtonLabels(getStringFromResourceWrapper(data.buttonTextRes!!))
                        visibility = View.VISIBLE
                        onPositiveClick = View.OnClickListener {
                            activity?.let { activity ->
                                getBluetoothPermission(
                                    activity,
                                    sharedPrefWrapper
                                )
                            }
                        }
                    }
                }
                // Bluetooth is off: same banner, but the button asks the activity to enable
                // Bluetooth.
                MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.SERVICE -> {
                    shouldDisplayBluetoothError = true
                    viewBinding.cvBluetoothDisabled.apply {
                        label = getStringFromResourceWrapper(data.labelTextRes!!)
                        setButtonLabels(getStringFromResourceWrapper(data.buttonTextRes!!))
                        visibility = View.VISIBLE
                        onPositiveClick = View.OnClickListener { activity?.let { activity -> activity.enableBluetooth() } }
                    }
                }
                else -> {
                    // Any other state clears the Bluetooth flag and removes the banner.
                    shouldDisplayBluetoothError = false
                    viewBinding.cvBluetoothDisabled.visibility = View.GONE
                }
            }
            // Both panels are recomputed after every Bluetooth change. For example, with the flag
            // true both hide; with it false, no other warning and lastScanReaderInRange true,
            // readerInRange shows.
            viewBinding.readerInRange.visibility = if (isReaderVisible() && lastScanReaderInRange) View.VISIBLE else View.GONE
            viewBinding.noReaderInRange.visibility = if (isReaderVisible() && !lastScanReaderInRange) View.VISIBLE else View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before presenter.onViewCreated so the presenter's first Display calls reach
        // this fragment.
        presenter.display = this

        // Keeps this fragment instance, with its presenter and flags, across configuration
        // changes.
        setRetainInstance(true)

        presenter.onViewCreated()

        view.setBackgroundColor(Color.WHITE)

        val refreshText = SpannableString(getStringFromResourceWrapper(R.string.dallanex_refresh))
        // The bold span runs from the end of the description text to the end of the refresh text,
        // so dallanex_refresh must begin with dallanex_refresh_description. Only the remainder is
        // bold. If the description is longer than the refresh text, setSpan throws.
        refreshText.setSpan(
            StyleSpan(Typeface.BOLD), // Span to make text bold
            getStringFromResourceWrapper(R.string.dallanex_refresh_description).length,
            getStringFromResourceWrapper(R.string.dallanex_refresh).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.btnRefresh.text = refreshText
        viewBinding.cbreToolbarView.title = getStringFromResourceWrapper(R.string.dallanex_registered_access)
        viewBinding.cbreToolbarView.setMenuIcon(R.drawable.ic_settings_cog)
        // The settings icon starts disabled and grey; it is enabled in the
        // initDallanexUserPreference callback below once preferences are loaded.
        viewBinding.cbreToolbarView.setMenuIconEnabled(false)
        viewBinding.cbreToolbarView.tintMenuIcon(ContextCompat.getColor(requireContext(), R.color.button_disabled))
        viewBinding.cbreToolbarView.setOnMenuClickListener {
            // Disabled again on tap so it cannot be pressed while the settings dialog is open;
            // onDismissDialog re-enables it.
            viewBinding.cbreToolbarView.setMenuIconEnabled(false)
            viewBinding.cbreToolbarView.tintMenuIcon(ContextCompat.getColor(requireContext(), R.color.button_disabled))
            DallanexSettingsFragment.newInstance().apply {
                callbackListener = this@DallanexPresenceFragment
                show(this@DallanexPresenceFragment.requireActivity().supportFragmentManager, tag)
            }
        }

        DallanexUtils.initDallanexUserPreference {
            // Returns early if the fragment is no longer attached, since requireContext below
            // would throw.
            activity ?: return@initDallanexUserPreference
            cbreToolbar.setMenuIconEnabled(true)
            cbreToolbar.tintMenuIcon(ContextCompat.getColor(requireContext(), R.color.white))

            // Switch the SDK to operation mode 1 if another mode is set
            var userPreference = DallanexUtils.getUserPreference()
            // A null preference leaves the settings untouched. The saved model is a new
            // KSAdvanceSettingModel with only modeOfOperation set, so its other fields keep that
            // model's initial values.
            if (userPreference != null && userPreference.modeOfOperation != 1) {
                val advancedSetting = KSAdvanceSettingModel()
                advancedSetting.modeOfOperation = 1
                DallanexUtils.saveAdvancedSettings(advancedSetting)
            }
        }

        viewBinding.btnUnlock.setOnClickListener {
            // Holds viewBinding's monitor while the presenter handles the tap, so it cannot
            // overlap another block synchronized on the same binding.
            synchronized(viewBinding) {
                presenter.onUnlockButtonClicked()
            }
        }
        viewBinding.btnRefresh.setOnClickListener {
            presenter.refreshDallanexReader()
        }
    }

    /**
     * Warns when foreground location permission is denied, or, in mode 1 on Android 10 or later,
     * when background location is denied. Example: mode 1, API 29, foreground granted, background
     * denied gives hasNoForeground false and hasNoBackground true, so the banner shows the
     * background text.
     */
    private fun checkLocationPermission() {
        val context = requireContext()
        val userPreference = DallanexUtils.getUserPreference()
        val isBGMode = userPreference != null && userPreference.modeOfOperation == 1
        val hasNoForegroundPermissions = permissionsDenied(context, AppConsts.FOREGROUND_LOCATION_PERMISSIONS)
        // Background location became a separate permission in Android 10 (API 29), so on older
        // versions this part is false.
        val hasNoBackgroundPermissions = isBGMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permissionsDenied(context, AppConsts.BACKGROUND_LOCATION_PERMISSIONS)
        shouldShowLocationPermissionWarning = hasNoForegroundPermissions || hasNoBackgroundPermissions
        viewBinding.cvLocationPermissionWarning.label = (
            if (hasNoForegroundPermissions) {
                context.getText(R.string.mobile_access_location_warning)
            } else {
                if (shouldShowLocationPermissionWarning) {
                    context.getText(R.string.mobile_access_location_bg_warning)
                } else {
                    // With no warning to show, the label is reset to the foreground text even
                    // though the banner is hidden.
                    getStringFromResourceWrapper(R.string.mobile_access_location_warning)
                }
            }
        )
        viewBinding.cvLocationPermissionWarning.onPositiveClick = View.OnClickListener {
            getLocationPermission(requireActivity(), sharedPrefWrapper)
        }
        viewBinding.cvLocationPermissionWarning.visibility = if (shouldShowLocationPermissionWarning) View.VISIBLE else View.GONE
        // Recomputed here because the location permission flag may have just changed.
        viewBinding.readerInRange.visibility = if (isReaderVisible() && lastScanReaderInRange) View.VISIBLE else View.GONE
        viewBinding.noReaderInRange.visibility = if (isReaderVisible() && !lastScanReaderInRange) View.VISIBLE else View.GONE
    }

    /**
     * A reader panel may show only while none of the three warnings is active.
     */
    private fun isReaderVisible(): Boolean {
        return !shouldDisplayBluetoothError && !shouldShowLocationPermissionWarning && !shouldShowLocationServicesWarning
    }

    override fun onResume() {
        super.onResume()
        presenter.display = this
        // ADJUST_NOTHING keeps the layout from resizing when the soft keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Re-checked on every resume, because permissions can change while the fragment is paused.
        checkLocationPermission()
        // The presenter's setup runs on every resume as well as at view creation.
        presenter.onViewCreated()
        // Paired with unregisterReaderCallback in onPause.
        DallanexUtils.registerReaderCallback(this)
        val activity = activity
        if (activity is MainActivity) {
            activity.setBottomNavigationVisibility(View.VISIBLE)
        }
    }

    override fun onPause() {
        super.onPause()
        // With display null, presenter results after pause do not reach this view.
        presenter.display = null
        DallanexUtils.unregisterReaderCallback()
    }

    override fun showReaderTitle(title: String) {
        viewBinding.readerTitle.text = title
    }

    override fun showNoReaderInRange() {
        hideLoading()
        // The result is recorded even when a warning hides the panel, so the right panel appears
        // once the warnings clear.
        lastScanReaderInRange = false
        viewBinding.readerInRange.visibility = View.GONE
        viewBinding.noReaderInRange.visibility = if (isReaderVisible()) View.VISIBLE else View.GONE
    }

    override fun showReaderInRange(readerObj: KSBLEReaderModel?) {
        // A null reader is ignored: loading stays visible and lastScanReaderInRange is not
        // changed.
        readerObj ?: return
        hideLoading()
        viewBinding.readerInRange.visibility = if (isReaderVisible()) View.VISIBLE else View.GONE
        lastScanReaderInRange = true
        viewBinding.noReaderInRange.visibility = View.GONE
    }

    override fun showReaderAccessString(accessString: String) {
        viewBinding.readerAccessType.text = accessString
    }

    override fun showReaderID(readerId: String) {
        viewBinding.txtReaderId.text = readerId
    }

    override fun onBLEReaderScan(readerModel: KSBLEReaderModel?) {
        // Each scan result goes to the presenter, which decides which Display methods to call.
        presenter.onReaderProcessUpdate(readerModel)
    }

    override fun onError(errorModel: KSBLEReaderErrorModel?) {
        presenter.onNotifyState(errorModel)
    }

    override fun showDallanexImage(@DrawableRes resId: Int) {
        viewBinding.imgDallanexReader.setImageResource(resId)
    }

    override fun setBackgroundColor(@ColorRes resId: Int) {
        context?.let { viewBinding.cvDallanexContainer.setBackgroundColor(ContextCompat.getColor(it, resId)) }
    }

    override fun enableUnlockButton() {
        // The status text and unlock button share one spot; INVISIBLE keeps their layout space.
        // Enable and disable differ only in isEnabled.
        viewBinding.dallanexStatus.visibility = View.INVISIBLE
        viewBinding.btnUnlock.visibility = View.VISIBLE
        viewBinding.btnUnlock.isEnabled = true
    }

    override fun disableUnlockButton() {
        viewBinding.dallanexStatus.visibility = View.INVISIBLE
        viewBinding.btnUnlock.visibility = View.VISIBLE
        viewBinding.btnUnlock.isEnabled = false
    }

    override fun hideUnlockButton() {
        viewBinding.btnUnlock.visibility = View.INVISIBLE
    }

    override fun hideLocationServicesError() {
        shouldShowLocationServicesWarning = false
        viewBinding.locationServicesWarning.visibility = View.GONE
        viewBinding.readerInRange.visibility = if (isReaderVisible() && lastScanReaderInRange) View.VISIBLE else View.GONE
        viewBinding.noReaderInRange.visibility = if (isReaderVisible() && !lastScanReaderInRange) View.VISIBLE else View.GONE
    }

    override fun presentLocationServicesError() {
        // The flag is set before the recompute below, so both reader panels hide while this
        // warning shows.
        shouldShowLocationServicesWarning = true
        viewBinding.locationServicesWarning.onPositiveClick = View.OnClickListener {
            context?.let { it.goToLocationSettings() }
        }
        viewBinding.locationServicesWarning.visibility = View.VISIBLE
        viewBinding.readerInRange.visibility = if (isReaderVisible() && lastScanReaderInRange) View.VISIBLE else View.GONE
        viewBinding.noReaderInRange.visibility = if (isReaderVisible() && !lastScanReaderInRange) View.VISIBLE else View.GONE
    }

    override fun showUnlockButton() {
        viewBinding.dallanexStatus.visibility = View.INVISIBLE
        viewBinding.btnUnlock.visibility = View.VISIBLE
    }

    override fun setUnlockButtonText(text: String) {
        viewBinding.btnUnlock.text = text
    }

    override fun showPinDialog(readerModel: KSBLEReaderModel?) {
        // The fragment registers as listener so a correct PIN comes back through
        // onPinUnlockSuccess.
        DallanexPINUnlockDialogFragment(readerModel).apply {
            setDialogListener(this@DallanexPresenceFragment)
            show(
                this@DallanexPresenceFragment.parentFragmentManager,
                this@DallanexPresenceFragment.getStringFromResourceWrapper(R.string.dallanex_pin_dialog)
            )
        }
    }

    override fun showBiometricDialog(bioMetricDialog: BiometricPrompt?, promptInfo: BiometricPrompt.PromptInfo) {
        // With a null prompt nothing is shown.
        bioMetricDialog?.authenticate(promptInfo)
    }

    override fun cancelBiometricDialog(bioMetricDialog: BiometricPrompt?) {
        bioMetricDialog?.cancelAuthentication()
    }

    override fun hideKeyboard() {
        activity?.currentFocus?.let { it.hideKeyboard() }
    }

    override fun showDallanexReaderStatusMessage(status: String, backGroundColor: Int, readerStatusTextColor: Int) {
        // The status message replaces the unlock button. The colours are resource ids resolved
        // through the context; when detached, the colours are skipped but the text is still set.
        viewBinding.btnUnlock.visibility = View.INVISIBLE
        context?.let { viewBinding.dallanexStatus.setBackgroundColor(ContextCompat.getColor(it, backGroundColor)) }
        context?.let { viewBinding.dallanexStatus.setTextColor(ContextCompat.getColor(it, readerStatusTextColor)) }
        viewBinding.dallanexStatus.visibility = View.VISIBLE
        viewBinding.dallanexStatus.text = status
    }

    override fun onPinUnlockSuccess() {
        // Hides the keyboard left by the PIN dialog before the presenter handles the unlock.
        activity?.window?.currentFocus?.let { it.hideKeyboard(flag = InputMethodManager.HIDE_NOT_ALWAYS) }
        presenter.onDoorUnlockSuccess()
    }

    override fun enableRefreshReaderButton(enabled: Boolean) {
        viewBinding.btnRefresh.isEnabled = enabled
    }

    /**
     * Called by the settings fragment; it reloads preferences, then re-enables the menu icon that
     * was disabled when the dialog opened.
     */
    override fun onDismissDialog() {
        if (activity == null) return
        DallanexUtils.initDallanexUserPreference {
            activity ?: return@initDallanexUserPreference
            cbreToolbar.setMenuIconEnabled(true)
            cbreToolbar.tintMenuIcon(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    override fun invalidUser() {
        // Dallanex is disabled for this user before the request-access screen opens.
        DallanexUtils.disableDallanexUser(requireContext())

        // Opens the request-access screen with the Dallanex request type and integration name from
        // MobileAccessTroubleRegisteringFragment.
        MobileAccessRequestAccessFragment.newInstance(MobileAccessTroubleRegisteringFragment.DALLANEX_REQUEST_ACCESS, MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_DALLANEX)
            .display(requireActivity(), false)
    }

    /**
     * Empty; scan updates and errors reach the presenter through onBLEReaderScan and onError
     * instead.
     */
    @Deprecated("Deprecated in Java")
    override fun notifyState(errorModel: KSBLEReaderErrorModel?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onReaderProcessUpdate(readerModel: KSBLEReaderModel?) {
    }
}
