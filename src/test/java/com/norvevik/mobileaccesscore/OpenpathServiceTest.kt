package com.norvevik.mobileaccesscore

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.view.View
import androidx.core.graphics.ColorUtils
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.feature.openpath.OpenpathListDoorsFragment
import com.dalteza.fusionapplication.feature.settings.FragmentSetting
import com.dalteza.fusionapplication.feature.splash.SplashActivity
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The Openpath core's service part once the user is provisioned from the "Openpath access" tile:
 * the foreground service holds the user, a door in range opens through it and one that
 * left range fails, its cloud sync fetches the cloud link's credentials and merges the
 * access control unit's shadow state, an Openpath reader gets the phone's NFC answer,
 * the service comes back after a reboot and on its alarm unless scanning was switched off,
 * it reports the location status and permission checks when location is switched off,
 * a location fix at the site enters its geofence, and a door with an
 * Allegion lock opens through the lock's cloud. The system's part (starting the service
 * the app asked for, delivering broadcasts and alarms, binding the NFC service for a reader) and the
 * phone's fused location provider are done here.
 * Once the user's data is erased from My profile, the service is destroyed cleanly and the next
 * registration starts it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [FusedLocationStandIn::class], instrumentedPackages = ["com.google.android.gms.location"])
class OpenpathServiceTest {
    private val core = OpenpathMobileAccessCore.getInstance()
    private val services = ArrayList<ServiceController<out android.app.Service>>()

    @Before fun startBackend() {
        StartPath.startBackend()
    }

    @After fun leave() {
        TitaniumAllegionService.LOCKS_IN_RANGE.clear()
        FusedLocationStandIn.callbacks.clear()
        StartPath.closeAll()
        services.forEach { runCatching { it.destroy() } }
        StartPath.app().mobileAccessServiceManager.openpathManager.run { unprovision(); unbind() }
        core.setItems(emptyList())
    }

    private val app get() = StartPath.app()

    private fun log() = java.io.File(app.filesDir, "openpath.log").readText()

    /**
     * Touches the door's row, then its unlock button under the door's name, and waits for the door's answer
     * (first, if [connecting], for the button and the status line to tell it is being asked).
     */
    private fun unlock(doors: OpenpathListDoorsFragment, door: String, answer: String, ms: Long = 10_000, connecting: Boolean = false) {
        val root = doors.requireView()
        waitFor(door, doors.requireActivity()) { visibleTexts(root).contains(door) }
        StartPath.touch(viewWithText(root, door))
        waitFor("$door's unlock button", doors.requireActivity()) { visibleTexts(root).contains("Unlock") }
        assertTrue(StartPath.top(viewWithText(root, door)) < StartPath.top(viewWithText(root, "Unlock")))
        // its text reads on the fill the button's shape takes
        val text = viewWithText(root, "Unlock")
        val button = text.parent.parent as View
        assertTrue(button.background is GradientDrawable && ColorUtils.calculateContrast(text.currentTextColor, button.backgroundTintList!!.defaultColor) >= 4.5)
        StartPath.touch(text)
        if (connecting) {
            // both read on their fills: the button's and the door's card
            waitFor("$door connecting", doors.requireActivity()) { visibleTexts(root).containsAll(listOf("Connecting", "Connecting…")) }
            val asking = viewWithText(root, "Connecting")
            assertTrue(ColorUtils.calculateContrast(asking.currentTextColor, (asking.parent.parent as View).backgroundTintList!!.defaultColor) >= 4.5)
            assertTrue(StartPath.contrast(viewWithText(root, "Connecting…")) >= 4.5)
        }
        waitFor("$door: $answer", doors.requireActivity(), ms) { visibleTexts(root).contains(answer) }
    }

    /** Provisions the seed user from the tile, with the cloud's doors (by default on readers 41 and 42); the door list. */
    private fun provisionFromTheTile(doors: List<OpenpathItem> = listOf(
        OpenpathItem("entry", 1, "Garage", arrayListOf(41), true, false),
        OpenpathItem("entry", 2, "Lobby", arrayListOf(42), true, false)
    )): OpenpathListDoorsFragment {
        core.setItems(doors)
        val main = StartPath().openMain()
        shadowOf(app).grantPermissions(*AppConsts.BLUETOOTH_PERMISSIONS_S)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val tile = app.cbreConfig.appMenuData.first { it.action == "openpath_building_access" }
        StartPath.tapTile(main, StartPath.openMenu(main), tile.title)
        return StartPath.awaitScreen(main, OpenpathListDoorsFragment::class.java)
    }

    /**
     * The last start of the Openpath service the app asked for since the last look, or null. The
     * check-user screen may provision twice (an earlier sync failure and the granted permissions
     * each provision while the token is still on its way), so one provisioning can ask twice.
     */
    private fun nextServiceStart(): Intent? =
        generateSequence { shadowOf(app).nextStartedService }
            .lastOrNull { it.component?.className == OpenpathForegroundService::class.java.name }

    /** Runs the service the app asked to start, as the system does. */
    private fun runStartedService(): OpenpathForegroundService {
        var start: Intent? = null
        waitFor("the Openpath service start") { start = nextServiceStart(); start != null }
        val controller = Robolectric.buildService(OpenpathForegroundService::class.java, start).create().startCommand(0, 1)
        services.add(controller)
        return controller.get()
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun foregroundServiceHoldsTheProvisionedUserUntilTheDataIsErased() {
        val doors = provisionFromTheTile()
        val service = runStartedService()

        assertTrue(service.hasUserOpal())
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("openpath-foreground"))
        assertNotNull(notifications.getNotificationChannel("openpath"))
        val running = shadowOf(service).lastForegroundNotification
        assertEquals("openpath-foreground", running.channelId)
        assertEquals("Host Service is running", running.extras.getString(Notification.EXTRA_TITLE))

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(900000L, alarm.interval)
        assertEquals(OpenpathAlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)

        // the user erases the data from My profile (the seed user's phone as registration recorded it):
        // the app stops the service, which the system then destroys, cleanly
        app.cbreConfig.run { saveUserDetails(userDetails.apply { deviceID = "demo-device" }) }
        val profile = StartPath.openTile(doors.requireActivity() as MainActivity, "my_profile", FragmentSetting::class.java).requireView()
        StartPath.touch(profile.findViewById(R.id.ll_parent_data))
        StartPath.touch(profile.findViewById(R.id.rl_clear_data))
        repeat(2) { StartPath.touch(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)) }
        waitFor("the app to start afresh") { shadowOf(app).nextStartedActivity?.component?.className == SplashActivity::class.java.name }
        assertTrue(generateSequence { shadowOf(app).nextStoppedService }.any { it.component?.className == OpenpathForegroundService::class.java.name })
        services.removeAt(0).destroy()
        assertNull(OpenpathForegroundService.getInstance())

        // a next registration starts it again for the user
        StartPath.closeAll()
        StartPath.startBackend()
        provisionFromTheTile()
        assertTrue(runStartedService().hasUserOpal())
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun doorInRangeOpensThroughTheServiceAndOneThatLeftRangeFails() {
        val doors = provisionFromTheTile()
        runStartedService()
        unlock(doors, "Garage", "Unlocked")

        // the user walked away from the Lobby's reader: nothing answers until the request times out
        core.setItems(listOf(OpenpathItem("entry", 1, "Garage", arrayListOf(41), true, false), OpenpathItem("entry", 2, "Lobby", arrayListOf(42), false, false)))
        unlock(doors, "Lobby", "Unlock failed", 60_000, connecting = true)
    }

    @Test
    fun cloudSyncFetchesTheLinksCredentialsAndMergesTheShadowState() {
        provisionFromTheTile()
        val service = runStartedService()
        val opal = core.userOpal
        waitFor("the cloud link") { log().contains("connected to mqtt") }
        assertTrue(CloudRequestManager(app).awsCredentialMap[opal]!![0].startsWith("ASIA"))

        // the access control unit reports its address; the cloud's shadow of it said it was online
        MqttClient.publishFromCloud("\$aws/things/opal_prod_helium_org_1_acu_1/shadow/update/documents",
            """{"state":{"reported":{"status":{"network":{"eth0":{"ipv4":"192.168.1.20"}}}}},"version":2}""")
        val shadows = OpenpathForegroundService::class.java.getDeclaredField("eventPayloads").apply { isAccessible = true }
        waitFor("the merged shadow") { (shadows.get(service) as SparseArray<*>)[1].toString().contains("192.168.1.20") }
        val status = ((shadows.get(service) as SparseArray<*>)[1] as JSONObject).getJSONObject("state").getJSONObject("reported").getJSONObject("status")
        assertTrue(status.getBoolean("online"))
        assertEquals("", status.getJSONObject("network").getJSONObject("eth0").getString("ipv6"))
    }

    @Test
    fun locationFixAtTheSiteEntersTheGeofence() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        provisionFromTheTile(listOf(OpenpathItem("entry", 1, "Garage", arrayListOf(41), false, false)))
        runStartedService()
        waitFor("the location updates") { FusedLocationStandIn.callbacks.isNotEmpty() }
        FusedLocationStandIn.fix(51.5054, -0.0235, 12f)
        StartPath.settle(300)

        // at the door its reader connects: the site is here; a fix 100 m on is inside its range
        core.setItems(listOf(OpenpathItem("entry", 1, "Garage", arrayListOf(41), true, false)))
        waitFor("the reader") { log().contains("TLS connected for reader 41") }
        FusedLocationStandIn.fix(51.5063, -0.0235, 12f)
        waitFor("the geofence") { log().contains("geofence enter") }
    }

    @Test
    fun readerOfTheUsersDoorsGetsThePhonesNfcAnswer() {
        provisionFromTheTile()
        val opal = core.userOpal
        val apdu = Robolectric.buildService(OpenpathApduService::class.java).create().get()
        val select = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, 0x07, 0xF0.toByte(), 0xAB.toByte(), 0xCD.toByte(), 0xEF.toByte(), 0x00, 0x00, 0x00, 0x00)
        assertArrayEquals(byteArrayOf(0x90.toByte(), 0x00), apdu.processCommandApdu(select, null))

        // reader 42 of the prod environment asks for the handshake
        val answer = apdu.processCommandApdu(byteArrayOf(0x01, 42, 0, 0, 0, 'p'.code.toByte()), null)
        val mobileId = (answer[2].toInt() and 0xFF shl 24) or (answer[3].toInt() and 0xFF shl 16) or (answer[4].toInt() and 0xFF shl 8) or (answer[5].toInt() and 0xFF)
        val handle = "$opal:mobile:$mobileId".toByteArray()
        assertArrayEquals(byteArrayOf(0x00, 0x04) + answer.copyOfRange(2, 6) + byteArrayOf(handle.size.toByte()) + handle, answer)
        assertTrue(mobileId > 0)

        // then reads the card file of the credential's application
        val nfc = CloudRequestManager(app).getNfcCredential(opal)
        val appId = Integer.parseInt(nfc.appId, 16)
        assertArrayEquals(byteArrayOf(0x91.toByte(), 0x00),
            apdu.processCommandApdu(byteArrayOf(0x5A, appId.toByte(), (appId shr 8).toByte(), (appId shr 16).toByte()), null))
        val file = apdu.processCommandApdu(byteArrayOf(0xBD.toByte(), nfc.fileNumber.toByte()), null)
        assertEquals(nfc.fileData.uppercase(), file.copyOf(file.size - 2).joinToString("") { "%02X".format(it) })

        val refused = byteArrayOf(0xFF.toByte())
        assertArrayEquals(refused, apdu.processCommandApdu(byteArrayOf(0x01, 43, 0, 0, 0, 'p'.code.toByte()), null))
        assertArrayEquals(refused, apdu.processCommandApdu(byteArrayOf(0x01, 42, 0, 0, 0, 'd'.code.toByte()), null))
        assertArrayEquals(refused, apdu.processCommandApdu(byteArrayOf(0x01, 42, 0), null))
    }

    @Test
    fun serviceComesBackAfterRebootAndOnItsAlarmUnlessScanningIsOff() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        StartPath.settle(50)
        assertEquals(null, nextServiceStart())

        provisionFromTheTile()
        runStartedService()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        StartPath.settle(50)
        assertNotNull(nextServiceStart())

        shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        StartPath.settle(50)
        assertNotNull(nextServiceStart())

        core.setForegroundServiceEnabled(false)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        StartPath.settle(50)
        assertEquals(null, nextServiceStart())
    }

    @Test
    fun serviceReportsTheLocationStatusAndPermissionsWhenLocationIsSwitchedOff() {
        provisionFromTheTile()
        runStartedService()
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setLocationEnabled(false)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        app.sendBroadcast(Intent("android.location.MODE_CHANGED"))
        StartPath.settle(50)

        val log = java.io.File(app.filesDir, "openpath.log").readText()
        // the location service is off; the permissions are checked as the phone has them
        assertTrue(log, log.contains("isLocationOn false hasLocationPermission true hasBackgroundLocationPermission true isPreciseLocationOn true"))
    }

    @Test
    fun doorWithAnAllegionLockOpensThroughTheLocksCloud() {
        core.setWirelessLock(3, "ALG-3")
        val doors = provisionFromTheTile(listOf(OpenpathItem("entry", 3, "Store room", arrayListOf(43), true, false)))
        val service = runStartedService()
        val opal = core.userOpal
        waitFor("the service's Allegion door") { service.allegionIds.get(3) == "ALG-3" }
        waitFor("the lock's right") { CloudRequestManager(app).searchAllegionDeviceMap(opal)["rightId"] != null }
        assertTrue(UserStore.isAllegionEnrolled(app, "titanium-preferences", opal))

        unlock(doors, "Store room", "Unlocked")
    }
}
