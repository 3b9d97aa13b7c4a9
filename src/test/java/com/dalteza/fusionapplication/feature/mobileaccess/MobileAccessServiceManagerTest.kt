package com.dalteza.fusionapplication.feature.mobileaccess

import android.bluetooth.BluetoothAdapter
import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.dallanex.DallanexUserModel
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.hid.service.HidService
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils
import com.dallanex.kastlesdk.NearbyReaders
import com.dallanex.kastlesdk.ble.KSBLECallback
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * MA-04: when the shell opens in the foreground, the access SDKs the building uses start: the HID service
 * is bound, Dallanex BLE runs for a registered device, and Openpath is bound; in the background on
 * Android 8+ only Dallanex and Gallagher start.
 */
@RunWith(RobolectricTestRunner::class)
class MobileAccessServiceManagerTest {
    private val app = AccessTestSupport.signIn().also {
        it.cbreConfig.saveBuildingData(BuildingDataModel().apply {
            isHidEnabled = true
            isDallanexRegisteredUser = true
        })
    }
    private val manager = app.mobileAccessServiceManager
    private val scans = ArrayList<Int>()

    private fun registerDallanexDevice() {
        // the Dallanex cloud is served by the backend stand-in; a Dallanex reader is near the phone
        System.setProperty("kastlesdk.base.url", AccessTestSupport.server.kastleUrl())
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        NearbyReaders.reader("DLX1001", "AA:BB:CC:00:10:01", -50)
        var done = false
        DallanexUtils.validateUser("dana@northwind.test") { _, _ ->
            val pin = BackendProbe.emails(AccessTestSupport.server).last().asJsonObject.get("pin").asString
            DallanexUtils.registerUserWithPIN(pin) { _, _, _ -> done = true }
        }
        assertTrue(AccessTestSupport.waitUntil { done })
        SharedPrefWrapper(app).saveDallanexUserModel(DallanexUserModel("Dana", "Demo", null, "2468"))
        DallanexUtils.closeBLE()
        DallanexUtils.registerReaderCallback(object : KSBLECallback {
            override fun onBLEReaderScan(readerModel: KSBLEReaderModel) { scans.add(readerModel.readerId) }
            override fun onError(errorModel: KSBLEReaderErrorModel) {}
            override fun notifyState(errorModel: KSBLEReaderErrorModel) {}
            override fun onReaderProcessUpdate(readerModel: KSBLEReaderModel) {}
        })
    }

    @Test
    fun foregroundStartBindsHidAndOpenpathAndStartsDallanex() {
        registerDallanexDevice()
        // The HID service hands its binder to the holder that binds it
        val hid = Robolectric.buildService(HidService::class.java).create().get()
        val intent = HidUtils.getHidServiceIntent(app, null)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, hid.onBind(intent))
        val boundBefore = shadowOf(app).boundServiceConnections.size
        app.isForeground = true
        manager.initialize()

        assertEquals(boundBefore + 1, shadowOf(app).boundServiceConnections.size)
        assertTrue(manager.openpathManager.binded)
        assertTrue(AccessTestSupport.waitUntil { scans.contains(1001) })
        DallanexUtils.unregisterReaderCallback()
        manager.openpathManager.unbind()
    }

    @Test
    fun backgroundStartLeavesHidAndOpenpathAlone() {
        registerDallanexDevice()
        val boundBefore = shadowOf(app).boundServiceConnections.size
        app.isForeground = false
        manager.initialize()

        assertEquals(boundBefore, shadowOf(app).boundServiceConnections.size)
        assertFalse(manager.openpathManager.binded)
        assertTrue(AccessTestSupport.waitUntil { scans.contains(1001) })
        DallanexUtils.unregisterReaderCallback()
    }
}
