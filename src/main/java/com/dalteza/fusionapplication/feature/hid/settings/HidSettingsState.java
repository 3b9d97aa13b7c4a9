/*
 * Holds the four HID switch values and resolves their starting values. Mobile-ID protection and
 * twist-and-go follow the building config unless it is USER, in which case they take the stored
 * selection. Sound and vibration always come from the stored selection. Without a stored
 * selection, every value that is not forced stays false.
 */
package com.dalteza.fusionapplication.feature.hid.settings;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.response.HIDSettingToggle;

public class HidSettingsState {

    public boolean switchMobileIdProtection;
    public boolean switchTwistAndGo;
    public boolean switchSoundOnUnlock;
    public boolean switchVibrateOnUnlock;

    public HidSettingsState(@NonNull BuildingDataModel buildingData, @NonNull SharedPrefWrapper sharedPrefWrapper) {
        HidSettingsState currentSelection = sharedPrefWrapper.getHidSettings();

        // For example, ENABLED gives true and DISABLED gives false whatever is stored, while USER
        // keeps the stored value, or false when nothing is stored.
        if (buildingData.enableMobileId != HIDSettingToggle.USER) {
            switchMobileIdProtection = buildingData.enableMobileId == HIDSettingToggle.ENABLED;
        } else if (currentSelection != null) {
            switchMobileIdProtection = currentSelection.switchMobileIdProtection;
        }

        if (buildingData.enableTwistGo != HIDSettingToggle.USER) {
            switchTwistAndGo = buildingData.enableTwistGo == HIDSettingToggle.ENABLED;
        } else if (currentSelection != null) {
            switchTwistAndGo = currentSelection.switchTwistAndGo;
        }

        // The building config never forces these two settings.
        if (currentSelection != null) {
            switchSoundOnUnlock = currentSelection.switchSoundOnUnlock;
            switchVibrateOnUnlock = currentSelection.switchVibrateOnUnlock;
        }
    }
}
