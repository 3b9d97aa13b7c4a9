/*
 * Keeps the in-memory HID settings for the settings sheet and writes them to shared preferences.
 * The constructor builds the state from the building config and any stored selection, then saves
 * it straight away. Each toggle updates one field and rewrites the whole state. sendAnalytics maps
 * the same ids to a localized setting title for an analytics event.
 */
package com.dalteza.fusionapplication.feature.hid.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;

public class HidSettingsPresenter {

    /**
     * These ids are shared with the fragment through static imports and select both the state
     * field to change and the analytics title.
     */
    static final int HID_MOBILE_KEY_PROTECTION = 1;
    static final int TWIST_AND_GO = 2;
    static final int SOUND_ON_UNLOCK = 3;
    static final int VIBRATE_ON_UNLOCK = 4;

    private final SharedPrefWrapper sharedPrefWrapper;
    @NonNull
    private final HidSettingsState hidSettingsState;

    HidSettingsPresenter(Context context) {
        sharedPrefWrapper = new SharedPrefWrapper(context);

        hidSettingsState = new HidSettingsState(Utility.getCbreConfig(context).getBuildingData(), sharedPrefWrapper);
        // Saving at construction stores any values forced by the building config, so preferences
        // match the config before the user touches anything.
        sharedPrefWrapper.saveHidSettings(hidSettingsState);
    }

    public void saveHidSettings(int id, boolean newState) {
        // An unknown id changes no field, but the unchanged state is still written to preferences.
        switch (id) {
            case HID_MOBILE_KEY_PROTECTION:
                hidSettingsState.switchMobileIdProtection = newState;
                break;
            case TWIST_AND_GO:
                hidSettingsState.switchTwistAndGo = newState;
                break;
            case SOUND_ON_UNLOCK:
                hidSettingsState.switchSoundOnUnlock = newState;
                break;
            case VIBRATE_ON_UNLOCK:
                hidSettingsState.switchVibrateOnUnlock = newState;
                break;
        }
        sharedPrefWrapper.saveHidSettings(hidSettingsState);
    }

    /**
     * @return current selection state of Mobile Id protection, Twist and Go,
     * sound on unlock and vibrate on unlock toggles
     */
    @NonNull
    public HidSettingsState getHidSettingsState() {
        // Returns the same mutable object that saveHidSettings updates, so readers see later
        // changes.
        return hidSettingsState;
    }

    public void sendAnalytics(@NonNull Context context, int id, boolean newStatus) {
        Bundle bundle = new Bundle();
        String tappedSettingTitle = "";

        Resources res = context.getResources();
        // An unknown id leaves the title at its initial value, and the event is still sent with
        // newStatus.
        switch (id) {
            case HID_MOBILE_KEY_PROTECTION:
                tappedSettingTitle = res.getString(R.string.hid_settings_mobile_id_protection_title);
                break;
            case TWIST_AND_GO:
                tappedSettingTitle = res.getString(R.string.hid_settings_twist_and_go_title);
                break;
            case SOUND_ON_UNLOCK:
                tappedSettingTitle = res.getString(R.string.mobile_access_unlock_sound);
                break;

            case VIBRATE_ON_UNLOCK:
                tappedSettingTitle = res.getString(R.string.mobile_access_unlock_vibrate);
                break;

        }
        bundle.putString(EventParameter.HID_SETTINGS_CHANGED_TAPPED_SETTINGS_TITLE.getKey(), tappedSettingTitle);
        bundle.putBoolean(EventParameter.HID_SETTINGS_CHANGED_TAPPED_SETTINGS_STATUS.getKey(), newStatus);

        AnalyticsUtil.trackEventsForFb(context, EventName.HID_SETTINGS_CHANGED_TAPPED.getKey(), bundle);
    }
}
