package com.dalteza.fusionapplication.feature.openpath

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.SwitchSettingAdapterItem
import com.dalteza.fusionapplication.feature.settings.FragmentSetting
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.norvevik.mobileaccesscore.OpenpathForegroundService
import com.norvevik.mobileaccesscore.OpenpathItem
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Openpath access from the "Openpath access" tile: the building's token from the app's
 * server provisions the user and the doors in range are listed by name (a door opens
 * through the core's service, OpenpathServiceTest), scanning for doors is switched off in the
 * settings sheet, and erasing the user's data unprovisions Openpath. The Openpath cloud's doors are
 * the core stand-in's, fed here; Bluetooth and location are the user's phone.
 */
// A tall screen, so every door of the list is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class OpenpathAccessTest {
    private val core = OpenpathMobileAccessCore.getInstance()

    @Before fun startBackend() {
        StartPath.startBackend()
    }

    @After fun leave() {
        StartPath.closeAll()
        StartPath.app().mobileAccessServiceManager.openpathManager.run { unprovision(); unbind() }
        core.setItems(emptyList())
    }

    private fun door(id: Int, name: String, inRange: Boolean) = OpenpathItem("entry", id, name, arrayListOf(40 + id), inRange, false)

    /** The user's phone: Bluetooth and location on, and the app allowed to use them. */
    private fun phoneReady() {
        val app = StartPath.app()
        shadowOf(app).grantPermissions(*AppConsts.BLUETOOTH_PERMISSIONS_S)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    /** Taps the Openpath tile; the check screen gives way to the door list once the user is provisioned. */
    private fun openDoors(main: MainActivity): OpenpathListDoorsFragment {
        val tile = StartPath.app().cbreConfig.appMenuData.first { it.action == "openpath_building_access" }
        StartPath.tapTile(main, StartPath.openMenu(main), tile.title)
        val doors = StartPath.awaitScreen(main, OpenpathListDoorsFragment::class.java)
        waitFor("the doors", main) { visibleTexts(doors.requireView()).contains("Garage") }
        return doors
    }

    @Test
    fun buildingTokenProvisionsTheUserAndTheDoorsInRangeAreListedByName() {
        core.setItems(listOf(door(2, "Lobby", true), door(1, "Garage", true), door(3, "Roof", false)))
        val main = StartPath().openMain()
        phoneReady()

        val doors = openDoors(main)
        assertEquals(listOf("Doors in range", "Garage", "Lobby"),
            visibleTexts(doors.requireView().findViewById(R.id.cardsList)).filter { it in setOf("Doors in range", "Garage", "Lobby", "Roof") })
        assertTrue(StartPath.app().mobileAccessServiceManager.openpathManager.isProvisioned())
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun scanForDoorsSwitchedOffStopsTheBackgroundService() {
        core.setItems(listOf(door(1, "Garage", true)))
        val main = StartPath().openMain()
        phoneReady()
        val doors = openDoors(main)
        assertTrue(core.isForegroundServiceEnabled)

        click(doors.requireView(), R.id.menu_icon)
        val sheet = StartPath.awaitScreen(main, OpenpathSettingsBottomSheet::class.java)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.settingsList)!!
        waitFor("the settings", main) { (list.adapter as ItemAdapter?)?.items?.isNotEmpty() == true }
        val scan = (list.adapter as ItemAdapter).items.filterIsInstance<SwitchSettingAdapterItem>().single()
        assertTrue(scan.isEnabled)
        assertTrue(visibleTexts(list).contains("Scanning for doors is on."))
        StartPath.touch(list.findViewById(R.id.customSwitch))

        waitFor("scanning off", main) { !core.isForegroundServiceEnabled && visibleTexts(list).contains("Scanning for doors is off.") }
        val stopped = generateSequence { shadowOf(StartPath.app()).nextStoppedService }
            .any { it.component?.className == OpenpathForegroundService::class.java.name }
        assertTrue(stopped)
        // the cross in the sheet's corner closes it
        StartPath.touch(sheet.requireView().findViewById(R.id.closeBtn))
        waitFor("the sheet closed", main) { !sheet.isAdded }
    }

    @Test
    fun erasingTheUsersDataUnprovisionsOpenpath() {
        core.setItems(listOf(door(1, "Garage", true)))
        val main = StartPath().openMain()
        phoneReady()
        openDoors(main)
        val manager = StartPath.app().mobileAccessServiceManager.openpathManager
        val opal = core.userOpal
        assertTrue(manager.isProvisioned())
        // the seed user's phone as registration recorded it
        StartPath.app().cbreConfig.run { saveUserDetails(userDetails.apply { deviceID = "demo-device" }) }

        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        click(profile, R.id.rl_clear_data)
        repeat(2) {
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            StartPath.settle(50)
        }
        waitFor("Openpath unprovisioned", main) { !manager.isProvisioned() }

        val prefs = StartPath.app().getSharedPreferences("titanium-preferences", 0)
        assertFalse(prefs.getString("userOpals", "")!!.contains(opal))
        assertEquals("", prefs.getString("activeUserOpal", ""))
        assertFalse(manager.hasTriggeredSync())
    }
}
