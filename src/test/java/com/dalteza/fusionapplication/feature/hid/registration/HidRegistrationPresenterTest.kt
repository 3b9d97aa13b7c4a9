package com.dalteza.fusionapplication.feature.hid.registration

import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * HID-01: the phone is registered as a mobile key with an invitation code: the SDK is started, the
 * view shows progress and then the setup's outcome; a code the cloud refuses ends in the failure event.
 */
@RunWith(RobolectricTestRunner::class)
class HidRegistrationPresenterTest {
    private val facade = AccessTestSupport.signIn().also {
        it.cbreConfig.saveBuildingData(BuildingDataModel().apply { isHidEnabled = true })
    }.mobileAccessServiceManager.hidServiceHolder
    private val events = ArrayList<String>()
    private val presenter = HidRegistrationPresenter(AccessTestSupport.recorder<HidRegistrationPresenter.IView>(events))

    @Test
    fun invitationCodeSetsUpTheEndpoint() {
        facade.getMobileKeys().unregisterEndpoint()
        presenter.startHidSdk(facade)
        assertTrue(AccessTestSupport.waitUntil { HidUtils.getHidSdkStatus() })

        presenter.callEndPointSetup(facade, "ABCD-EFGH-IJKL-MNOP")
        assertTrue(AccessTestSupport.waitUntil { events.size == 2 })
        assertEquals(listOf("onUpdate(${HidConsts.SHOW_PROGRESS})", "onUpdate(${HidConsts.ON_ENDPOINT_SETUP_SUCCESS})"), events)
        assertTrue(facade.getMobileKeys().isEndpointSetupComplete)
    }

    @Test
    fun refusedCodeEndsInTheFailureEvent() {
        facade.getMobileKeys().unregisterEndpoint()
        presenter.startHidSdk(facade)
        presenter.callEndPointSetup(facade, " ")
        assertTrue(AccessTestSupport.waitUntil { events.size == 2 })
        assertEquals("onUpdate(${HidConsts.ON_ENDPOINT_SETUP_FAILURE})", events[1])
        assertEquals(false, facade.getMobileKeys().isEndpointSetupComplete)
    }
}
