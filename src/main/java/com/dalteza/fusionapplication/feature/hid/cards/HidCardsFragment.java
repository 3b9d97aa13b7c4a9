/*
 * Shows the user's mobile access key cards, lets them register a new card with an invitation code,
 * and warns when NFC, Bluetooth, location permission or location services are not ready. A
 * presenter does the endpoint and key work; it calls back through onUpdate and onCardsLoaded, and
 * the presenter holds a reference to this fragment only between onViewCreated/onResume and
 * onPause. While resumed, a Runnable on the main-thread handler keeps asking the presenter for an
 * endpoint update, and each update result leads to the keys being reloaded. Lifecycle observers
 * and a Bluetooth view model report device state changes, and each change drives one of the
 * warning banners. The registration and success dialogs are built once, reused on each opening,
 * and dismissed in onDestroy.
 */
package com.dalteza.fusionapplication.feature.hid.cards;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.feature.hid.adapters.AdapterHidCards;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.listeners.ItemClickListener;
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsFragment;
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsState;
import com.dalteza.fusionapplication.feature.hid.sound.HidSound;
import com.dalteza.fusionapplication.feature.hid.tutorial.HidTutorialMainFragment;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel;
import com.dalteza.fusionapplication.feature.mobileaccess.model.State;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.BluetoothObserver;
import com.dalteza.fusionapplication.utility.BluetoothPermissionsObserver;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.LocationPermissionsObserver;
import com.dalteza.fusionapplication.utility.LocationServicesObserver;
import com.dalteza.fusionapplication.utility.NfcObserver;
import com.dalteza.fusionapplication.utility.PermissionUtil;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher;
import com.selbevia.origo.OrigoKeysApiFacade;

import dagger.hilt.android.AndroidEntryPoint;

import kotlin.Unit;

/**
 * cbreToolbar, cbreConfig, sharedPrefWrapper, showLoading, hideLoading, showError and
 * getStringFromResourceWrapper are inherited rather than declared here. The fragment is its own
 * presenter view, card click listener and settings-saved listener.
 */
@AndroidEntryPoint
public class HidCardsFragment extends Hilt_HidCardsFragment implements HidCardsPresenter.IView, ItemClickListener, HidSettingsFragment.OnSettingsSavedListener {
    
    private AdapterHidCards adapterHidCards;
    /**
     * Each banner is driven by a separate source: NFC by refreshView and nfcUpdated, location
     * permission by refreshView, location services by locationServicesUpdated, and Bluetooth by
     * the view model's live data.
     */
    private InfoLabelView locationServicesWarning, cvLocationPermissionWarning, cvNfcWarning, cvBleWarning;
    /**
     * It is created in onCreate on the main thread, so it uses the main looper, and the polling
     * Runnable runs there.
     */
    private Handler handler;
    /**
     * It owns the card adapter, and its iView is attached and detached here to follow the
     * fragment's resume and pause.
     */
    private HidCardsPresenter hidCardsPresenter;
    /**
     * It is taken from the application's mobile access service manager and passed into every
     * presenter call, setup and update alike.
     */
    private OrigoKeysApiFacade mobileKeysApiFacade;
    
    private MobileAccessBluetoothViewModel viewModel;
    
    private Dialog newRegistrationDialog, registrationSuccessDialog;
    private CustomEditText etInvitationCode;
    private CustomTextView tvRegError;
    /**
     * Back handling treats HidConsts.REGISTRATION_SCREEN specially; every other source falls
     * through to the default.
     */
    private int source;
    /**
     * It is used once: showNewRegistrationDialog copies it into the code field and then empties
     * it.
     */
    private String invitationCodeFromDynamicLink;
    
    /**
     * The "invitationCode" key must match the one read and then removed in onCreate.
     */
    public static HidCardsFragment newInstance(int source, String invitationCode) {
        HidCardsFragment fragment = new HidCardsFragment();
        Bundle args = new Bundle();
        args.putInt(HidConsts.TUTORIAL_LAUNCHED_FROM, source);
        args.putString("invitationCode", invitationCode);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is removed from the arguments after reading, because arguments are restored when
        // the fragment is recreated; keeping it would reopen the dialog with the same code.
        if (getArguments() != null) {
            source = getArguments().getInt(HidConsts.TUTORIAL_LAUNCHED_FROM);
            invitationCodeFromDynamicLink = getArguments().getString("invitationCode");
            getArguments().remove("invitationCode");
        }
        handler = new Handler();
        mobileKeysApiFacade = ((CbreApplication) requireContext().getApplicationContext()).getMobileAccessServiceManager().hidServiceHolder;
        // The adapter starts with no data and reports card taps back to onItemClick.
        adapterHidCards = new AdapterHidCards(null, this);
        hidCardsPresenter = new HidCardsPresenter(adapterHidCards);
        // The view model is scoped to this fragment. It must exist before initObservers, which
        // subscribes to its Bluetooth live data.
        viewModel = new ViewModelProvider(this).get(MobileAccessBluetoothViewModel.class);
        initObservers();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hid_keys, container, false);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // This is set here and again in onResume, because onPause clears it.
        hidCardsPresenter.iView = this;
        
        cbreToolbar.setMenuIcon(R.drawable.ic_hid_settings);
        cbreToolbar.setOnMenuClickListener(() -> {
            // The settings dialog is told whether any keys are loaded. Its save callback comes
            // back to onSettingsSaved.
            HidSettingsFragment settingsDialog = HidSettingsFragment.newInstance(hidCardsPresenter.hasMobileKeys());
            settingsDialog.setOnSettingsSavedListener(HidCardsFragment.this);
            settingsDialog.show(getChildFragmentManager(), "");
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_SETTINGS_TAPPED.getKey(), null);
        });
        
        RecyclerView rvHidKeys = view.findViewById(R.id.rv_hid_keys);
        rvHidKeys.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHidKeys.setAdapter(adapterHidCards);
        
        cvLocationPermissionWarning = view.findViewById(R.id.cvLocationPermissionWarning);
        locationServicesWarning = view.findViewById(R.id.locationServicesWarning);
        cvNfcWarning = view.findViewById(R.id.cvNfcWarning);
        cvBleWarning = view.findViewById(R.id.cvBleWarning);
        
        CustomMaterialButton btnRegister = view.findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(v -> {
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_REGISTER_NEW_TAPPED.getKey(), null);
            showNewRegistrationDialog();
        });
        
        // Each banner's positive action opens the matching system screen or permission request;
        // the NFC and Bluetooth banners can also be hidden by the user.
        locationServicesWarning.setOnPositiveClick(v -> AndroidExtensions.goToLocationSettings(requireContext()));
        
        cvBleWarning.setOnNegativeClick(v -> cvBleWarning.setVisibility(View.GONE));
        
        cvNfcWarning.setOnPositiveClick(v -> launchSettings(Settings.ACTION_NFC_SETTINGS));
        cvNfcWarning.setOnNegativeClick(v -> cvNfcWarning.setVisibility(View.GONE));
        
        // Only foreground location is requested here; the background case is only reported by
        // refreshView.
        cvLocationPermissionWarning.setOnPositiveClick(v -> PermissionUtil.getLocationPermission(
                requireActivity(), sharedPrefWrapper, AppConsts.FOREGROUND_LOCATION_PERMISSIONS_S));
        
        // Dynamic link code
        
        if (JavaUtil.isValidStr(invitationCodeFromDynamicLink)) {
            // When the fragment was opened from a link carrying a code, the registration dialog
            // opens at once and is pre-filled.
            showNewRegistrationDialog();
        }
        
        // Styling
        
        Integer colorHeader = cbreConfig.getTheme().stylesheet_content_font_colour;
        // The theme colour is optional; when it is null, the text keeps its layout colours.
        if (colorHeader != null)
        {
            ((TextView) view.findViewById(R.id.cardsWarningHeading)).setTextColor(colorHeader);
            ((TextView) view.findViewById(R.id.cardsWarningText)).setTextColor(colorHeader);
        }
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        hidCardsPresenter.iView = this;
        // The checks are redone on every resume, since the user may have changed NFC or
        // permissions in system settings while away.
        refreshView();
        // Refresh cards on a loop and show loading on start of screen launch
        this.showLoading();
        hidCardsPresenter.callEndpointUpdate(mobileKeysApiFacade);
        hidCardsPresenter.startPolling(handler, getCards);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // The presenter is detached before the loop is stopped; onResume attaches it again and
        // restarts the loop.
        hidCardsPresenter.iView = null;
        hidCardsPresenter.stopPolling(handler, getCards);
    }
    
    @Override
    public void onDestroy() {
        // Both dialogs were created with the activity context, so they are dismissed before the
        // fragment goes away, to avoid leaking their windows.
        if (newRegistrationDialog != null) {
            newRegistrationDialog.dismiss();
        }
        if (registrationSuccessDialog != null) {
            registrationSuccessDialog.dismiss();
        }
        super.onDestroy();
    }
    
    /**
     * The Runnable hands itself back to startPolling after each update, which keeps the refresh
     * repeating until onPause calls stopPolling with the same instance.
     */
    private final Runnable getCards = new Runnable() {
        @Override
        public void run() {
            // Refresh cards on a loop but don't show loading
            hidCardsPresenter.callEndpointUpdate(mobileKeysApiFacade);
            hidCardsPresenter.startPolling(handler, getCards);
        }
    };
    
    /**
     * This recomputes the NFC and location-permission banners from the current device state and
     * the saved settings.
     */
    private void refreshView() {
        FragmentActivity activity = requireActivity();
        
        // NFC
        
        boolean nfcSupported = HidUtils.isNfcSupportedOnDevice(activity);
        // NfcAdapter.getDefaultAdapter returns null on devices without NFC, so the adapter is only
        // queried after the support check.
        if (nfcSupported)
        {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            boolean isNfcEnabled = nfcAdapter.isEnabled();
            cvNfcWarning.setVisibility(isNfcEnabled ? View.GONE : View.VISIBLE);
        }
        else cvNfcWarning.setVisibility(View.GONE);
        
        // Location Permissions
        
        HidSettingsState settings = sharedPrefWrapper.getHidSettings();
        // permDenied covers only the foreground set. permEnabled may be narrowed further below by
        // the background requirement.
        boolean permDenied = PermissionUtil.permissionsDenied(activity, foregroundPermissions);
        boolean permEnabled = !permDenied;
        // Before Android 10 there is no separate background location permission, and with mobile
        // ID protection switched on, foreground access is enough.
        if (settings.switchMobileIdProtection || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
            // Foreground permissions are all that matter in this situation, allow while in use instead.
        }
        else {
            // Ensure background permission is granted
            permEnabled = permEnabled && !PermissionUtil.permissionsDenied(activity, AppConsts.BACKGROUND_LOCATION_PERMISSIONS);
        }
        // For example, on Android 10 or later with protection off, foreground granted and
        // background denied: permDenied is false and permEnabled is false, so the
        // background-warning text is shown.
        if (!permEnabled)
        {
            if (permDenied)
            {
                // Location permission denied
                cvLocationPermissionWarning.setLabel(getStringFromResourceWrapper(R.string.mobile_access_location_warning));
            }
            else
            {
                // Background permission denied
                cvLocationPermissionWarning.setLabel(getStringFromResourceWrapper(R.string.mobile_access_location_bg_warning));
            }
        }
        cvLocationPermissionWarning.setVisibility(permEnabled ? View.GONE : View.VISIBLE);
    }
    
    private void prepareRegistrationSuccessScreen() {
        showRegistrationSuccessDialog();
    }
    
    /**
     * Both fields are null until the dialog has been built once, hence the checks. mutate keeps
     * the stroke change from affecting other views that share the same background drawable state.
     */
    private void refreshNewRegistration() {
        if (etInvitationCode != null) {
            ((GradientDrawable) etInvitationCode.getBackground().mutate()).setStroke(2, Color.BLACK);
            etInvitationCode.setTextColor(Color.BLACK);
            // Clearing the text fires the watcher, which disables the register button.
            etInvitationCode.setText("");
        }
        if (tvRegError != null) {
            tvRegError.setVisibility(View.GONE);
        }
    }
    
    /**
     * This relies on the dialog fields created by showNewRegistrationDialog, which is where a
     * setup request is started. It is the error counterpart of refreshNewRegistration.
     */
    private void prepareRegistrationFailureScreen() {
        ((GradientDrawable) etInvitationCode.getBackground().mutate()).setStroke(2, ContextCompat.getColor(requireContext(), R.color.hid_registration_error_color));
        etInvitationCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.hid_registration_error_color));
        tvRegError.setVisibility(View.VISIBLE);
    }
    
    private void onEndpointSetupFailure() {
        prepareRegistrationFailureScreen();
        hideLoading();
    }
    
    /**
     * The facade is told first, then the spinner and the registration dialog are removed before
     * the success dialog is shown.
     */
    private void onEndpointSetupComplete() {
        mobileKeysApiFacade.onEndpointSetUpComplete();
        hideLoading();
        newRegistrationDialog.dismiss();
        prepareRegistrationSuccessScreen();
    }
    
    /**
     * These are event codes from the presenter. Both endpoint-update results reload the keys; they
     * differ only in what the facade is told before the reload.
     */
    @Override
    public void onUpdate(int event) {
        switch (event) {
            case HidConsts.SHOW_PROGRESS:
                showLoading();
                break;
            case HidConsts.HIDE_PROGRESS:
                hideLoading();
                break;
            case HidConsts.ON_ENDPOINT_SETUP_SUCCESS:
                onEndpointSetupComplete();
                break;
            case HidConsts.ON_ENDPOINT_SETUP_FAILURE:
                onEndpointSetupFailure();
                break;
            case HidConsts.ON_ENDPOINT_UPDATE_SUCCESS:
                mobileKeysApiFacade.onEndpointSetUpComplete();
                hidCardsPresenter.loadAccessKeys(mobileKeysApiFacade);
                break;
            case HidConsts.ON_ENDPOINT_UPDATE_FAILURE:
                mobileKeysApiFacade.endpointNotPersonalized();
                hidCardsPresenter.loadAccessKeys(mobileKeysApiFacade);
                break;
            default:
                break;
        }
    }
    
    /**
     * Scanning and NFC are started only when cards were loaded. The sound player receives the same
     * flag twice, so it is created when cards exist and released when they do not.
     */
    @Override
    public void onCardsLoaded(boolean didLoadCards) {
        if (didLoadCards)
        {
            HidUtils.startScanning(requireContext());
            HidUtils.enableHidNfc(requireContext());
        }
        HidSound.createOrReleasePlayer(requireContext(), didLoadCards, didLoadCards);
    }
    
    private void launchTutorial() {
        HidTutorialMainFragment.newInstance(HidConsts.REGISTRATION_MODAL).show(getChildFragmentManager(), "");
    }
    
    /**
     * The dialog is built once and reused. Click listeners are set again on every opening, but the
     * text watcher is added only on the first opening, since a second add would stack watchers.
     */
    private void showNewRegistrationDialog() {
        if (newRegistrationDialog == null) {
            newRegistrationDialog = new Dialog(getActivity());
            newRegistrationDialog.setContentView(R.layout.hid_new_registration_dialog);
            newRegistrationDialog.setCancelable(false);
        }
        LinearLayout llOuter = newRegistrationDialog.findViewById(R.id.ll_outer);
        ViewGroup.LayoutParams layoutParams = llOuter.getLayoutParams();
        // The width is set from the screen width with a factor of 0.9.
        layoutParams.width = AndroidUtil.getScreenWidth(requireActivity(), 0.9f);
        CustomMaterialButton btnRegister = newRegistrationDialog.findViewById(R.id.btn_new_registration);
        btnRegister.setOnClickListener(view -> {
            showLoading();
            // The current field text is submitted. The result arrives later in onUpdate as a setup
            // success or failure event.
            hidCardsPresenter.callEndPointSetup(mobileKeysApiFacade, etInvitationCode.getText().toString());
        });
        // Scrub invalid input from the invitation code and enable registering once it is complete.
        if (etInvitationCode == null) {
            tvRegError = newRegistrationDialog.findViewById(R.id.btn_registration_error);
            Integer colorHeader = cbreConfig.getTheme().stylesheet_content_font_colour;
            if (colorHeader != null) {
                tvRegError.setTextColor(colorHeader);
            }
            etInvitationCode = newRegistrationDialog.findViewById(R.id.etInvitationCode);
            etInvitationCode.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    boolean validInput = HidUtils.isValidInput(s);
                    if (!validInput) {
                        // Replacing the contents fires afterTextChanged again, this time with the
                        // scrubbed text, which then passes validation.
                        s.replace(0, s.length(), HidUtils.concatString(HidUtils.toScrubbedArray(s)));
                    }
                    // The button is enabled only when the length equals the full code length
                    // including its divider.
                    btnRegister.setEnabled(s.toString().length() == HidConsts.INVITE_CODE_TOTAL_INCLUDING_DIVIDER);
                }
            });
        }
        if (JavaUtil.isValidStr(etInvitationCode.getText().toString())) {
            btnRegister.setEnabled(etInvitationCode.getText().length() == HidConsts.INVITE_CODE_TOTAL_INCLUDING_DIVIDER);
        } else {
            btnRegister.setEnabled(false);
        }
        ImageView imgClose = newRegistrationDialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(view -> newRegistrationDialog.dismiss());
        CustomMaterialButton btnHelp = newRegistrationDialog.findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean(EventParameter.HID_TROUBLE_REGISTERING_TAPPED_FIRST_CARD.getKey(), hidCardsPresenter.hasMobileKeys());
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_TROUBLE_REGISTERING_TAPPED.getKey(), bundle);
        });
        // The reset clears the field, so the link code has to be applied after it, or it would be
        // wiped.
        refreshNewRegistration();
        
        if (JavaUtil.isValidStr(invitationCodeFromDynamicLink)) {
            etInvitationCode.setText(invitationCodeFromDynamicLink);
            // The code is emptied so that later openings of the dialog start blank.
            invitationCodeFromDynamicLink = "";
        }
        
        newRegistrationDialog.show();
    }
    
    private void showRegistrationSuccessDialog() {
        if (registrationSuccessDialog == null) {
            registrationSuccessDialog = new Dialog(getActivity());
            registrationSuccessDialog.setContentView(R.layout.hid_registration_success_dialog);
        }
        CustomMaterialButton btnShowCards = registrationSuccessDialog.findViewById(R.id.btnShowCards);
        CustomMaterialButton btnViewGuide = registrationSuccessDialog.findViewById(R.id.btnViewGuide);
        // Show cards starts an endpoint update, whose result reloads the keys; view guide opens
        // the tutorial from the registration modal.
        btnShowCards.setOnClickListener(v -> {
            hidCardsPresenter.callEndpointUpdate(mobileKeysApiFacade);
            registrationSuccessDialog.dismiss();
        });
        btnViewGuide.setOnClickListener(v -> {
            launchTutorial();
            registrationSuccessDialog.dismiss();
        });
        registrationSuccessDialog.show();
    }
    
    /**
     * The lambda given to launchSafely shows a settings error message. It returns Unit because the
     * callback is a Kotlin function type.
     */
    private void launchSettings(final String settingsName)
    {
        Intent settingsIntent = new Intent(settingsName);
        AndroidExtensions.launchSafely(settingsIntent, requireContext(), () -> {
            showError(getStringFromResourceWrapper(R.string.hid_system_settings_error));
            return Unit.INSTANCE;
        });
    }
    
    /**
     * This runs in onCreate, so the observers follow the fragment lifecycle, and the live data is
     * tied to the fragment rather than to its view.
     */
    private void initObservers() {
        getLifecycle().addObserver(new BluetoothObserver(requireContext(), this::bluetoothUpdated));
        getLifecycle().addObserver(new BluetoothPermissionsObserver(requireContext(), this::bluetoothPermissionUpdated));
        getLifecycle().addObserver(new LocationPermissionsObserver(requireContext(), foregroundPermissions, this::locationPermissionsUpdated));
        getLifecycle().addObserver(new LocationServicesObserver(requireContext(), this::locationServicesUpdated));
        getLifecycle().addObserver(new NfcObserver(requireContext(), this::nfcUpdated));
        viewModel.getBluetoothLiveData().observe(this, this::bluetoothStatusDataUpdated);
    }
    
    /**
     * Field initialisers run at construction, so this array is ready before onCreate calls
     * initObservers.
     */
    private final String[] foregroundPermissions = PermissionUtil.getForegroundPermissions();
    
    private Unit locationPermissionsUpdated(String[] permissionsRationale)
    {
        // An empty array causes no refresh; a non-empty one re-runs refreshView.
        if (permissionsRationale.length > 0)
        {
            refreshView();
        }
        return Unit.INSTANCE;
    }
    
    private Unit locationServicesUpdated(boolean locationEnabled)
    {
        locationServicesWarning.setVisibility(locationEnabled ? View.GONE : View.VISIBLE);
        return Unit.INSTANCE;
    }
    
    /**
     * The Bluetooth state and permission results are both forwarded to the view model, which
     * combines them into the live data handled by bluetoothStatusDataUpdated.
     */
    private Unit bluetoothUpdated(State state)
    {
        viewModel.bluetoothStatusCallback(state);
        return Unit.INSTANCE;
    }
    
    private Unit bluetoothPermissionUpdated(String[] permissions) {
        viewModel.allPermissionsGrantedCallback(permissions);
        return Unit.INSTANCE;
    }
    
    /**
     * Only PERMISSIONS and SERVICE show the banner, each with its own label and action. Any other
     * value hides it.
     */
    private void bluetoothStatusDataUpdated(final MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData bleStatePermissionsData) {
        if (bleStatePermissionsData == MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.PERMISSIONS) {
            cvBleWarning.setLabel(getStringFromResourceWrapper(bleStatePermissionsData.labelTextRes));
            cvBleWarning.setButtonLabels(
                    getStringFromResourceWrapper(bleStatePermissionsData.buttonTextRes),
                    getStringFromResourceWrapper(R.string.common_not_now));
            cvBleWarning.setVisibility(View.VISIBLE);
            cvBleWarning.setOnPositiveClick(view -> {
                FragmentActivity fragmentActivity = getActivity();
                // The activity may be gone when the click arrives, so a null activity does
                // nothing.
                if (fragmentActivity != null) PermissionUtil.getBluetoothPermission(fragmentActivity, sharedPrefWrapper);
            });
        } else if (bleStatePermissionsData == MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.SERVICE) {
            cvBleWarning.setLabel(getStringFromResourceWrapper(bleStatePermissionsData.labelTextRes));
            cvBleWarning.setButtonLabels(
                    getStringFromResourceWrapper(bleStatePermissionsData.buttonTextRes),
                    getStringFromResourceWrapper(R.string.common_not_now));
            cvBleWarning.setVisibility(View.VISIBLE);
            cvBleWarning.setOnPositiveClick(view -> {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) AndroidExtensions.enableBluetooth(fragmentActivity);
            });
        } else {
            cvBleWarning.setVisibility(View.GONE);
        }
    }
    
    private Unit nfcUpdated(final State state)
    {
        // Any state other than STATE_ON shows the NFC warning.
        cvNfcWarning.setVisibility(state == State.STATE_ON ? View.GONE : View.VISIBLE);
        return Unit.INSTANCE;
    }
    
    @Override
    public void onItemClick(int cmd, Bundle bundle) {
        // Only CARD_TAP is handled; it opens the tutorial and logs the tap along with the bundle
        // passed in.
        if (cmd == HidConsts.CARD_TAP) {
            HidTutorialMainFragment.newInstance(HidConsts.SOURCE_DEFAULT).show(getChildFragmentManager(), "");
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_VIEW_GUIDE_TAPPED.getKey(), bundle);
        }
    }
    
    @Override
    public boolean onBackPressed() {
        // When the fragment came from the registration screen and goToHomeScreen returns true, the
        // back press is consumed; otherwise it is left to the parent.
        if (source == HidConsts.REGISTRATION_SCREEN) {
            if (goToHomeScreen()) {
                return true;
            }
        }
        return super.onBackPressed();
    }
    
    @Override
    public void onSettingsSaved() {
        // Saved settings can change switchMobileIdProtection, which decides whether background
        // location is required, so the banners are recomputed.
        refreshView();
    }
    
}
