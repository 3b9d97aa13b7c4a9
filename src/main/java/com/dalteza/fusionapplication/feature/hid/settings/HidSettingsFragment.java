/*
 * Shows a bottom sheet with four HID switches that load their state from HidSettingsPresenter. The
 * mobile-ID and twist-and-go rows are made visible and wired only when the building setting is
 * USER; the sound and vibration switches are always wired. Each change is saved through the
 * presenter and then reported to analytics. Twist-and-go also pushes the trigger config to the
 * SDK, and sound also creates or releases the player. Done dismisses the sheet and then notifies
 * the optional listener.
 */
package com.dalteza.fusionapplication.feature.hid.settings;

import static com.dalteza.fusionapplication.feature.hid.settings.HidSettingsPresenter.HID_MOBILE_KEY_PROTECTION;
import static com.dalteza.fusionapplication.feature.hid.settings.HidSettingsPresenter.SOUND_ON_UNLOCK;
import static com.dalteza.fusionapplication.feature.hid.settings.HidSettingsPresenter.TWIST_AND_GO;
import static com.dalteza.fusionapplication.feature.hid.settings.HidSettingsPresenter.VIBRATE_ON_UNLOCK;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.customview.CustomBottomSheet;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.data.model.response.HIDSettingToggle;
import com.dalteza.fusionapplication.feature.hid.sound.HidSound;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.selbevia.origo.OrigoKeysApiFacade;

public class HidSettingsFragment extends CustomBottomSheet {

    /**
     * Optional and may be null; it is called only from the Done button.
     */
    OnSettingsSavedListener callback;
    private HidSettingsPresenter hidSettingsPresenter;
    private boolean hasMobileKeys;
    private OrigoKeysApiFacade mobileKeysApiFacade;

    public void setOnSettingsSavedListener(@Nullable OnSettingsSavedListener callback) {
        this.callback = callback;
    }

    @NonNull
    public static HidSettingsFragment newInstance(boolean hasMobileKeys) {
        HidSettingsFragment hidSettingsFragment = new HidSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_mobile_keys", hasMobileKeys);
        hidSettingsFragment.setArguments(bundle);
        return hidSettingsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hid_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        // A new presenter is built for each view; its constructor writes the settings merged with
        // the building config back to preferences.
        hidSettingsPresenter = new HidSettingsPresenter(context);
        mobileKeysApiFacade = ((CbreApplication) (context.getApplicationContext())).getMobileAccessServiceManager().hidServiceHolder;

        initView(view);
    }

    private void initView(View view) {

        if (getArguments() != null) {
            // Without arguments, hasMobileKeys keeps its default of false.
            hasMobileKeys = getArguments().getBoolean("has_mobile_keys");
        }

        SwitchCompat switchMobileId = view.findViewById(R.id.switchMobileIdProtection);
        SwitchCompat switchTwistAndGo = view.findViewById(R.id.switchTwistAndGo);
        SwitchCompat switchUnlockSound = view.findViewById(R.id.switchUnlockSound);
        SwitchCompat switchUnlockVibration = view.findViewById(R.id.switchUnlockVibration);

        HIDSettingToggle enableMobileId = getConfig().getBuildingData().enableMobileId;
        // Each switch is checked before its listener is attached, so setting the initial state
        // does not trigger a save or an analytics event.
        if (enableMobileId == HIDSettingToggle.USER) {
            view.findViewById(R.id.mobile_id_row).setVisibility(View.VISIBLE);
            switchMobileId.setChecked(hidSettingsPresenter.getHidSettingsState().switchMobileIdProtection);
            switchMobileId.setOnCheckedChangeListener((button, isChecked) -> {
                hidSettingsPresenter.saveHidSettings(HID_MOBILE_KEY_PROTECTION, isChecked);
                hidSettingsPresenter.sendAnalytics(requireContext(), HID_MOBILE_KEY_PROTECTION, isChecked);
            });
        }

        HIDSettingToggle enableTwistGo = getConfig().getBuildingData().enableTwistGo;
        if (enableTwistGo == HIDSettingToggle.USER) {
            view.findViewById(R.id.twist_and_go_row).setVisibility(View.VISIBLE);
            switchTwistAndGo.setChecked(hidSettingsPresenter.getHidSettingsState().switchTwistAndGo);
            switchTwistAndGo.setOnCheckedChangeListener((button, isChecked) -> {
                hidSettingsPresenter.saveHidSettings(TWIST_AND_GO, isChecked);
                // Runs after the save, using the scan configuration from the application's
                // mobile-access holder.
                HidUtils.updateTriggerConfig(getContext(), mobileKeysApiFacade.getOrigoScanConfiguration());
                hidSettingsPresenter.sendAnalytics(requireContext(), TWIST_AND_GO, isChecked);
            });
        }

        switchUnlockSound.setChecked(hidSettingsPresenter.getHidSettingsState().switchSoundOnUnlock);
        switchUnlockVibration.setChecked(hidSettingsPresenter.getHidSettingsState().switchVibrateOnUnlock);

        switchUnlockSound.setOnCheckedChangeListener((button, isChecked) -> {
            hidSettingsPresenter.saveHidSettings(SOUND_ON_UNLOCK, isChecked);
            // Uses the hasMobileKeys value passed into newInstance, not a fresh key lookup.
            HidSound.createOrReleasePlayer(getContext(), hasMobileKeys, isChecked);
            hidSettingsPresenter.sendAnalytics(requireContext(), SOUND_ON_UNLOCK, isChecked);
        });
        switchUnlockVibration.setOnCheckedChangeListener((button, isChecked) -> {
            hidSettingsPresenter.saveHidSettings(VIBRATE_ON_UNLOCK, isChecked);
            hidSettingsPresenter.sendAnalytics(requireContext(), VIBRATE_ON_UNLOCK, isChecked);
        });

        // Handle click action for done button which will close dialog
        CustomMaterialButton doneBtn = view.findViewById(R.id.done);
        doneBtn.setOnClickListener((v) -> {
            // The sheet is dismissed before the listener runs.
            dismiss();
            if (callback != null)
                callback.onSettingsSaved();
        });
    }

    @Nullable
    @Override
    public View getRootView() {
        // Never returns null; requireView throws IllegalStateException when no view exists.
        return requireView();
    }


    public interface OnSettingsSavedListener {
        void onSettingsSaved();
    }
}
