package com.dalteza.fusionapplication.feature.hid.service

import android.content.Intent
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts
import com.dalteza.fusionapplication.feature.hid.listeners.IHidService
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * HID-05: the HID service runs in the foreground with its monitor notification; the notification's stop
 * action tells the bound holder the service is ending and stops it.
 */
@RunWith(RobolectricTestRunner::class)
class HidServiceTest {

    @Test
    fun serviceRunsInTheForegroundAndTheStopActionEndsIt() {
        val app = AccessTestSupport.signIn()
        app.cbreConfig.saveBuildingData(BuildingDataModel().apply { isHidEnabled = true })
        val controller = Robolectric.buildService(HidService::class.java).create()
        val service = controller.get()
        val updates = ArrayList<String>()
        service.setHidServiceListener(AccessTestSupport.recorder<IHidService>(updates))

        controller.startCommand(0, 1)
        assertNotNull(shadowOf(service).lastForegroundNotification)

        controller.withIntent(Intent(app, HidService::class.java).setAction(HidConsts.ACTION_STOP_HID_MONITOR_SERVICE)).startCommand(0, 2)
        assertTrue(updates.toString(), updates.contains("onHidServiceUpdate(${HidConsts.TYPE_GENERAL}, ${HidConsts.STATE_STOP_HID_MONITOR_SERVICE})"))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
