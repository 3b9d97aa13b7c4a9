package com.dalteza.fusionapplication.feature.buildinginfo

import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.managers.APIManager
import com.dalteza.fusionapplication.observer.BuildingInfoObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Observer

/**
 * BI-01 as FragmentBuildingInfo receives it: APIManager's buildinginfo request against the backend
 * stand-in, parsed and raised through BuildingInfoObserver (tabs in the server's order with their
 * titles, the directory of the building's tenants, the key contacts); a refused call comes back as
 * an error model carrying the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class BuildingInfoRequestTest {

    private lateinit var server: BackendServer
    private var received: BuildingInfoModel? = null
    private val observer = Observer { _, data -> received = data as BuildingInfoModel? }

    @Before
    fun setUp() {
        server = ContentBackend.start()
        BuildingInfoObserver.getSharedInstance().addObserver(observer)
    }

    @After
    fun tearDown() {
        BuildingInfoObserver.getSharedInstance().deleteObserver(observer)
        server.stop()
    }

    private fun requested(): BuildingInfoModel {
        APIManager.getSharedInstance().makeBuildingInfoAPIRequest(ContentBackend.signIn())
        ContentBackend.waitUntil { received != null }
        return received!!
    }

    @Test
    fun theTabsDirectoryAndContactsComeAsTheScreenBuildsThem() {
        val info = requested()

        assertEquals("success", info.status)
        assertEquals(listOf("Directory", "Amenities", "Map", "Contacts", "Floor_Plans"), info.tabs)
        assertEquals("Floor plans", info.tabTitles["Floor_Plans"])
        assertEquals(listOf("Northwind Ltd", "Contoso Partners"), info.listDirectory.map { it.tenantName })
        assertEquals("Ann Lee", info.listDirectory[0].name)
        assertEquals("Sam Green", info.listKeyContacts.single().name)
    }

    @Test
    fun aRefusedCallGivesAnErrorModelWithTheServersMessage() {
        val app = ContentBackend.signIn()
        app.cbreConfig.userDetails.authToken = "expired-token"
        APIManager.getSharedInstance().makeBuildingInfoAPIRequest(app)
        ContentBackend.waitUntil { received != null }

        assertEquals("error", received!!.status)
        assertEquals("Invalid auth key", received!!.message)
    }
}
