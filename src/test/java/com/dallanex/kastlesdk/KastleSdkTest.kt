package com.dallanex.kastlesdk

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.externalrequest.AppFirebaseMessagingService
import com.dalteza.fusionapplication.feature.dallanex.new_pin.DallanexNewPinFragment
import com.dalteza.fusionapplication.feature.dallanex.pin_entry.DallanexOtpEntryFragment
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresencePresenter
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegisterFragment
import com.dalteza.fusionapplication.feature.dallanex.success_screen.DallanexSuccessFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel
import com.dallanex.kastlesdk.services.api.KSAllegionOfflineTourCredentialAPI
import com.dallanex.kastlesdk.services.api.KSAllegionTourDataService
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourCredentialResponse
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Dallanex SDK part of the first commit as the app drives it from the "Dallanex access" tile: the BLE
 * engine scans for the readers the cloud lists, connects over GATT and writes the card; a prospect's Allegion lock is
 * toured with credentials from the cloud or from the phone's store that the touring job fills, and opens on its
 * answer to the unlock (a tour the lock never confirms fails after 30 s, unopened); a lift gate's call goes to the cloud, whose refusal the engine hands to the door screen.
 * Readers and locks are devices (NearbyReaders); the cloud is the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class KastleSdkTest {
    private lateinit var server: BackendServer
    private val prospect = "pat.prospect@northwind.test"

    @Before
    fun setUp() {
        server = StartPath.startBackend()
        NearbyReaders.readyPhone()
    }

    @After
    fun tearDown() = NearbyReaders.leave()

    private fun <T : Fragment> screen(main: MainActivity, type: Class<T>) = awaitScreen(main, type).requireView()

    private fun enter(view: View, id: Int, text: String) = view.findViewById<EditText>(id).setText(text)

    private fun emailedPin(email: String): String =
        BackendProbe.emails(server).map { it.asJsonObject }.last { it.get("to").asString == email }.get("pin").asString

    /** Registration from the tile (work e-mail, the e-mailed PIN, app PIN 2468), then the door screen. */
    private fun register(main: MainActivity, email: String = "dana@northwind.test", beforeAppPin: () -> Unit = {}) {
        val start = StartPath.openTile(main, "dallanex_building_access", DallanexRegisterFragment::class.java).requireView()
        enter(start, R.id.etCompanyEmail, email)
        click(start, R.id.btnContinue)
        val otp = screen(main, DallanexOtpEntryFragment::class.java)
        enter(otp, R.id.etPinEntry, emailedPin(email))
        click(otp, R.id.btnContinue)
        val newPin = screen(main, DallanexNewPinFragment::class.java)
        beforeAppPin()
        enter(newPin, R.id.etPinEntry, "2468")
        enter(newPin, R.id.etConfirmPinEntry, "2468")
        click(newPin, R.id.btnRegister)
        click(screen(main, DallanexSuccessFragment::class.java), R.id.btnStartUsing)
        awaitScreen(main, DallanexPresenceFragment::class.java)
    }

    private fun waitForText(main: MainActivity, text: String) = waitFor("\"$text\"", main) { visibleTexts(main).contains(text) }

    /** Waits for the door's failure text and tells whether "Unlocked - Door" showed on the way. */
    private fun shownUnlockedBefore(main: MainActivity, failure: String, ms: Long = 10_000): Boolean {
        var shownUnlocked = false
        waitFor("\"$failure\"", main, ms) {
            shownUnlocked = shownUnlocked || visibleTexts(main).contains("Unlocked - Door")
            visibleTexts(main).contains(failure)
        }
        return shownUnlocked
    }

    private fun tour(): JsonObject =
        JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject.getAsJsonObject("dallanex").getAsJsonArray("tours")[0].asJsonObject

    /** The show suite lock, toured with the seed's key; it checks the AUTH and the UNLOCK against the prospect's card. */
    private fun showSuite(rssi: Int = -50, opens: Boolean = true, configures: Boolean = true): NearbyReaders.Lock = tour().let {
        NearbyReaders.lock("ALG2001", "AA:BB:CC:00:20:01", rssi, it.get("temp_key").asString, "4B011006",
            it.getAsJsonArray("security_tokens")[0].asString, opens, configures)
    }

    /** The phone's store of tour credentials, as the SDK reads it offline. */
    private fun storedTour(main: MainActivity, readerId: Int): KSServiceResponse {
        var answer: KSServiceResponse? = null
        KSAllegionOfflineTourCredentialAPI({ answer = it }, readerId).execute()
        waitFor("the phone's store", main) { answer != null }
        return answer!!
    }

    /** The touring job as the system runs it, to its end. */
    private fun runTouringJob(main: MainActivity) {
        val synced = BackendProbe.kastleRequests(server).count { it.asJsonObject.get("path").asString == "Sdk/api/AllegionLockTour" }
        Robolectric.buildService(KSAllegionTourDataService::class.java).create().get().onStartJob(null)
        waitFor("the tour credentials stored", main) {
            BackendProbe.kastleRequests(server).count { it.asJsonObject.get("path").asString == "Sdk/api/AllegionLockTour" } > synced &&
                (storedTour(main, 2001) as KSAllegionTourCredentialResponse).data?.credentialData?.firstOrNull() != null
        }
    }

    @Test
    fun theEngineWritesThePhonesCardToTheReaderTapped() {
        val entrance = NearbyReaders.reader("DLX1001", "AA:BB:CC:00:10:01", -50)
        val stairs = NearbyReaders.reader("DLX1002", "AA:BB:CC:00:10:02", -75)
        val main = StartPath().openMain()
        register(main)
        waitForText(main, "Main Entrance")
        click(main, R.id.btnUnlock)
        waitForText(main, "Unlocked - Door")

        // the PKOC record: tag 1, length, the virtual card the cloud issued
        assertEquals(listOf(1, 8) + "4B011005".map { it.code }, entrance.credentials.single().map { it.toInt() })
        assertEquals(0, stairs.connections)
    }

    @Test
    fun aProspectToursAnAllegionLockWithTheCloudsCredentialsThenItOpens() {
        val lock = showSuite()
        val main = StartPath().openMain()
        register(main, prospect)
        waitForText(main, "Show Suite")
        click(main, R.id.btnUnlock)
        waitForText(main, "Unlocked - Door")

        // toured, then opened in a second session on the lock's answer to the UNLOCK
        assertEquals(listOf(true, true), lock.authentications)
        assertEquals(1, lock.configurations.size)
        assertEquals(listOf(true), lock.unlocks)
        val asked = BackendProbe.kastleRequests(server).last { it.asJsonObject.get("path").asString == "Sdk/api/AllegionLockTour" }
        assertEquals("4B011006", asked.asJsonObject.getAsJsonObject("body").get("DeviceUniqueId").asString)
    }

    @Test
    fun tourCredentialsAreOnlyForBookedLocksAndWorkOfflineOnceStored() {
        NearbyReaders.lock("ALG2002", "AA:BB:CC:00:20:02", -50, "00", "00", "00")
        val main = StartPath().openMain()
        register(main, prospect)
        waitForText(main, "Roof Terrace")
        click(main, R.id.btnUnlock)
        waitForText(main, "Your tour access for this lock is not valid.")

        val lock = showSuite(-45)
        runTouringJob(main)
        // the cloud out of reach: the lock is toured from the phone's store
        server.stop()
        waitForText(main, "Show Suite")
        click(main, R.id.btnUnlock)
        waitForText(main, "Unlocked - Door")
        assertEquals(listOf(true), lock.unlocks)
    }

    @Test
    fun aLockThatDoesNotOpenOnTheUnlockIsNotShownUnlocked() {
        val lock = showSuite(opens = false)
        val main = StartPath().openMain()
        register(main, prospect)
        waitForText(main, "Show Suite")
        click(main, R.id.btnUnlock)
        assertFalse(shownUnlockedBefore(main, "Lock access failed"))
        assertEquals(1, lock.configurations.size)
        assertEquals(listOf(true), lock.unlocks)
    }

    @Test
    fun aTourTheLockNeverConfirmsFailsAfterThirtySecondsAndIsNotOpened() {
        val lock = showSuite(configures = false)
        val main = StartPath().openMain()
        register(main, prospect)
        waitForText(main, "Show Suite")
        click(main, R.id.btnUnlock)
        assertFalse(shownUnlockedBefore(main, "Your tour access could not be sent to the lock.", 45_000))
        assertEquals(1, lock.configurations.size)
        assertTrue(lock.unlocks.isEmpty())
    }

    @Test
    fun theTouringJobRunsAtOnceAfterStartAndKeepsATouredLockOpeningWithoutANewTour() {
        val lock = showSuite()
        val main = StartPath().openMain()
        assertEquals(9003, storedTour(main, 2001).error.code)
        register(main, prospect)

        val job = (StartPath.app().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(1009, job.id)
        assertEquals(KSAllegionTourDataService::class.java.name, job.service.className)
        assertEquals(1L, job.maxExecutionDelayMillis)
        assertTrue(job.isPersisted)
        runTouringJob(main)

        waitForText(main, "Show Suite")
        click(main, R.id.btnUnlock)
        waitForText(main, "Unlocked - Door")
        val opened = System.currentTimeMillis()
        assertEquals(1, lock.configurations.size)

        // the next sync finds the same tour, so the lock stays toured and opens at once (the engine lets a lock
        // open again 10 s after it last opened)
        runTouringJob(main)
        waitFor("the lock to be ready again", main, 15_000) { System.currentTimeMillis() > opened + 10_500 }
        waitForText(main, "In range - Door")
        click(main, R.id.btnUnlock)
        waitFor("the lock to open again", main) { visibleTexts(main).contains("Unlocked - Door") }
        assertEquals(1, lock.configurations.size)
        assertEquals(listOf(true, true), lock.unlocks)
    }

    @Test
    fun withoutANetworkTheTouringJobWaitsForOne() {
        val main = StartPath().openMain()
        register(main, prospect) {
            shadowOf(StartPath.app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        }
        val job = (StartPath.app().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(1009, job.id)
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.networkType)
    }

    @Test
    fun aLiftLobbyGateOpensAndCallsTheLift() {
        val gate = NearbyReaders.reader("DLX1003", "AA:BB:CC:00:10:03", -50)
        val main = StartPath().openMain()
        register(main)
        waitForText(main, "Lift Lobby Gates")
        assertTrue(visibleTexts(main).contains("In range - Turnstile"))
        click(main, R.id.btnUnlock)
        waitForText(main, "Unlocked - Turnstile")
        assertEquals(1, gate.credentials.size)
        waitFor("the lift call", main) { liftCalls().isNotEmpty() }
        // from the gate to the building's default floor
        assertEquals(listOf(1003, 4), liftCalls().single().let { listOf(it.get("ReaderId").asInt, it.get("FloorNumber").asInt) })
    }

    private fun liftCalls() = BackendProbe.kastleRequests(server).map { it.asJsonObject }
        .filter { it.get("path").asString == "Sdk/api/CallElevator" }.map { it.getAsJsonObject("body") }

    /** The reader error the door screen last received (its presenter keeps it; the screen shows touring errors only). */
    private fun doorScreenError(main: MainActivity): KSBLEReaderErrorModel? {
        val presenter = DallanexPresenceFragment::class.java.getDeclaredField("presenter").apply { isAccessible = true }
            .get(awaitScreen(main, DallanexPresenceFragment::class.java))
        return DallanexPresencePresenter::class.java.getDeclaredField("dallanexErrorModel").apply { isAccessible = true }
            .get(presenter) as KSBLEReaderErrorModel?
    }

    @Test
    fun aLiftCallTheCloudRefusesGivesTheDoorScreenTheEnginesElevatorError() {
        server = StartPath.startBackend { seed ->
            seed.getAsJsonObject("dallanex").getAsJsonArray("readers").map { it.asJsonObject }.first { it.get("readerId").asInt == 1003 }
                .addProperty("touchlessElevatorSupportedForBuilding", false)
        }
        NearbyReaders.reader("DLX1003", "AA:BB:CC:00:10:03", -50)
        val main = StartPath().openMain()
        register(main)
        waitForText(main, "Lift Lobby Gates")
        click(main, R.id.btnUnlock)
        waitFor("the elevator error", main) { doorScreenError(main)?.errorCode == 103 }
        assertEquals(main.getString(R.string.elevator_has_not_touch_less_subscription_error), doorScreenError(main)!!.errorMessage)
    }

    @Test
    fun registrationSendsTheSdksRequestModelsAndTakesTheCardholderDetails() {
        val main = StartPath().openMain()
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-7")
        register(main)

        val sent = BackendProbe.kastleRequests(server).map { it.asJsonObject }
        val email = sent.first { it.get("path").asString == "Sdk/api/RegisterUser" }.getAsJsonObject("body")
        assertEquals("dana@northwind.test", email.get("EmailId").asString)
        assertEquals("1", email.get("UserType").asString)
        assertEquals("fcm-token-7", email.get("DeviceRegistrationID").asString)
        val pin = sent.first { it.get("path").asString == "Sdk/api/RegisterUserWithPin" }.getAsJsonObject("body")
        assertEquals(emailedPin("dana@northwind.test"), pin.get("TemporaryPin").asString)
        assertTrue(pin.get("DeviceOS").asString.startsWith("Android"))
        assertEquals(listOf("Dana", "Demo"), SharedPrefWrapper(main).dallanexUserModel!!.let { listOf(it.firstName, it.lastName) })
    }
}
