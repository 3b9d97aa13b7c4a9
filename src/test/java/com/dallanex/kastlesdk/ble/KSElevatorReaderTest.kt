/*
 * Checks the engine's handling of elevator readers. notifyElevatorError delivers each code to the
 * registered callback's onError, together with the matching string resource or an empty message.
 * getElevatorReaderData keeps the backend mode of operation for one device type and forces mode 3
 * with the door opened for the other. Errors reach the callback through the main looper, so each
 * call is followed by idling it.
 */
package com.dallanex.kastlesdk.ble

import android.os.Looper
import com.dalteza.fusionapplication.R
import com.dallanex.kastlesdk.DallanexManager
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An elevator reader's failure codes reach the screen with their message (same floor, unknown
 * destination, ...; an unknown code without one), and an elevator reader's data keeps its backend mode
 * except an Allegion reader, which always opens on a button press (mode 3).
 */
@RunWith(RobolectricTestRunner::class)
class KSElevatorReaderTest {
    /**
     * JUnit makes a new instance per test, so the SDK is initialised before each one; app is used
     * to resolve the expected strings.
     */
    private val app = RuntimeEnvironment.getApplication().also { DallanexManager.getInstance().init(it) { } }
    /**
     * Filled only by the callback registered in the error test; the error helper clears it before
     * each code.
     */
    private val errors = ArrayList<KSBLEReaderErrorModel>()

    @After
    fun tearDown() = KSBLEManager.getInstance().unregisterCallback()

    /**
     * Sends one code, runs the main looper so the posted error arrives, and checks that exactly
     * one error came back carrying that same code before returning its message.
     */
    private fun error(code: Int): String? {
        errors.clear()
        KSBLEServiceEngine.getInstance().notifyElevatorError(code)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, errors.size)
        assertEquals(code, errors[0].errorCode)
        return errors[0].errorMessage
    }

    @Test
    fun elevatorErrorsReachTheScreenWithTheirMessage() {
        KSBLEManager.getInstance().registerCallback(object : KSBLECallback {
            override fun onBLEReaderScan(readerModel: KSBLEReaderModel) {}
            override fun onError(errorModel: KSBLEReaderErrorModel) { errors.add(errorModel) }
            override fun notifyState(errorModel: KSBLEReaderErrorModel) {}
            override fun onReaderProcessUpdate(readerModel: KSBLEReaderModel) {}
        })
        assertEquals(app.getString(R.string.elevator_current_and_destination_floor_are_same), error(102))
        assertEquals(app.getString(R.string.elevator_destination_not_found_error), error(101))
        // An unknown code still reaches onError, but with an empty string rather than null.
        assertEquals("", error(999))
    }

    /**
     * Builds a device with reader id 2001 on both the device and its reader data, and a backend
     * mode of operation of 5.
     */
    private fun device(type: String) = KSBLEDallanexDevice().apply {
        deviceType = type
        readerId = 2001
        rssi = -55
        authorizeReader = KSReaderNetworkData().apply {
            readerId = 2001
            description = "LIFT LOBBY"
            readerModeOfOperation = 5
        }
    }

    @Test
    fun allegionElevatorReaderOpensOnAButtonPress() {
        val engine = KSBLEServiceEngine.getInstance()
        // The first type with the door flag false keeps the backend mode 5.
        assertEquals(5, engine.getElevatorReaderData(device("DALLANEX"), false).readerModeOfOperation)
        // The second type with the door flag true gets mode 3 instead of 5, while its reader id
        // and opened door come through.
        val allegion = engine.getElevatorReaderData(device("ALLEGION"), true)
        assertEquals(3, allegion.readerModeOfOperation)
        assertEquals(2001, allegion.readerId)
        assertTrue(allegion.isDoorOpened)
    }
}
