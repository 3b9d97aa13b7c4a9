package com.dalteza.fusionapplication.feature.hid.settings

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.response.HIDSettingToggle
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * HID-03: the settings toggles are kept in preferences; a setting the building enforces wins over the
 * user's stored choice, while user-controlled ones, sound and vibration keep what the user chose.
 */
@RunWith(RobolectricTestRunner::class)
class HidSettingsPresenterTest {
    private val app = AccessTestSupport.signIn()

    private fun building(mobileId: HIDSettingToggle, twistAndGo: HIDSettingToggle) {
        app.cbreConfig.saveBuildingData(BuildingDataModel().apply {
            isHidEnabled = true
            enableMobileId = mobileId
            enableTwistGo = twistAndGo
        })
    }

    @Test
    fun userChoicesAreKeptWhereTheBuildingLeavesThemToTheUser() {
        building(HIDSettingToggle.USER, HIDSettingToggle.USER)
        val presenter = HidSettingsPresenter(app)
        presenter.saveHidSettings(HidSettingsPresenter.TWIST_AND_GO, true)
        presenter.saveHidSettings(HidSettingsPresenter.SOUND_ON_UNLOCK, true)

        val reopened = HidSettingsPresenter(app).hidSettingsState
        assertTrue(reopened.switchTwistAndGo)
        assertTrue(reopened.switchSoundOnUnlock)
        assertFalse(reopened.switchMobileIdProtection)
    }

    @Test
    fun buildingEnforcedSettingsOverrideTheStoredChoice() {
        building(HIDSettingToggle.USER, HIDSettingToggle.USER)
        HidSettingsPresenter(app).saveHidSettings(HidSettingsPresenter.TWIST_AND_GO, true)

        building(HIDSettingToggle.ENABLED, HIDSettingToggle.DISABLED)
        val state = HidSettingsPresenter(app).hidSettingsState
        assertTrue(state.switchMobileIdProtection)
        assertFalse(state.switchTwistAndGo)
        assertFalse(SharedPrefWrapper(app).hidSettings.switchTwistAndGo)
    }
}
