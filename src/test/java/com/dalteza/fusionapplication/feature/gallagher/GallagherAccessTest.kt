package com.dalteza.fusionapplication.feature.gallagher

import android.app.NotificationManager
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.customview.SwitchSettingAdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsViewModel
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationViewModel
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationViewModelFactory
import com.dalteza.fusionapplication.feature.gallagher.settings.GallagherSettingsViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.dalteza.fusionapplication.feature.mobileaccess.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import com.dalteza.fusionapplication.feature.mobileaccess.model.WarningAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.mellarel.security.mobileaccess.BluetoothScanMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Gallagher access (GAL-01..05) through GallagherManager and the screens' view models, with the
 * Gallagher SDK stand-in and the building data the server gives.
 */
@RunWith(RobolectricTestRunner::class)
class GallagherAccessTest {
    private val app = AccessTestSupport.signIn()
    private val building = AccessTestSupport.loadBuilding(app)

    private fun register(invitation: String): Resource<Unit>? {
        val viewModel = GallagherRegistrationViewModelFactory(ResourceWrapper.getInstance())
            .create(GallagherRegistrationViewModel::class.java)
        viewModel.validateInput(invitation)
        assertTrue(AccessTestSupport.waitUntil { viewModel.state.value !is Resource.Loading })
        return viewModel.state.value
    }

    @Test
    fun screenFollowsUserStatusInvitationAndCredentials() {
        building.isGallagherUser = false
        assertTrue(GallagherManager.getGallagherScreen(app) is MobileAccessRequestAccessFragment)
        building.isGallagherUser = true
        assertTrue(GallagherManager.getGallagherScreen(app, null, "INV-1") is GallagherRegistrationFragment)

        register("INV-1")
        assertTrue(GallagherManager.getGallagherScreen(app) is GallagherCredentialsFragment)
    }

    @Test
    fun invitationRegistersACredentialAndAnUnknownOneFails() {
        building.isGallagherUser = true
        GallagherManager.configureGallagher(app)
        assertEquals(Resource.Success(Unit), register("INV-2"))
        assertTrue(GallagherManager.getMobileCredentials(ResourceWrapper.getInstance(), building).any { it.title == "INV-2" })

        val failed = register("gallagher://") as Resource.Failure
        assertEquals(GallagherRegistrationViewModel.GallagherRegistrationError.InvitationError.InvitationNotFound, failed.throwable)
    }

    @Test
    fun credentialsAreListedWithABluetoothWarningWhileBluetoothIsOff() {
        building.isGallagherUser = true
        GallagherManager.configureGallagher(app)
        register("INV-3")
        val viewModel = GallagherCredentialsViewModel(ResourceWrapper.getInstance(), app.cbreConfig)
        viewModel.startPolling()
        assertTrue(AccessTestSupport.waitUntil { viewModel.state.value != null })
        val cards = (viewModel.state.value as Resource.Success).data
        assertTrue(cards.any { it is CardAdapterItem && it.title == "INV-3" })
        assertTrue(cards.none { it is WarningAdapterItem })

        viewModel.bluetoothCallback(State.STATE_OFF)
        AccessTestSupport.waitUntil(300) { false }
        assertTrue((viewModel.state.value as Resource.Success).data[0] is WarningAdapterItem)
    }

    @Test
    fun nfcPreferenceToggleIsKept() {
        GallagherManager.configureGallagher(app)
        val before = GallagherManager.isNfcPreferred
        val viewModel = GallagherSettingsViewModel(ResourceWrapper.getInstance())
        viewModel.displaySettings()
        val toggle = (viewModel.state.value as Resource.Success).data[0] as SwitchSettingAdapterItem
        assertEquals(before, toggle.isEnabled)

        toggle.onSwitchChecked("")
        assertEquals(!before, GallagherManager.isNfcPreferred)
        assertEquals(!before, SharedPrefWrapper(app).gallagherNfcPreferred)
    }

    @Test
    fun backgroundAccessGetsItsChannelsAndTheStoredScanMode() {
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("Gallagher Unlock Notification ChannelId").importance)
        assertEquals(NotificationManager.IMPORTANCE_MIN, notifications.getNotificationChannel("Gallagher Foreground Notification ChannelId").importance)

        val prefs = SharedPrefWrapper(app)
        prefs.setGallagherBluetoothScanMode(BluetoothScanMode.BACKGROUND_SCREEN_ON.value)
        GallagherManager.configureGallagher(app)
        assertEquals(BluetoothScanMode.BACKGROUND_SCREEN_ON, GallagherManager.bluetoothScanMode)

        prefs.setGallagherBluetoothScanMode(99)
        GallagherManager.configureGallagher(app)
        assertEquals(BluetoothScanMode.BACKGROUND_LOW_POWER, GallagherManager.bluetoothScanMode)
        assertEquals(BluetoothScanMode.BACKGROUND_LOW_POWER.value, prefs.gallagherBluetoothScanMode)
    }
}
