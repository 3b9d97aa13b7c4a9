package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering

import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MA-02: "trouble registering" sends the user's comment with the failing integration's error to the
 * building team (requestBuildingAccessHelp); loading shows at once, and a refused request shows the
 * server's reason.
 */
@RunWith(RobolectricTestRunner::class)
class MobileAccessTroubleRegisteringViewModelTest {

    private fun viewModel() = MobileAccessTroubleRegisteringViewModel(
        MobileAccessRepositoryImpl(AccessTestSupport.hostApi(AccessTestSupport.signIn()))
    )

    @Test
    fun helpRequestReachesTheBuildingTeamWithTheIntegrationError() {
        val viewModel = viewModel()
        val before = BackendProbe.helpRequests(AccessTestSupport.server).size()

        viewModel.submitDetails("My phone is not accepted", "9002", "Server error", "Dallanex")

        assertTrue(viewModel.state.value is Resource.Loading)
        assertTrue(AccessTestSupport.waitUntil { viewModel.state.value !is Resource.Loading })
        assertEquals(Resource.Success(Unit), viewModel.state.value)
        val requests = BackendProbe.helpRequests(AccessTestSupport.server)
        assertEquals(before + 1, requests.size())
        val sent = requests.get(requests.size() - 1).asJsonObject
        assertEquals("My phone is not accepted", sent.get("comment").asString)
        assertEquals("9002", sent.get("error_code").asString)
        assertEquals("Dallanex", sent.get("integration_name").asString)
    }

    @Test
    fun refusedRequestShowsTheServersReason() {
        val viewModel = viewModel()

        viewModel.submitDetails("", null, null, "Gallagher")

        assertTrue(AccessTestSupport.waitUntil { viewModel.state.value is Resource.Failure })
        assertEquals("Missing field: comment", (viewModel.state.value as Resource.Failure).throwable?.message)
    }
}
