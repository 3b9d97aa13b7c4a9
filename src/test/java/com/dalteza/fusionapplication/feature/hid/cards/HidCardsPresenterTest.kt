package com.dalteza.fusionapplication.feature.hid.cards

import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.hid.adapters.AdapterHidCards
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts
import com.dalteza.fusionapplication.feature.hid.listeners.ItemClickListener
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.selbevia.origo.api.OrigoMobileKeysCallback
import com.selbevia.origo.api.OrigoMobileKeysException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalteza.fusionapplication.feature.hid.service.HidService
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils

/**
 * HID-02: with the endpoint set up, the cards screen lists the phone's mobile keys into its adapter and
 * refreshes them with an endpoint update; without setup it lists nothing and the not-personalized path
 * binds the HID service.
 */
@RunWith(RobolectricTestRunner::class)
class HidCardsPresenterTest {
    private val facade = AccessTestSupport.signIn().also {
        it.cbreConfig.saveBuildingData(BuildingDataModel().apply { isHidEnabled = true })
    }.mobileAccessServiceManager.hidServiceHolder
    private val events = ArrayList<String>()
    private val adapter = AdapterHidCards(ArrayList(), AccessTestSupport.recorder<ItemClickListener>(ArrayList()))
    private val presenter = HidCardsPresenter(adapter).also {
        it.iView = AccessTestSupport.recorder<HidCardsPresenter.IView>(events)
    }

    private fun setUpEndpoint() {
        var done = false
        facade.getMobileKeys().applicationStartup(object : OrigoMobileKeysCallback {
            override fun handleMobileKeysTransactionCompleted() {
                facade.getMobileKeys().endpointSetup(object : OrigoMobileKeysCallback {
                    override fun handleMobileKeysTransactionCompleted() { done = true }
                    override fun handleMobileKeysTransactionFailed(e: OrigoMobileKeysException) {}
                }, "ABCD-EFGH-IJKL-MNOP")
            }
            override fun handleMobileKeysTransactionFailed(e: OrigoMobileKeysException) {}
        })
        assertTrue(AccessTestSupport.waitUntil { done })
    }

    @Test
    fun keysOfTheSetUpEndpointAreListedAndRefreshed() {
        setUpEndpoint()
        presenter.loadAccessKeys(facade)
        assertEquals(listOf("onUpdate(${HidConsts.HIDE_PROGRESS})", "onCardsLoaded(true)"), events)
        assertEquals(1, adapter.itemCount)
        assertTrue(presenter.hasMobileKeys())

        presenter.callEndpointUpdate(facade)
        assertTrue(AccessTestSupport.waitUntil { events.size == 3 })
        assertEquals("onUpdate(${HidConsts.ON_ENDPOINT_UPDATE_SUCCESS})", events[2])
    }

    @Test
    fun withoutSetupNothingIsListedTheServiceIsBoundAndAnUpdateFails() {
        // The HID service hands its binder to the holder that binds it
        val app = AccessTestSupport.signIn()
        val intent = HidUtils.getHidServiceIntent(app, null)
        val service = Robolectric.buildService(HidService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        val bound = shadowOf(app).boundServiceConnections.size

        facade.getMobileKeys().unregisterEndpoint()
        presenter.loadAccessKeys(facade)
        assertEquals(listOf("onUpdate(${HidConsts.HIDE_PROGRESS})"), events)
        assertFalse(presenter.hasMobileKeys())
        assertEquals(bound + 1, shadowOf(app).boundServiceConnections.size)

        presenter.callEndpointUpdate(facade)
        assertTrue(AccessTestSupport.waitUntil { events.size == 2 })
        assertEquals("onUpdate(${HidConsts.ON_ENDPOINT_UPDATE_FAILURE})", events[1])
    }
}
