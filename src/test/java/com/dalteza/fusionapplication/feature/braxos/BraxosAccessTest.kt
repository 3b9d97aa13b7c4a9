package com.dalteza.fusionapplication.feature.braxos

import androidx.lifecycle.LiveData
import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.di.ApplicationModule
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessErrorAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.altbeacon.beacon.Beacon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Braxos elevator access (BRX-01..06) through the app's repository, view models and beacon manager,
 * with the app's server and the Braxos cloud played by the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BraxosAccessTest {
    private val app: CbreApplication = AccessTestSupport.signIn()
    private val module = ApplicationModule()
    private val gson: Gson = module.provideGson()
    private val prefs: SharedPrefWrapper = module.provideSharedPrefWrapper(app)
    private val repository = BraxosRepository(
        module.provideBraxosHostService(AccessTestSupport.hostRetrofit(app)),
        module.provideBraxosApiService(
            module.provideBraxosRetrofit(
                AccessTestSupport.server.braxosUrl(),
                module.provideBraxosOkHttpClient(
                    module.provideOkHttpClientBuilder(module.provideHttpLoggingInterceptor(), app), prefs, gson
                )
            )
        ),
        gson
    )

    @Before
    fun freshBraxosAccount() {
        val user = BackendProbe.user(AccessTestSupport.server, "u1")
        user.remove("braxos")
        user.remove("braxos_code")
    }

    private fun <T> LiveData<T>.awaitValue(done: (T?) -> Boolean): T? {
        observeForever { }
        assertTrue("no matching value", AccessTestSupport.waitUntil { done(value) })
        return value
    }

    /** Verification (BRX-02), PIN (BRX-03) and profile linking (BRX-04) as the screens run them. */
    private fun register() = runBlocking {
        repository.verifyUser("1")
        AccessTestSupport.waitUntil { repository.userVerificationFlow.value is Resource.Success }
        repository.verifyPin(prefs, "1", "246810")
        repository.updateProfile(BraxosProfile(email = "dana@northwind.test", firstName = "Dana", lastName = "Demo"))
    }

    @Test
    fun provisioningSendsAnUnregisteredUserToVerificationAndARegisteredOneOn() {
        val viewModel = BraxosProvisioningViewModel(prefs, repository)
        viewModel.provision()
        val unregistered = viewModel.provisionLiveData.awaitValue { it is Resource.Failure }
        assertTrue((unregistered as Resource.Failure).throwable is BraxosNotRegisteredException)

        register()
        viewModel.resetProvisionFlow()
        viewModel.provision()
        viewModel.provisionLiveData.awaitValue { it is Resource.Success }
        assertEquals("Dana", getStoredBraxosProfile(prefs, gson)?.firstName)
    }

    @Test
    fun supersededRefreshTokenCountsAsExpired() {
        register()
        val old = prefs.readAuthState(BRAXOS_PROVIDER_NAME)
        val viewModel = BraxosProvisioningViewModel(prefs, repository)
        viewModel.provision()
        viewModel.provisionLiveData.awaitValue { it is Resource.Success }

        prefs.saveAuthState(BRAXOS_PROVIDER_NAME, old)
        viewModel.resetProvisionFlow()
        viewModel.provision()
        val expired = viewModel.provisionLiveData.awaitValue { it is Resource.Failure }
        assertTrue((expired as Resource.Failure).throwable is BraxosRefreshTokenExpiredException)
    }

    @Test
    fun verificationRequestShowsProgressThenSucceedsOrFailsWithTheServersReason() {
        val viewModel = BraxosProvisioningViewModel(prefs, repository)
        val busy = ArrayList<Boolean>()
        viewModel.userVerificationStatusLiveData.observeForever { busy.add(it) }

        viewModel.verifyUser("1")
        viewModel.userVerificationLiveData.awaitValue { it is Resource.Success }
        assertTrue(AccessTestSupport.waitUntil { busy.lastOrNull() == false })

        viewModel.resetUserVerificationFlow()
        viewModel.verifyUser("99")
        val failed = viewModel.userVerificationLiveData.awaitValue { it is Resource.Failure }
        assertEquals(404 to "Unknown building 99", ((failed as Resource.Failure).throwable as BraxosException).error)
    }

    @Test
    fun wrongPinIsAnInvalidCodeAndTheRightOneStoresTokensAndAsksForLinking() {
        val viewModel = BraxosPinViewModel(prefs, repository)
        repository.verifyUser("1")
        AccessTestSupport.waitUntil { repository.userVerificationFlow.value is Resource.Success }

        viewModel.verifyPin("1", "000000")
        val wrong = viewModel.status.awaitValue { it is Resource.Failure }
        assertTrue((wrong as Resource.Failure).throwable is BraxosInvalidLinkingCodeException)

        viewModel.verifyPin("1", "246810")
        val right = viewModel.status.awaitValue { it is Resource.Failure && it.throwable !is BraxosInvalidLinkingCodeException }
        assertTrue((right as Resource.Failure).throwable is BraxosProfileNotMatchedException)
        assertNotNull(getStoredBraxosTokens(prefs, gson)?.accessToken)
    }

    @Test
    fun linkingSendsTheAppUsersDetailsAndChecksTheEmailCode() {
        runBlocking {
            repository.verifyUser("1")
            AccessTestSupport.waitUntil { repository.userVerificationFlow.value is Resource.Success }
            repository.verifyPin(prefs, "1", "246810")
        }
        val viewModel = BraxosProfileLinkingViewModel(app.cbreConfig, repository)

        viewModel.updateProfile()
        val updated = viewModel.updateStatus.awaitValue { it !is Resource.Loading && it != null }
        assertEquals("Demo", (updated as Resource.Success).data?.lastName)

        viewModel.submitLinkingCode("111111")
        val wrong = viewModel.submitStatus.awaitValue { it is Resource.Failure }
        assertTrue((wrong as Resource.Failure).throwable is BraxosInvalidLinkingCodeException)
        viewModel.submitLinkingCode("135790")
        viewModel.submitStatus.awaitValue { it is Resource.Success }
    }

    /** An elevator beacon as ranging reports it: a strong signal is 1 m away, a weak one 30 m. */
    private fun beacon(major: Int, minor: Int, near: Boolean): Beacon {
        Beacon.setDistanceCalculator { _, rssi -> if (rssi > -60) 1.0 else 30.0 }
        return Beacon.Builder().setId1("c25e8ed8-5ada-47ed-8e09-6970aee05c05").setId2(major.toString())
            .setId3(minor.toString()).setRssi(if (near) -50 else -90).setTxPower(-59).build()
            .apply { lastCycleDetectionTimestamp = System.currentTimeMillis() }
    }

    @Test
    fun rangingKeepsOnlyElevatorBeaconsInRange() {
        val manager = app.liftOffBeaconManager
        manager.braxosBeacons.clear()
        manager.addBeacons(listOf(beacon(0x6401, 0x0203, true), beacon(0x6402, 0x0405, false)))

        assertEquals(1, manager.braxosBeacons.size)
        val kept = manager.braxosBeacons.first()
        assertEquals("64010203", kept.hmac)
        assertEquals("100", kept.battery)
    }

    @Test
    fun nearestElevatorShowsItsFloorsAndCallsACarToTheChosenOne() {
        register()
        val manager = app.liftOffBeaconManager
        manager.braxosBeacons.clear()
        manager.addBeacons(listOf(beacon(0x6401, 0x0203, true)))
        val viewModel = BraxosElevatorViewModel(repository, manager, app)

        viewModel.refreshBeacons()
        val items = viewModel.items.awaitValue { list -> list?.any { it is BraxosElevatorItem } == true }
        val panel = items!!.first { it is BraxosElevatorItem } as BraxosElevatorItem
        assertEquals("G", panel.fromLevel?.floorMarking)
        val second = panel.floors.first { it.floorMarking == "2" }

        val calls = ArrayList<Pair<String, String>>()
        viewModel.callLiveData.observeForever { calls.add(it) }
        viewModel.callCar(second)
        assertTrue(AccessTestSupport.waitUntil { calls.any { it.first == "2" } })
        assertTrue(calls.last().second.isNotEmpty())
        manager.braxosBeacons.clear()
    }

    @Test
    fun bluetoothOffReplacesTheElevatorPanelWithItsWarning() {
        val viewModel = BraxosElevatorViewModel(repository, app.liftOffBeaconManager, app)
        viewModel.bluetoothCallback(State.STATE_OFF)
        val items = viewModel.items.awaitValue { it != null }!!
        assertEquals(2, items.size)
        assertTrue(items[0] is MobileAccessErrorAdapterItem)
    }
}
