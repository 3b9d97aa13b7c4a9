package com.dalteza.fusionapplication.feature.openpath

import androidx.lifecycle.LiveData
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.di.ApplicationModule
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.norvevik.mobileaccesscore.OpenpathItem
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Openpath access (OP-01..04) through the app's manager, repository and view models, with the app's
 * server (integration getMobileToken) played by the backend stand-in and the Openpath core by its
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OpenpathAccessTest {
    private val app = AccessTestSupport.signIn()
    private val manager = app.mobileAccessServiceManager.openpathManager.also { it.bind(app) }
    private val module = ApplicationModule()
    private val repository = OpenpathRepository(
        manager, module.provideOpenpathService(AccessTestSupport.hostRetrofit(app)), module.provideGson()
    )

    @After
    fun tearDown() {
        manager.unprovision()
        manager.unbind()
    }

    private fun <T> LiveData<T>.awaitValue(done: (T?) -> Boolean): T? {
        observeForever { }
        assertTrue("no matching value, last $value", AccessTestSupport.waitUntil { done(value) })
        return value
    }

    private fun door(id: Int, name: String, inRange: Boolean) = OpenpathItem("entry", id, name, arrayListOf(id), inRange, inRange)

    private fun provision(): OpenpathProvisioningViewModel {
        val viewModel = OpenpathProvisioningViewModel(manager, repository)
        viewModel.provision("1")
        viewModel.syncUserResponse.awaitValue { it?.second is Resource.Success }
        return viewModel
    }

    @Test
    fun buildingTokenFromTheServerProvisionsAndSyncsTheUser() {
        provision()
        assertTrue(manager.isProvisioned())
        assertTrue(manager.hasTriggeredSync())
    }

    @Test
    fun buildingWithoutATokenFailsWithTheServersReason() {
        val viewModel = OpenpathProvisioningViewModel(manager, repository)
        viewModel.provision("99")
        val failed = viewModel.provisionStatus.awaitValue { it is Resource.Failure }
        assertEquals("Unknown building 99", (failed as Resource.Failure).throwable?.message)
        assertFalse(manager.isProvisioned())
    }

    @Test
    fun doorsInRangeAreListedByNameAndOneUnlocks() {
        OpenpathMobileAccessCore.getInstance().setItems(listOf(door(2, "Lobby", true), door(1, "Garage", true), door(3, "Roof", false)))
        provision()
        assertTrue(AccessTestSupport.waitUntil { manager.doorInfo.value.size == 3 })
        assertEquals(listOf("Garage", "Lobby", "Roof"), manager.doorInfo.value.map { it.name })

        val viewModel = OpenpathListDoorViewModel(manager, app)
        manager.unlock(2, "entry")
        val unlocked = viewModel.unlockResponse.awaitValue { it is Resource.Success }
        assertEquals(DoorStatus.STATE_UNLOCKED, (unlocked as Resource.Success).data.doorStatus)

        manager.clearUnlockResponse()
        manager.unlock(3, "entry")
        val refused = viewModel.unlockResponse.awaitValue { it is Resource.Success }
        assertEquals(DoorStatus.STATE_FAILED, (refused as Resource.Success).data.doorStatus)
    }

    @Test
    fun scanForDoorsSettingIsSavedAndPassedToTheCore() {
        val viewModel = OpenpathSettingsViewModel(app, manager, app.mobileAccessServiceManager.mobileAccessScanForDoorsDataStore)
        val items = viewModel.items.awaitValue { it != null }!!
        val enabledBefore = OpenpathMobileAccessCore.getInstance().isForegroundServiceEnabled

        (items[0] as com.dalteza.fusionapplication.customview.SwitchSettingAdapterItem).onSwitchChecked("")
        assertTrue(AccessTestSupport.waitUntil { OpenpathMobileAccessCore.getInstance().isForegroundServiceEnabled != enabledBefore })
    }

    @Test
    fun unprovisionForgetsTheUserAndTheDoors() {
        OpenpathMobileAccessCore.getInstance().setItems(listOf(door(1, "Garage", true)))
        provision()
        assertTrue(AccessTestSupport.waitUntil { manager.doorInfo.value.isNotEmpty() })

        manager.unprovision()
        assertFalse(manager.isProvisioned())
        assertTrue(manager.doorInfo.value.isEmpty())
        assertFalse(manager.hasTriggeredSync())
    }
}
