package com.dalteza.fusionapplication.feature.qrdisplay

import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.mobileaccess.Code
import com.dalteza.fusionapplication.data.repository.BuildingAccessRepositoryImpl
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * QRD-01: the building-access QR shows the first code of getMobileAccess; refresh asks for a new one,
 * and a blank code is a denial that carries the request type.
 */
@RunWith(RobolectricTestRunner::class)
class QrDisplayViewModelTest {

    private val viewModel = QrDisplayViewModel(BuildingAccessRepositoryImpl(AccessTestSupport.hostApi(AccessTestSupport.signIn())))

    private fun fetch(isRefresh: Boolean): Resource<Code>? {
        viewModel.fetchQRCode(isRefresh)
        assertTrue(viewModel.state.value is Resource.Loading)
        assertTrue(AccessTestSupport.waitUntil { viewModel.state.value !is Resource.Loading })
        return viewModel.state.value
    }

    @Test
    fun accessCodeIsShownAndRefreshReplacesIt() {
        val first = (fetch(false) as Resource.Success).data.code
        assertTrue(first.startsWith("ACC-u1-"))
        assertEquals(first, (fetch(false) as Resource.Success).data.code)

        val refreshed = (fetch(true) as Resource.Success).data.code
        assertNotEquals(first, refreshed)
    }

    @Test
    fun blankCodeIsADenialWithTheRequestType() {
        val user = BackendProbe.user(AccessTestSupport.server, "u1")
        user.addProperty("is_blocked", true)
        try {
            val denied = (fetch(false) as Resource.Failure).throwable
            assertEquals("qr", (denied as QrDisplayViewModel.BuildingAccessDenied).code)
        } finally {
            user.remove("is_blocked")
        }
    }
}
