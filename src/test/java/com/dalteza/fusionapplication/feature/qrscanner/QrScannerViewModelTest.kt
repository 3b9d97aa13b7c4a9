package com.dalteza.fusionapplication.feature.qrscanner

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * QRS-01: a scanned door code goes to the server as the jwt of gallagherSpacesOpenDoor; the door's
 * reply is shown, and a code that opens nothing shows the server's reason.
 */
@RunWith(RobolectricTestRunner::class)
class QrScannerViewModelTest {

    private fun scan(contents: String): Resource<String>? {
        val viewModel = QrScannerViewModel(MobileAccessRepositoryImpl(AccessTestSupport.hostApi(AccessTestSupport.signIn())))
        viewModel.onScanSuccess(contents)
        // No Loading state: nothing shows until the server has answered
        assertNull(viewModel.state.value)
        assertTrue(AccessTestSupport.waitUntil { viewModel.state.value != null })
        return viewModel.state.value
    }

    @Test
    fun scannedDoorCodeOpensTheDoor() {
        val state = scan("door-lobby")
        assertTrue(state is Resource.Success)
        assertTrue((state as Resource.Success).data.contains("Main lobby turnstiles"))
    }

    @Test
    fun codeThatOpensNoDoorShowsTheServersReason() {
        val state = scan("not-a-door")
        assertEquals("This code does not open a door", (state as Resource.Failure).throwable?.message)
    }
}
