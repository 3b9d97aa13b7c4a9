package com.dalteza.fusionapplication.feature.braxos

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.type
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.altbeacon.beacon.Beacon
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Braxos elevator access from the "Elevator" tile, with the app's server and the Braxos cloud
 * played by the backend stand-in: the account check (BRX-01), confirming the details (BRX-02),
 * the PIN (BRX-03), linking the profile (BRX-04), calling an elevator (BRX-05) and ranging its
 * beacons (BRX-06).
 */
@RunWith(RobolectricTestRunner::class)
class BraxosAccessTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    /** The user has allowed what the elevator screen asks for: nearby devices and location all the time. */
    @Before fun allowPermissions() = shadowOf(StartPath.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    @After fun closeScreens() = StartPath.closeAll()

    private fun openElevatorTile(main: MainActivity) = StartPath.tapTile(main, StartPath.openMenu(main), "Elevator")

    /** BRX-01..04 with the right codes: the account check, the details, the PIN and the e-mail code. */
    private fun linkAccount(main: MainActivity): View {
        openElevatorTile(main)
        click(awaitScreen(main, BraxosConfirmDetailsFragment::class.java).requireView(), R.id.confirm)
        val pin = awaitScreen(main, BraxosPinFragment::class.java).requireView()
        type(main, R.id.pin_entry, "246810")
        click(pin, R.id.register)
        val linking = awaitScreen(main, BraxosProfileLinkingFragment::class.java).requireView()
        type(main, R.id.link_code_entry, "135790")
        click(linking, R.id.link_code_btn)
        return awaitScreen(main, BraxosElevatorFragment::class.java).requireView()
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).flatMap { visibleTexts(list.getChildAt(it)) }

    private fun dialogTexts(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .flatMap { dialog -> dialog.dialog?.window?.decorView?.let { visibleTexts(it) } ?: emptyList() }

    /**
     * BRX-01..04: a user without a Braxos account confirms their details, is refused a wrong PIN
     * and then a wrong e-mail code, and with the right ones reaches the elevator screen.
     */
    @Test
    fun newUserVerifiesWithThePinAndLinksTheProfile() {
        val main = StartPath().openMain()
        openElevatorTile(main)
        val confirm = awaitScreen(main, BraxosConfirmDetailsFragment::class.java).requireView()
        assertTrue(visibleTexts(confirm).contains("Not your details? My profile"))
        click(confirm, R.id.confirm)

        val pin = awaitScreen(main, BraxosPinFragment::class.java).requireView()
        assertTrue(visibleTexts(pin).contains("Didn't receive a PIN? Resend"))
        type(main, R.id.pin_entry, "000000")
        click(pin, R.id.register)
        waitFor("the PIN refusal", main) { visibleTexts(pin).contains(main.getString(R.string.braxos_incorrect_pin)) }
        type(main, R.id.pin_entry, "246810")
        click(pin, R.id.register)

        val linking = awaitScreen(main, BraxosProfileLinkingFragment::class.java).requireView()
        assertTrue(visibleTexts(linking).contains("Don't have access to this email? Contact support"))
        type(main, R.id.link_code_entry, "111111")
        click(linking, R.id.link_code_btn)
        waitFor("the code refusal", main) { visibleTexts(linking).contains(main.getString(R.string.braxos_link_your_account_error)) }
        type(main, R.id.link_code_entry, "135790")
        click(linking, R.id.link_code_btn)
        awaitScreen(main, BraxosElevatorFragment::class.java)
    }

    /** An elevator beacon as ranging reports it: a strong signal is 1 m away, a weak one 30 m. */
    private fun beacon(major: Int, minor: Int, near: Boolean): Beacon {
        Beacon.setDistanceCalculator { _, rssi -> if (rssi > -60) 1.0 else 30.0 }
        return Beacon.Builder().setId1("c25e8ed8-5ada-47ed-8e09-6970aee05c05").setId2(major.toString())
            .setId3(minor.toString()).setRssi(if (near) -50 else -90).setTxPower(-59).build()
            .apply { lastCycleDetectionTimestamp = System.currentTimeMillis() }
    }

    /**
     * BRX-05, BRX-06: the elevator screen starts beacon ranging; of the ranged beacons only the
     * elevator in range is kept, its floors are offered, and the chosen one gets a car.
     */
    @Test
    fun linkedUserCallsAnElevatorToTheChosenFloor() {
        val app = StartPath.app()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val main = StartPath().openMain()
        val list = linkAccount(main).findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(app.liftOffBeaconManager.started)

        // The radio: AltBeacon hands the ranged beacons to the app's range notifier
        app.liftOffBeaconManager.didRangeBeaconsInRegion(listOf(beacon(0x6401, 0x0203, true), beacon(0x6402, 0x0405, false)), null)
        assertEquals(listOf("64010203"), app.liftOffBeaconManager.braxosBeacons.map { it.hmac })
        waitFor("the elevator panel", main) { rows(list).contains("G") }

        click(list, R.id.to_floor)
        waitFor("the floors", main) { dialogTexts(main).contains("2") }
        val floors = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.window!!.decorView
        tap(floors, "2")
        waitFor("the chosen floor", main) { rows(list).contains("2") }
        click(list, R.id.call)
        waitFor("the elevator on its way", main) { dialogTexts(main).any { it.contains("floor 2") } }
    }

    /**
     * BRX-01: once the account's refresh token is replaced (the user linked another phone), the
     * tile sends the user back to confirm their details, under the access expired notice.
     */
    @Test
    fun supersededRefreshTokenCountsAsExpired() {
        val main = StartPath().openMain()
        linkAccount(main)
        BackendProbe.user(server, "u1").getAsJsonObject("braxos").addProperty("refreshToken", "issued-to-another-phone")

        openElevatorTile(main)
        waitFor("the expired notice", main) { dialogTexts(main).contains(main.getString(R.string.access_expired_title)) }
        awaitScreen(main, BraxosConfirmDetailsFragment::class.java)
    }

    /** BRX-05: with Bluetooth off the elevator panel gives way to the Bluetooth warning. */
    @Test
    fun bluetoothOffReplacesTheElevatorPanelWithItsWarning() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val main = StartPath().openMain()
        val list = linkAccount(main).findViewById<RecyclerView>(R.id.recyclerview)
        waitFor("the Bluetooth warning", main) { rows(list).contains("Enable Bluetooth") }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
