package com.dalteza.fusionapplication.feature.taxi

import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.TaxiRepositoryImpl
import com.dalteza.fusionapplication.feature.SignedInBackend
import com.dalteza.fusionapplication.feature.SignedInBackend.Companion.awaitUntil
import com.dalteza.fusionapplication.feature.SignedInBackend.Companion.successData
import com.dalteza.fusionapplication.feature.taxi.model.StationStatus
import com.dalteza.fusionapplication.feature.taxi.model.TaxiStandAdapterItem
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel
import com.dalteza.fusionapplication.feature.taxi.view.overview.model.NoLocationItem
import com.dalteza.fusionapplication.feature.taxi.view.overview.model.TaxiSectionHeaderItem
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * TAXI-01 (TaxisViewModel, Retrofit HostApi) and TAXI-02 (TaxiInteractor, Volley RequestClient):
 * the stands of integration MotherApp/fetchMotherAppv2 through TaxiRepositoryImpl against the
 * stand-in, seeded with five stands: green, yellow, red, green but out of service, "Green".
 */
@RunWith(RobolectricTestRunner::class)
class TaxiJobsTest {
    @get:Rule
    val backend = SignedInBackend { seed ->
        val template = seed.getAsJsonArray("taxi_stands")[0].asJsonObject
        val stands = JsonArray()
        listOf("green" to "open", "yellow" to "open", "red" to "open", "green" to "out_of_service", "Green" to "open")
            .forEachIndexed { i, (color, status) ->
                stands.add(template.deepCopy().apply {
                    addProperty("markerId", "t$i"); addProperty("name", "Rank $i"); addProperty("color", color)
                    addProperty("status", status); addProperty("streamUrl", "https://live.example.test/t$i")
                })
            }
        seed.add("taxi_stands", stands)
    }

    private val repository by lazy { TaxiRepositoryImpl(backend.hostApi()) }

    private fun stands(): Pair<TaxisViewModel, Resource<List<TaxiStandAdapterItem>>?> {
        val viewModel = TaxisViewModel(repository, backend.resources(), backend.config.buildingData.dateFormats)
        viewModel.fetchTaxiStands()
        awaitUntil { viewModel.state.value !is Resource.Loading }
        return viewModel to viewModel.state.value
    }

    @Test
    fun taxi01_theStandsAreListedAndATappedStandOpensItsLivePage() {
        val (viewModel, state) = stands()
        val items = state.successData()

        assertEquals(listOf("t0", "t1", "t2", "t3", "t4"), items.map { it.itemId })
        items[1].onClick(items[1].itemId)
        assertEquals("https://live.example.test/t1", viewModel.selectedStand.value)
    }

    private fun markers(): TaxiViewModel {
        var markers: TaxiViewModel? = null
        val interactor = TaxiInteractor(repository, ResourceWrapper.getInstance(), SharedPrefWrapper(backend.app))
        interactor.setListener(object : TaxiInteractor.OnCallbackListener {
            override fun getMarkersSuccess(data: TaxiViewModel) { markers = data }
            override fun getMarkersError(errorMsg: String) = throw AssertionError(errorMsg)
            override fun showTutorialScreen() {}
        })
        interactor.getMarkers()
        awaitUntil { markers != null }
        return markers!!
    }

    @Test
    fun taxi02_theMapMarkersAreSortedIntoTheOverviewSections() {
        val markers = markers()

        assertEquals(listOf("t0", "t1", "t2", "t3", "t4"), markers.generalLocations.map { it.markerId })
        assertEquals(listOf("t3", "t4"), markers.outOfServiceLocations.map { it.markerId })
        val overview = markers.overViewList
        assertEquals(4, overview.count { it is TaxiSectionHeaderItem })
        assertFalse(overview.any { it is NoLocationItem })
        assertTrue(markers.states.let { it.quietEnabled && it.someDelayEnabled && it.busyEnabled })
    }

    @Test
    fun aStandsStatusFollowsItsColourUnlessItIsOutOfService() {
        val statuses = markers().generalLocations.associate { it.markerId to it.status }

        assertEquals(mapOf("t0" to StationStatus.IDLE, "t1" to StationStatus.BUSY, "t2" to StationStatus.VERY_BUSY,
            "t3" to StationStatus.OFFLINE, "t4" to StationStatus.OFFLINE), statuses)
    }
}

/**
 * TAXI-01 when the server refuses: the screen leaves loading for a failure. (The stand-in's error
 * envelope carries "data": {}, which the list type cannot read, so the message is Gson's.)
 */
@RunWith(RobolectricTestRunner::class)
class TaxiStandsErrorTest {
    @get:Rule
    val backend = SignedInBackend { seed -> seed.getAsJsonObject("client").addProperty("id", "35") }

    @Test
    fun aRefusedRequestEndsInAFailure() {
        val viewModel = TaxisViewModel(TaxiRepositoryImpl(backend.hostApi()), backend.resources(), backend.config.buildingData.dateFormats)
        viewModel.fetchTaxiStands()
        awaitUntil { viewModel.state.value !is Resource.Loading }

        assertTrue(viewModel.state.value is Resource.Failure)
    }
}
