package com.dalteza.fusionapplication.feature.mobileaccess

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import androidx.fragment.app.Fragment
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment
import com.dalteza.fusionapplication.feature.gallagher.invitation.GallagherInvitationFragment
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView
import com.dalteza.fusionapplication.feature.dallanex.DallanexUserModel
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.hid.cards.HidCardsFragment
import com.dalteza.fusionapplication.feature.hid.registration.HidRegistrationFragment
import com.dalteza.fusionapplication.feature.hid.service.HidService
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessRequestSentFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.type
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dallanex.kastlesdk.NearbyReaders
import com.dallanex.kastlesdk.ble.KSBLECallback
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * The shared building-access screens from the app's start: request access and the help form,
 * the Bluetooth banner of a keys screen and the access SDKs MainActivity
 * starts.
 */
@RunWith(RobolectricTestRunner::class)
class MobileAccessTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    private val scans = ArrayList<Int>()

    @After fun closeScreens() {
        StartPath.closeAll()
        DallanexUtils.unregisterReaderCallback()
        DallanexUtils.closeBLE()
    }

    /** The help form as a user the building has not enabled for Dallanex reaches it from the tile. */
    private fun helpFormFromTheDallanexTile(main: MainActivity): View {
        val request = StartPath.openTile(main, "dallanex_building_access", MobileAccessRequestAccessFragment::class.java)
        click(request.requireView(), R.id.btnRequestAccess)
        return awaitScreen(main, MobileAccessTroubleRegisteringFragment::class.java).requireView()
    }

    private fun lastHelpRequest() = BackendProbe.helpRequests(server).let { it.get(it.size() - 1).asJsonObject }

    /** Requesting access opens the help form, whose request reaches the building team tagged with the integration. */
    @Test
    fun userNotEnabledRequestsAccessThroughTheHelpForm() {
        BackendProbe.user(server, "u1").addProperty("dallanex_building_access", "0")
        val main = StartPath().openMain()
        val form = helpFormFromTheDallanexTile(main)
        form.findViewById<MultiLineTextFormFieldView>(R.id.commentField).setText("Please enable my phone")
        val before = BackendProbe.helpRequests(server).size()
        click(form, R.id.btnSubmitDetails)

        waitFor("the help request", main) { BackendProbe.helpRequests(server).size() > before }
        assertEquals("Please enable my phone", lastHelpRequest().get("comment").asString)
        assertEquals("Dallanex", lastHelpRequest().get("integration_name").asString)
    }

    /**
     * The help form opened from Gallagher registration, with no error yet, is refused
     * without a comment with the server's reason; with one it is sent and the sent screen follows.
     */
    @Test
    fun helpFormShowsTheServersRefusalThenSends() {
        val main = StartPath().openMain()
        // The Gallagher SDK keeps the phone's credentials: with none the tile offers an
        // invitation, with some it lists them under a button for a new one
        StartPath.tapTile(main, StartPath.openMenu(main), "Gallagher access")
        var gallagher: Fragment? = null
        waitFor("the Gallagher screen", main) {
            gallagher = main.supportFragmentManager.fragments.firstOrNull { it.isResumed && (it is GallagherInvitationFragment || it is GallagherCredentialsFragment) }
            gallagher != null
        }
        if (gallagher is GallagherInvitationFragment) click(gallagher!!.requireView(), R.id.btnRequestAccess)
        else waitFor("the credentials' buttons", main) { gallagher!!.requireView().findViewById<View>(R.id.btnRegisterAccess)?.performClick() == true }
        click(awaitScreen(main, GallagherRegistrationFragment::class.java).requireView(), R.id.btnTroubleRegistering)
        val form = awaitScreen(main, MobileAccessTroubleRegisteringFragment::class.java).requireView()
        click(form, R.id.btnSubmitDetails)
        waitFor("the refusal", main) { visibleTexts(main).contains("Missing field: comment") }

        form.findViewById<MultiLineTextFormFieldView>(R.id.commentField).setText("My phone is not accepted")
        click(form, R.id.btnSubmitDetails)
        awaitScreen(main, MobileAccessRequestSentFragment::class.java)
        assertEquals("My phone is not accepted", lastHelpRequest().get("comment").asString)
        assertEquals("Gallagher", lastHelpRequest().get("integration_name").asString)
    }

    /**
     * The keys screen's Bluetooth banner asks for the missing permissions first, then for
     * Bluetooth to be switched on, and goes once both are in order. The NFC, location and location
     * services banners offer their buttons too; each is touched where the screen shows it.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun bannerAsksForPermissionsFirstThenForBluetooth() {
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        adapter.setEnabled(false)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(StartPath.app().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(StartPath.app().getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val main = StartPath().openMain()
        val registration = StartPath.openTile(main, "mobile_access", HidRegistrationFragment::class.java)
        type(main, R.id.etInvitationCode, "ABCD-EFGH-IJKL-MNOP")
        click(registration.requireView(), R.id.btn_register)
        waitFor("the registration", main) { StartPath.app().mobileAccessServiceManager.hidServiceHolder.isEndpointSetUpComplete }
        val keys = StartPath.openTile(main, "mobile_access", HidCardsFragment::class.java).requireView()
        val banner = keys.findViewById<View>(R.id.cvBleWarning)
        fun shows(text: Int) = waitFor(main.getString(text), main) { banner.isShown && visibleTexts(banner).contains(main.getString(text)) }
        fun touch(banner: Int, button: Int) = StartPath.touch(keys.findViewById<View>(banner).findViewById(button))
        fun started() = generateSequence { shadowOf(main).nextStartedActivity }.map { it.action }.toList()
        shows(R.string.mobile_access_bluetooth_permission_warning)
        // "Not now" and the banner's own button stand apart
        val (notNow, allow) = listOf(R.id.btnNegative, R.id.btnPositive).map { banner.findViewById<android.widget.TextView>(it) }
        assertEquals(listOf("Not now", "Allow"), listOf(notNow.text, allow.text).map { it.toString() })
        assertTrue(notNow.right - notNow.paddingEnd < allow.left + allow.paddingStart)
        touch(R.id.cvBleWarning, R.id.btnPositive)
        assertEquals(Manifest.permission.BLUETOOTH_SCAN, shadowOf(main).lastRequestedPermission?.requestedPermissions?.first())

        // The user allows them in the permission prompt
        shadowOf(StartPath.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        StartPath.comeBackTo(main)
        shows(R.string.mobile_access_bluetooth_warning)
        started() // what was started before the touches
        touch(R.id.cvNfcWarning, R.id.btnPositive)
        touch(R.id.locationServicesWarning, R.id.btnPositive)
        assertEquals(setOf(Settings.ACTION_NFC_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS), started().toSet())
        touch(R.id.cvNfcWarning, R.id.btnNegative)
        assertFalse(keys.findViewById<View>(R.id.cvNfcWarning).isShown)
        touch(R.id.cvLocationPermissionWarning, R.id.btnPositive)
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, shadowOf(main).lastRequestedPermission?.requestedPermissions?.last())

        adapter.setEnabled(true)
        StartPath.app().sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        waitFor("the banner to go", main) { !banner.isShown }
    }

    /** A registered Dallanex device whose reader scans the test watches. */
    private fun registerDallanexDevice() {
        // a Dallanex reader is near the phone; the Dallanex cloud is served by the backend stand-in
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        NearbyReaders.reader("DLX1001", "AA:BB:CC:00:10:01", -50)
        var done = false
        DallanexUtils.validateUser("dana@northwind.test") { _, _ ->
            val pin = BackendProbe.emails(server).last().asJsonObject.get("pin").asString
            DallanexUtils.registerUserWithPIN(pin) { _, _, _ -> done = true }
        }
        waitFor("the Dallanex registration") { done }
        SharedPrefWrapper(StartPath.app()).saveDallanexUserModel(DallanexUserModel("Dana", "Demo", null, "2468"))
        DallanexUtils.registerReaderCallback(object : KSBLECallback {
            override fun onBLEReaderScan(readerModel: KSBLEReaderModel) { scans.add(readerModel.readerId) }
            override fun onError(errorModel: KSBLEReaderErrorModel) {}
            override fun notifyState(errorModel: KSBLEReaderErrorModel) {}
            override fun onReaderProcessUpdate(readerModel: KSBLEReaderModel) {}
        })
    }

    private fun hidServiceBound() = generateSequence { shadowOf(StartPath.app()).nextStartedService }
        .any { it.component?.className == HidService::class.java.name }

    /** The shell opened in the foreground binds HID and Openpath and starts Dallanex on a registered device. */
    @Test
    fun foregroundStartBindsHidAndOpenpathAndStartsDallanex() {
        val path = StartPath()
        registerDallanexDevice()
        path.openMain()

        assertTrue(StartPath.app().isForeground)
        assertTrue(hidServiceBound())
        assertTrue(StartPath.app().mobileAccessServiceManager.openpathManager.binded)
        waitFor("a Dallanex reader scan") { scans.contains(1001) }
    }

    /**
     * In the background (Android 8+): once the user has left the app, a MainActivity created
     * before it shows (one a notification opens) binds HID no more; Dallanex starts again.
     */
    @Test
    fun backgroundStartLeavesHidAlone() {
        val path = StartPath()
        registerDallanexDevice()
        path.openMain()
        StartPath.closeAll()
        assertFalse(StartPath.app().isForeground)
        shadowOf(StartPath.app()).clearStartedServices()
        scans.clear()

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(StartPath.app(), MainActivity::class.java)).create()
        try {
            assertFalse(hidServiceBound())
            waitFor("a Dallanex reader scan") { scans.contains(1001) }
        } finally {
            main.destroy()
        }
    }
}
