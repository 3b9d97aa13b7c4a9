package com.dalteza.fusionapplication.feature.gallagher

import android.Manifest
import android.app.AlertDialog
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Button
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment
import com.dalteza.fusionapplication.feature.gallagher.invitation.GallagherInvitationFragment
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment
import com.dalteza.fusionapplication.feature.gallagher.registration.SecondFactorDialog
import com.dalteza.fusionapplication.feature.gallagher.settings.GallagherSettingsBottomSheet
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.mellarel.security.mobileaccess.BluetoothScanMode
import com.mellarel.security.mobileaccess.FidoHostActivity
import com.mellarel.security.mobileaccess.MobileAccessProvider
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Gallagher access from the "Gallagher access" tile, with the Gallagher SDK stand-in: the
 * invitation, registering it, the credentials, the settings
 * and the background access set up at start. The SDK is configured with each test's app,
 * so each starts on a phone without credentials; registering asks for the second factor (a PIN).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class GallagherAccessTest {

    @Before fun startBackend() { StartPath.startBackend() }

    /** The user has allowed what the credentials screen asks for: nearby devices and location all the time. */
    @Before fun allowPermissions() = shadowOf(StartPath.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    @After fun closeScreens() = StartPath.closeAll()

    private fun secureLockScreen(secure: Boolean) =
        shadowOf(StartPath.app().getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(secure)

    private fun rows(list: RecyclerView) = (0 until list.childCount).flatMap { visibleTexts(list.getChildAt(it)) }

    /** The second factor the SDK asks for once Register is tapped: the passcode, a PIN chosen in the SDK's prompt. */
    private fun chooseAPin(main: MainActivity) {
        var choice: SecondFactorDialog? = null
        waitFor("the second factor", main) {
            choice = main.supportFragmentManager.fragments.filterIsInstance<SecondFactorDialog>().firstOrNull { it.isResumed }
            choice != null
        }
        click(choice!!.requireView(), R.id.passcodeBtn)
        enterPin(main)
    }

    /** The PIN the SDK's prompt asks for, on the see-through screen it brings up. */
    private fun enterPin(main: MainActivity) {
        StartPath.bringUp(FidoHostActivity::class.java, main)
        var prompt: AlertDialog? = null
        waitFor("the PIN prompt", main) {
            prompt = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
            prompt != null
        }
        fun field(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        field(prompt!!.window!!.decorView)!!.setText("2580")
        prompt!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The credentials screen from the tile, registering an invitation first on a phone without one. */
    private fun credentials(main: MainActivity): View {
        secureLockScreen(true)
        StartPath.tapTile(main, StartPath.openMenu(main), "Gallagher access")
        var screen: Fragment? = null
        waitFor("the Gallagher screen", main) {
            screen = main.supportFragmentManager.fragments.firstOrNull { it.isResumed && (it is GallagherInvitationFragment || it is GallagherCredentialsFragment) }
            screen != null
        }
        if (screen is GallagherInvitationFragment) {
            click(screen!!.requireView(), R.id.btnRequestAccess)
            val registration = awaitScreen(main, GallagherRegistrationFragment::class.java).requireView()
            StartPath.type(main, R.id.etPinEntry, "WXYZ-2345-6789-ABCD")
            click(registration, R.id.btnRegisterAccess)
            chooseAPin(main)
        }
        return awaitScreen(main, GallagherCredentialsFragment::class.java).requireView()
    }

    /**
     * A mode touched restyles the three in capitals on one line; on a phone of [dpi] dots an inch,
     * its text measured as drawn, each reads whole.
     */
    private fun modesReadWhole(list: RecyclerView, dpi: Int) {
        assertEquals(dpi, list.resources.displayMetrics.densityDpi)
        val modes = listOf(R.id.handsFreeBtn, R.id.screenOnBtn, R.id.foregroundBtn).map { list.findViewById<Button>(it) }
        assertEquals(listOf("HANDS FREE", "SCREEN ON", "APP OPEN"), modes.map { it.layout.text.toString() })
        for (mode in modes) {
            val room = mode.width - mode.totalPaddingLeft - mode.totalPaddingRight
            assertTrue("${mode.layout.text}: ${mode.layout.getLineWidth(0)} of $room px",
                mode.lineCount == 1 && mode.layout.getEllipsisCount(0) == 0 && mode.layout.getLineWidth(0) <= room)
        }
    }

    private fun settings(main: MainActivity, credentials: View): RecyclerView {
        click(credentials, R.id.menu_icon)
        var sheet: GallagherSettingsBottomSheet? = null
        waitFor("the settings", main) {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<GallagherSettingsBottomSheet>().firstOrNull { it.isResumed }
            sheet != null
        }
        val list = sheet!!.requireView().findViewById<RecyclerView>(R.id.settingsList)
        waitFor("the settings rows", main) { list.childCount > 0 }
        return list
    }

    /** A Gallagher reader at [door] of the site [facility]: a device advertising both to the phone's Bluetooth LE scans. */
    private fun readerInRange(facility: String, door: String, address: String) {
        val service = MobileAccessProvider.READER_SERVICE.uuid
        val site = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(service.leastSignificantBits)
            .putLong(service.mostSignificantBits).array() + facility.toByteArray()
        val name = door.toByteArray()
        val record = byteArrayOf((site.size + 1).toByte(), 0x21) + site + byteArrayOf((name.size + 1).toByte(), 0x09) + name
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(record), -60, System.nanoTime()))
    }

    /**
     * A phone without credentials is offered an invitation; it registers only once
     * the phone has a secure lock screen and the code is whole, and the credentials list shows it.
     */
    @Test
    fun invitationRegistersTheFirstCredential() {
        secureLockScreen(false)
        val main = StartPath().openMain()
        val invitation = StartPath.openTile(main, "gallagher_building_access", GallagherInvitationFragment::class.java)
        click(invitation.requireView(), R.id.btnRequestAccess)
        val registration = awaitScreen(main, GallagherRegistrationFragment::class.java).requireView()
        val register = registration.findViewById<Button>(R.id.btnRegisterAccess)
        val lockTexts = listOf(main.getString(R.string.gallagher_lock_screen_explanation), "Open settings")
        assertTrue(visibleTexts(registration).containsAll(lockTexts))
        assertFalse(registration.findViewById<View>(R.id.warningLabelView).isShown)
        StartPath.touch(registration.findViewById(R.id.btnOpenSettings))
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.action == android.app.admin.DevicePolicyManager.ACTION_SET_NEW_PASSWORD })

        // The user sets a screen lock in the system settings and comes back
        secureLockScreen(true)
        StartPath.comeBackTo(main)
        assertTrue(visibleTexts(registration).none { it in lockTexts })
        StartPath.type(main, R.id.etPinEntry, "ABCD-EFGH-IJKL-MNO")
        assertFalse(register.isEnabled)
        StartPath.type(main, R.id.etPinEntry, "ABCD-EFGH-IJKL-MNOP")
        assertTrue(register.isEnabled)
        click(registration, R.id.btnRegisterAccess)
        chooseAPin(main)

        val list = awaitScreen(main, GallagherCredentialsFragment::class.java).requireView().findViewById<RecyclerView>(R.id.credentialsList)
        waitFor("the credential", main) { rows(list).contains("ABCD-EFGH-IJKL-MNOP") }
    }

    /**
     * With Bluetooth off a warning heads the credentials, and its button asks the system to
     * switch Bluetooth on; switched on, the warning goes. With nearby devices no longer allowed, the
     * permission warning's button asks for them.
     */
    @Test
    fun warningsShowWhileBluetoothIsOffOrNotAllowedAndTheirButtonsAsk() {
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        adapter.setEnabled(false)
        val main = StartPath().openMain()
        val list = credentials(main).findViewById<RecyclerView>(R.id.credentialsList)
        val warning = main.getString(R.string.mobile_access_bluetooth_warning)
        waitFor("the Bluetooth warning", main) { list.childCount > 0 && visibleTexts(list.getChildAt(0)).contains(warning) }
        generateSequence { shadowOf(main).nextStartedActivity }.count() // what was started before the touch
        StartPath.touch(StartPath.viewWithText(list, main.getString(R.string.mobile_access_enable_bluetooth)))
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.action == BluetoothAdapter.ACTION_REQUEST_ENABLE })
        assertTrue(rows(list).contains(warning))

        adapter.setEnabled(true)
        StartPath.app().sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        waitFor("the warning to go", main) { !rows(list).contains(warning) }

        shadowOf(StartPath.app()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        StartPath.comeBackTo(main)
        val allow = main.getString(R.string.allow)
        // it goes in at the list's top, above the rows in view: the user scrolls up to it
        waitFor("the permission warning", main) { list.scrollToPosition(0); rows(list).contains(allow) }
        StartPath.touch(StartPath.viewWithText(list, allow))
        assertEquals(Manifest.permission.BLUETOOTH_SCAN, shadowOf(main).lastRequestedPermission?.requestedPermissions?.first())
    }

    /**
     * Once the phone holds a credential it listens for readers; each reader of its
     * site asks the credential to authenticate (the PIN), and the cloud opens its door; the reader
     * of a site where the phone registered none is refused.
     */
    @Test
    fun theReadersOfTheRegisteredSiteOpenTheirDoors() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        readerInRange("QRST-2345-6789-ABCD", "Plant room", "0A:11:00:00:00:01")
        readerInRange("WXYZ-2345-6789-ABCD", "Front door", "0A:11:00:00:00:02")
        readerInRange("WXYZ-2345-6789-ABCD", "Goods lift", "0A:11:00:00:00:03")
        val main = StartPath().openMain()
        credentials(main)
        enterPin(main)
        enterPin(main)

        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        fun opened() = notifications.allNotifications.filter { it.channelId == "Gallagher Unlock Notification ChannelId" }
            .map { it.extras.getString(Notification.EXTRA_TEXT) }
        waitFor("the doors to open", main) { opened().size == 2 }
        assertEquals(setOf("Front door", "Goods lift"), opened().toSet())
    }

    /** The NFC choice in the settings is kept by the SDK and the app, and shown again; the modes read whole. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsKeepTheNfcChoice() {
        val main = StartPath().openMain()
        val credentials = credentials(main)
        val before = GallagherManager.isNfcPreferred
        val list = settings(main, credentials)
        val (label, switch) = listOf(R.id.switchLabel, R.id.customSwitch).map { list.findViewById<View>(it) }
        // a row off the screen's edge: the label, then its switch
        assertTrue(label.left > 0 && label.right <= switch.left)
        StartPath.touch(switch)
        assertEquals(!before, GallagherManager.isNfcPreferred)
        assertEquals(!before, SharedPrefWrapper(main).gallagherNfcPreferred)
        StartPath.touch(list.findViewById(R.id.handsFreeBtn))
        modesReadWhole(list, 320)

        main.supportFragmentManager.fragments.filterIsInstance<GallagherSettingsBottomSheet>().forEach { it.dismissNow() }
        assertEquals(!before, settings(main, credentials).findViewById<CompoundButton>(R.id.customSwitch).isChecked)
    }

    /**
     * The app's start gives background access its two notification channels; the access
     * mode chosen in the settings goes to the SDK and is kept for the next start; the modes read whole.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startSetsUpChannelsAndTheChosenScanModeIsKept() {
        val main = StartPath().openMain()
        val notifications = main.getSystemService(NotificationManager::class.java)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("Gallagher Unlock Notification ChannelId").importance)
        assertEquals(NotificationManager.IMPORTANCE_MIN, notifications.getNotificationChannel("Gallagher Foreground Notification ChannelId").importance)

        val list = settings(main, credentials(main))
        StartPath.touch(list.findViewById(R.id.screenOnBtn))
        assertEquals(BluetoothScanMode.BACKGROUND_SCREEN_ON, GallagherManager.bluetoothScanMode)
        modesReadWhole(list, 480)
        assertEquals(BluetoothScanMode.BACKGROUND_SCREEN_ON.value, SharedPrefWrapper(main).gallagherBluetoothScanMode)
    }
}
