package com.dalteza.fusionapplication.feature.hid

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.cardemulation.HostApduService
import android.os.Vibrator
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.assaabloy.seos.access.apdu.SeosApduFactory
import com.assaabloy.seos.access.util.SeosConstants
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.hid.cards.HidCardsFragment
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts
import com.dalteza.fusionapplication.feature.hid.registration.HidRegistrationFragment
import com.dalteza.fusionapplication.feature.hid.service.HidService
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsFragment
import com.dalteza.fusionapplication.feature.hid.tutorial.HidTutorialMainFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.selbevia.origo.api.hce.OrigoHceService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * HID mobile keys from the "Mobile access" tile: registering the phone, the keys and a
 * second invitation, the settings, the tutorial and the key service,
 * with the Origo SDK stand-in as the HID cloud; an NFC reader (a device) reads the key
 * through the SDK's HCE service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class HidAccessTest {

    @Before fun startBackend() { StartPath.startBackend() }

    /** Bluetooth is on and the user has allowed what the keys screen asks for: nearby devices and location all the time. */
    @Before fun readyPhone() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(StartPath.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    @After fun closeScreens() = StartPath.closeAll()

    private fun <T : Fragment> dialog(main: MainActivity, type: Class<T>): T {
        var shown: T? = null
        waitFor(type.simpleName, main) {
            shown = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance(type).firstOrNull { it.isResumed }
            shown != null
        }
        return shown!!
    }

    /** As a user does it: the code typed into the registration screen and Register tapped. */
    private fun register(main: MainActivity, code: String): HidTutorialMainFragment {
        val screen = StartPath.openTile(main, "mobile_access", HidRegistrationFragment::class.java).requireView()
        val register = screen.findViewById<Button>(R.id.btn_register)
        // the screen reads its title and hint, then the code field, then its buttons
        assertEquals(listOf("Register for mobile access", "Enter the invitation code we sent you by e-mail.", "Register", "Help"), visibleTexts(screen).takeLast(4))
        // with the door's picture above the code field
        assertTrue(screen.findViewById<View>(R.id.doorIv).run { isShown && height > 0 })
        StartPath.type(main, R.id.etInvitationCode, code.dropLast(1))
        assertFalse(register.isEnabled)
        StartPath.type(main, R.id.etInvitationCode, code)
        assertTrue(register.isEnabled)
        StartPath.touch(register)
        return dialog(main, HidTutorialMainFragment::class.java)
    }

    private fun showsKey(keys: View, code: String) = keys.findViewById<RecyclerView>(R.id.rv_hid_keys)
        .let { list -> (0 until list.childCount).flatMap { visibleTexts(list.getChildAt(it)) } }.contains("Card number: $code")

    /** A full invitation code registers the phone; the registration tutorial follows. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun invitationCodeRegistersThePhone() {
        val main = StartPath().openMain()
        register(main, "ABCD-EFGH-IJKL-MNOP")
        assertTrue(StartPath.app().mobileAccessServiceManager.hidServiceHolder.getMobileKeys().isEndpointSetupComplete)
    }

    /**
     * The tutorial after registering starts with its get-started page, steps through its
     * five pages, each with its heading, and opens the keys screen when closed.
     */
    @Test
    fun tutorialStepsThroughItsPagesToTheKeys() {
        val main = StartPath().openMain()
        val tutorial = register(main, "ABCD-EFGH-IJKL-MNOP").requireView()
        val pager = tutorial.findViewById<ViewPager>(R.id.viewpager)
        assertEquals(5, pager.adapter!!.count)
        assertEquals("Get started", tutorial.findViewById<Button>(R.id.btnAction).text)
        assertEquals(listOf("Welcome to mobile access", "Touch and go", "Twist and go", "Bluetooth and NFC", "Phone settings"),
            (0 until 5).map { visibleTexts(pager.getChildAt(it)).first() })
        repeat(4) { StartPath.touch(tutorial.findViewById(R.id.btnAction)) }
        assertEquals(4, pager.currentItem)
        StartPath.touch(tutorial.findViewById(R.id.imgClose))
        val keys = awaitScreen(main, HidCardsFragment::class.java).requireView()
        waitFor("the key", main) { showsKey(keys, "ABCD-EFGH-IJKL-MNOP") }
    }

    /**
     * The keys screen lists the phone's key; a second invitation registered from it
     * replaces the key once the user asks to see the cards.
     */
    @Test
    fun secondInvitationFromTheKeysScreen() {
        val main = StartPath().openMain()
        register(main, "ABCD-EFGH-IJKL-MNOP")
        val keys = StartPath.openTile(main, "mobile_access", HidCardsFragment::class.java).requireView()
        waitFor("the key", main) { showsKey(keys, "ABCD-EFGH-IJKL-MNOP") }
        assertTrue(visibleTexts(keys).contains("Your mobile ID works on this phone only") && "No mobile ID yet" !in visibleTexts(keys))

        click(keys, R.id.btn_register)
        val form = ShadowDialog.getLatestDialog()
        // the form reads its title and hint above the code field, then its buttons; so does the notice
        assertEquals(listOf("Register a new mobile ID", "Enter the invitation code from your e-mail.", "Register", "Help"), visibleTexts(form.window!!.decorView))
        form.findViewById<android.widget.TextView>(R.id.etInvitationCode).text = "QRST-UVWX-YZ12-3456"
        StartPath.touch(form.findViewById(R.id.btn_new_registration))
        waitFor("the registered notice", main) { ShadowDialog.getLatestDialog() !== form }
        val notice = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Registration complete", "Your mobile ID will be ready in a few minutes.", "View cards", "View guide"), visibleTexts(notice.window!!.decorView))
        StartPath.touch(notice.findViewById(R.id.btnShowCards))
        waitFor("the new key", main) { showsKey(keys, "QRST-UVWX-YZ12-3456") }
    }

    /**
     * The settings offer mobile ID protection (left to the user by the seed's building)
     * but not twist and go (disabled by it); the user's choices are kept when the sheet reopens.
     */
    @Test
    fun userChoicesAreKeptWhereTheBuildingLeavesThemToTheUser() {
        val main = StartPath().openMain()
        val screen = StartPath.openTile(main, "mobile_access", HidRegistrationFragment::class.java)
        fun open(): View {
            click(screen.requireView(), R.id.menu_icon)
            return dialog(main, HidSettingsFragment::class.java).requireView()
        }
        val sheet = open()
        assertTrue(sheet.findViewById<View>(R.id.mobile_id_row).isShown)
        assertFalse(sheet.findViewById<View>(R.id.twist_and_go_row).isShown)
        // Each setting's title stands above its switch or beside it, and Done comes last.
        fun top(id: Int) = StartPath.top(sheet.findViewById<View>(id))
        assertTrue(top(R.id.mobile_id_protection) < top(R.id.mobile_id_protection_text) && top(R.id.unlock_sound_title) < top(R.id.switchUnlockSound) && top(R.id.switchUnlockVibration) < top(R.id.done))
        StartPath.touch(sheet.findViewById(R.id.switchMobileIdProtection))
        StartPath.touch(sheet.findViewById(R.id.switchUnlockSound))
        StartPath.touch(sheet.findViewById(R.id.done))

        val reopened = open()
        assertTrue(reopened.findViewById<SwitchCompat>(R.id.switchMobileIdProtection).isChecked)
        assertTrue(reopened.findViewById<SwitchCompat>(R.id.switchUnlockSound).isChecked)
        assertFalse(SharedPrefWrapper(main).hidSettings.switchTwistAndGo)
    }

    /**
     * Once the phone holds a key the keys screen starts the HID service, which runs in the
     * foreground with its notification; the notification's stop action ends it.
     */
    @Test
    fun keyServiceRunsInTheForegroundUntilItsStopAction() {
        val main = StartPath().openMain()
        register(main, "ABCD-EFGH-IJKL-MNOP")
        val started = generateSequence { shadowOf(StartPath.app()).nextStartedService }
            .lastOrNull { it.component?.className == HidService::class.java.name && it.action == null }
        assertNotNull(started)

        // The system runs the service the app started, and later delivers the notification's action
        val controller = Robolectric.buildService(HidService::class.java, started).create().startCommand(0, 1)
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertNotNull(notification)
        val stop = shadowOf(notification.actions[0].actionIntent).savedIntent
        assertEquals(HidConsts.ACTION_STOP_HID_MONITOR_SERVICE, stop.action)
        controller.withIntent(stop).startCommand(0, 2)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
    }

    /**
     * With NFC on, the keys screen enables HCE; a reader held to the phone reads
     * the key through the SDK's HCE service, and the key service hears the session (it vibrates, as
     * the user chose in the settings).
     */
    @Test
    fun anNfcReaderReadsTheKeyThroughTheHceService() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(StartPath.app().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(StartPath.app())).setEnabled(true)
        val main = StartPath().openMain()
        click(StartPath.openTile(main, "mobile_access", HidRegistrationFragment::class.java).requireView(), R.id.menu_icon)
        val sheet = dialog(main, HidSettingsFragment::class.java).requireView()
        sheet.findViewById<SwitchCompat>(R.id.switchUnlockVibration).isChecked = true
        click(sheet, R.id.done)
        register(main, "NFCK-1111-AAAA-2222")
        val keys = StartPath.openTile(main, "mobile_access", HidCardsFragment::class.java).requireView()
        waitFor("the key", main) { showsKey(keys, "NFCK-1111-AAAA-2222") }
        val started = generateSequence { shadowOf(StartPath.app()).nextStartedService }.last { it.component?.className == HidService::class.java.name && it.action == null }
        val service = Robolectric.buildService(HidService::class.java, started).create().startCommand(0, 1)

        // the system hands the reader's APDUs to the service declared for the applet's AID
        val hce = Robolectric.buildService(OrigoHceService::class.java).create().get()
        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }
        assertEquals("9000", hex(hce.processCommandApdu(SeosApduFactory.selectAidCommand(SeosConstants.getSeosAppletAid()).toBytes(), null)).takeLast(4))
        assertEquals(hex("NFCK-1111-AAAA-2222".toByteArray()) + "9000", hex(hce.processCommandApdu(byteArrayOf(0x00, 0xCB.toByte(), 0x3F, 0xFF.toByte(), 0x00), null)))
        hce.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS)
        assertEquals(500L, shadowOf(main.getSystemService(Vibrator::class.java)).milliseconds)
        service.destroy()
    }
}
