package com.dalteza.fusionapplication.feature.hid.service

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts
import com.dalteza.fusionapplication.feature.hid.listeners.IHidNFCAndBTListener
import com.dalteza.fusionapplication.feature.hid.listeners.IHidService
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * HID-05: the HID service runs in the foreground with its monitor notification; the notification's stop
 * action tells the bound holder the service is ending and stops it; Bluetooth switched off or on reaches
 * the keys screen.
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

    @Test
    fun bluetoothSwitchedOffOrOnIsPassedToTheScreen() {
        val app = AccessTestSupport.signIn()
        app.cbreConfig.saveBuildingData(BuildingDataModel().apply { isHidEnabled = true })
        val controller = Robolectric.buildService(HidService::class.java).create()
        val service = controller.get()
        val states = ArrayList<String>()
        service.setHidNfcBtListener(AccessTestSupport.recorder<IHidNFCAndBTListener>(states))
        controller.startCommand(0, 1)

        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        assertTrue(AccessTestSupport.waitUntil(2000) { states.size == 2 })
        assertEquals(listOf("onStateChange(${HidConsts.BLUETOOTH}, false)", "onStateChange(${HidConsts.BLUETOOTH}, true)"), states)
        controller.destroy()
    }
}
