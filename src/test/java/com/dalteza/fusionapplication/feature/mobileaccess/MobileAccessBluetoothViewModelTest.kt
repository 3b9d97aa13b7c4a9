package com.dalteza.fusionapplication.feature.mobileaccess

import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MA-03: the door screens' Bluetooth banner asks for missing permissions first, then for Bluetooth to
 * be switched on, and disappears once both are in order.
 */
@RunWith(RobolectricTestRunner::class)
class MobileAccessBluetoothViewModelTest {

    @Test
    fun bannerAsksForPermissionsFirstThenForBluetooth() {
        AccessTestSupport.signIn()
        val viewModel = MobileAccessBluetoothViewModel()
        viewModel.bluetoothLiveData.observeForever { }
        fun shows(expected: BluetoothStatusPermissionsData) =
            assertTrue("expected $expected, was ${viewModel.bluetoothLiveData.value}",
                AccessTestSupport.waitUntil(2000) { viewModel.bluetoothLiveData.value == expected })

        viewModel.bluetoothStatusCallback(State.STATE_OFF)
        viewModel.allPermissionsGrantedCallback(arrayOf("android.permission.BLUETOOTH_SCAN"))
        shows(BluetoothStatusPermissionsData.PERMISSIONS)

        viewModel.allPermissionsGrantedCallback(emptyArray())
        shows(BluetoothStatusPermissionsData.SERVICE)

        viewModel.bluetoothStatusCallback(State.STATE_ON)
        shows(BluetoothStatusPermissionsData.NONE)
        assertEquals(null, viewModel.bluetoothLiveData.value?.labelTextRes)
    }
}
