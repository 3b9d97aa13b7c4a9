package com.dalteza.fusionapplication.feature.buildinginfo.floorplans

import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.FloorPlansRepository
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model.FloorPlan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * BI-04: the tenant's floor plans through FloorPlansViewModel (made by its factory, as the
 * fragment does) and FloorPlansRepository against the backend stand-in; a refused call fails with
 * the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class FloorPlansViewModelTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = ContentBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun loaded(): Resource<List<FloorPlan>>? {
        val viewModel = FloorPlansViewModelFactory(FloorPlansRepository()).create(FloorPlansViewModel::class.java)
        viewModel.getFloorPlans()
        assertEquals(Resource.Loading<List<FloorPlan>>(), viewModel.state.value)
        ContentBackend.waitUntil { viewModel.state.value !is Resource.Loading }
        return viewModel.state.value
    }

    @Test
    fun theSignedInTenantSeesItsOwnFloorPlans() {
        ContentBackend.signIn()

        val plans = (loaded() as Resource.Success).data

        assertEquals(listOf(FloorPlan("Level 3", server.baseUrl() + "files/level3.png")), plans)
    }

    @Test
    fun aRefusedCallFailsWithTheServersMessage() {
        ContentBackend.signIn().cbreConfig.userDetails.authToken = "expired-token"

        assertEquals("Invalid auth key", (loaded() as Resource.Failure).throwable?.message)
    }
}
