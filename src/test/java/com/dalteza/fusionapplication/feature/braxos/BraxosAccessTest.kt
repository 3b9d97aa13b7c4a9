package com.dalteza.fusionapplication.feature.braxos

import android.Manifest
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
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
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.service.ScanJob
import org.altbeacon.beacon.simulator.BeaconSimulator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowApplicationPackageManager
import java.lang.reflect.Modifier

/**
 * Braxos elevator access from the "Elevator" tile, with the app's server and the Braxos cloud
 * played by the backend stand-in: the account check, confirming the details,
 * the PIN, linking the profile, calling an elevator and ranging its
 * beacons.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BraxosAccessTest {

    private lateinit var server: BackendServer

    /**
     * The phone before the app starts (the app starts lazily here): it has Bluetooth LE, as the
     * app's start then finds it (Robolectric's phone lists no such feature, and AltBeacon ignores
     * the app's bind without it), and AltBeacon's state is a new process's. Then the backend, and
     * what the user has allowed the elevator screen: nearby devices and location all the time.
     */
    @Before fun startPhone() {
        ShadowApplicationPackageManager().setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        altBeaconProcess()
        server = StartPath.startBackend()
        shadowOf(StartPath.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    @After fun leave() {
        StartPath.closeAll()
        scanJob?.onStopJob(JobParameters(null, null, 0, null, null, null, 0, false, false, false, null, null, null))
        altBeaconProcess()
    }

    /**
     * AltBeacon's process-wide singletons (and beacon simulator) as a process starts without them:
     * Robolectric keeps one process for many tests, and a singleton holds the app it first met.
     */
    private fun altBeaconProcess() {
        listOf("org.altbeacon.beacon.BeaconManager", "org.altbeacon.beacon.service.ScanJobScheduler", "org.altbeacon.beacon.service.MonitoringStatus")
            .map { Class.forName(it) }.forEach { singleton ->
                singleton.declaredFields.single { Modifier.isStatic(it.modifiers) && it.type == singleton }.apply { isAccessible = true }.set(null, null)
            }
        BeaconManager.setBeaconSimulator(null)
    }

    /** AltBeacon's scan job, once the phone's job scheduler started it. */
    private var scanJob: ScanJob? = null

    /** The phone's job scheduler (Robolectric's only records jobs): the scan job AltBeacon asks for at once is started. */
    private fun runScanJobs() {
        val scheduler = StartPath.app().getSystemService(JobScheduler::class.java)
        scheduler.allPendingJobs.filter { !it.isPeriodic }.forEach { job ->
            scheduler.cancel(job.id)
            val service = scanJob ?: Robolectric.buildService(ScanJob::class.java).create().get().also { scanJob = it }
            service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
        }
    }

    private fun openElevatorTile(main: MainActivity) = StartPath.tapTile(main, StartPath.openMenu(main), "Elevator")

    /** With the right codes: the account check, the details, the PIN and the e-mail code. */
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
     * A user without a Braxos account confirms their details, gets the PIN by text to
     * their mobile number, is refused a wrong PIN and then a wrong e-mail code, and with the right
     * ones reaches the elevator screen.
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
        // the Resend link's sheet sends a new PIN from its button
        val link = pin.findViewById<TextView>(R.id.resend)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        val resend = awaitScreen(main, BraxosResendPinBottomSheet::class.java)
        StartPath.touch(resend.requireView().findViewById(R.id.resend_pin_resend))
        waitFor("the sheet closed", main) { !resend.isAdded }
        waitFor("the PIN's text", main) { BackendProbe.texts(server).size() > 0 }
        val text = BackendProbe.texts(server).last().asJsonObject
        assertEquals("+447700900001", text.get("to").asString)
        type(main, R.id.pin_entry, "000000")
        click(pin, R.id.register)
        waitFor("the PIN refusal", main) { visibleTexts(pin).contains(main.getString(R.string.braxos_incorrect_pin)) }
        type(main, R.id.pin_entry, text.get("pin").asString)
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

    /** An elevator beacon heard now: a strong signal comes from next to the phone, a weak one from across the floor. */
    private fun beacon(major: Int, minor: Int, near: Boolean): Beacon =
        Beacon.Builder().setId1("c25e8ed8-5ada-47ed-8e09-6970aee05c05").setId2(major.toString())
            .setId3(minor.toString()).setRssi(if (near) -50 else -95).setTxPower(-59).build()
            .apply { lastCycleDetectionTimestamp = System.currentTimeMillis() }

    /**
     * Two elevators' beacons around the phone reach the elevator screen through
     * AltBeacon (its beacon simulator is the radio; the app runs as the debug build a test is):
     * the region bootstrap finds the phone inside the elevators' region and starts ranging; of
     * the ranged beacons only the elevator in range is kept, its floors are offered, and the
     * chosen one gets a car.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun linkedUserCallsAnElevatorToTheChosenFloor() {
        val app = StartPath.app()
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        BeaconManager.setBeaconSimulator(BeaconSimulator { listOf(beacon(0x6401, 0x0203, true), beacon(0x6402, 0x0405, false)) })
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val main = StartPath().openMain()
        val list = linkAccount(main).findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(app.liftOffBeaconManager.started)

        waitFor("the elevator panel", main, 30_000) { runScanJobs(); rows(list).contains("G") }
        assertEquals(listOf("64010203"), app.liftOffBeaconManager.braxosBeacons.map { it.hmac })

        // the panel reads from floor, to floor, then its buttons
        assertTrue(rows(list).windowed(7).contains(listOf("From", "G", "To", "Select a floor", "Call elevator", "Refresh", "Contact support")))
        StartPath.touch(list.findViewById(R.id.to_floor))
        waitFor("the floors", main) { dialogTexts(main).contains("2") }
        val floors = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.window!!.decorView
        tap(floors, "2")
        waitFor("the chosen floor", main) { rows(list).contains("2") }
        StartPath.touch(list.findViewById(R.id.call))
        waitFor("the elevator on its way", main) { dialogTexts(main).any { it.contains("floor 2") } }
    }

    /**
     * Once the account's refresh token is replaced (the user linked another phone), the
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

    /** With Bluetooth off the elevator panel gives way to the Bluetooth warning. */
    @Test
    fun bluetoothOffReplacesTheElevatorPanelWithItsWarning() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val main = StartPath().openMain()
        val list = linkAccount(main).findViewById<RecyclerView>(R.id.recyclerview)
        waitFor("the Bluetooth warning", main) { rows(list).contains("Enable Bluetooth") }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
