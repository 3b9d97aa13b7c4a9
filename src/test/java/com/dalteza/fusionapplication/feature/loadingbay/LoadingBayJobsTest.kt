package com.dalteza.fusionapplication.feature.loadingbay

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.loadingbay.BayStatus
import com.dalteza.fusionapplication.data.model.response.loadingbay.LoadingBayResponse
import com.dalteza.fusionapplication.data.repository.LoadingBayRepositoryImpl
import com.dalteza.fusionapplication.feature.SignedInBackend
import com.dalteza.fusionapplication.feature.SignedInBackend.Companion.awaitUntil
import com.dalteza.fusionapplication.feature.SignedInBackend.Companion.successData
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBaysViewModel
import com.dalteza.fusionapplication.feature.loadingbay.bays.model.LoadingBayAdapterItem
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsViewModel
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.model.BayRequestAdapterItem
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestError
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestViewModel
import com.dalteza.fusionapplication.feature.loadingbay.request.model.LoadingBayRequestState.Submitted
import com.dalteza.fusionapplication.feature.loadingbay.request.model.LoadingBayRequestState.ViewState.AvailableLoadingBay
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * LB-01..03: browse the bays, request a slot with the form's own days and times, list my requests
 * and cancel one; each through its ViewModel, LoadingBayRepositoryImpl and the app's Retrofit
 * client against the stand-in (bay 1: weekdays 07:00-19:00, at most 2 open requests).
 */
@RunWith(RobolectricTestRunner::class)
class LoadingBayJobsTest {
    @get:Rule
    val backend = SignedInBackend()

    private val repository by lazy { LoadingBayRepositoryImpl(backend.hostApi()) }
    private val dateFormats get() = backend.config.buildingData.dateFormats

    private fun bays(): Pair<LoadingBaysViewModel, List<LoadingBayAdapterItem>> {
        val viewModel = LoadingBaysViewModel(repository, backend.resources(), dateFormats)
        viewModel.fetchLoadingBays()
        awaitUntil { viewModel.state.value !is Resource.Loading }
        return viewModel to viewModel.state.value.successData()
    }

    private fun selectedBay(): LoadingBayResponse {
        val (viewModel, items) = bays()
        items.first().onClick(items.first().id)
        return viewModel.selectedBay.value!!
    }

    /** Fills the form as the screen does (last offered day, first offered time) and submits it. */
    private fun request(comments: String = ""): Resource<*>? {
        val viewModel = LoadingBayRequestViewModel(repository, dateFormats, backend.resources())
        viewModel.loadingBay = selectedBay()
        viewModel.getState(null)
        val day = (viewModel.state.value.successData() as AvailableLoadingBay).availableDays.last()
        viewModel.calculateAvailableTimes(day)
        val time = (viewModel.state.value.successData() as AvailableLoadingBay).availableTimes.first().title
        viewModel.submit(0, 2, "Suite 4", "Acme Deliveries", "Van", "AB12 CDE",
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time), time, comments)
        awaitUntil { viewModel.state.value !is Resource.Loading }
        return viewModel.state.value
    }

    private fun myRequests(viewModel: MyBayRequestsViewModel): List<BayRequestAdapterItem> {
        viewModel.fetchMyRequests()
        awaitUntil { viewModel.state.value !is Resource.Loading }
        return viewModel.state.value.successData()
    }

    @Test
    fun lb01_theBaysAreListedWithTheirAvailability() {
        val items = bays().second

        assertEquals(listOf("Bay A"), items.map { it.name })
        assertTrue(items.single().isAvailable)
    }

    @Test
    fun lb02_aSlotRequestIsConfirmedAndARequestWithCommentsAwaitsReview() {
        val plain = ((request() as Resource.Success).data as Submitted).confirmationModel
        val reviewed = ((request(comments = "Tail lift needed") as Resource.Success).data as Submitted).confirmationModel

        assertEquals("Bay A", plain.title)
        assertEquals(backend.resources().getString(com.dalteza.fusionapplication.R.string.loading_bay_successfully_submitted), plain.subTitle)
        assertEquals(backend.resources().getString(com.dalteza.fusionapplication.R.string.loading_bay_requires_review), reviewed.subTitle)
    }

    @Test
    fun lb03_myRequestIsListedAndCanBeCancelled() {
        request()
        val viewModel = MyBayRequestsViewModel(repository, backend.resources(), dateFormats)
        val item = myRequests(viewModel).single()
        assertEquals(BayStatus.PENDING, item.requestStatus)
        assertTrue(item.isCancellationAllowed)

        item.onCancel()
        viewModel.cancelRequest(viewModel.cancelRequest.value!!)
        awaitUntil { viewModel.cancelled.value !is Resource.Loading }

        assertTrue(viewModel.cancelled.value is Resource.Success)
        val cancelled = myRequests(viewModel).single()
        assertEquals(BayStatus.CANCELLED, cancelled.requestStatus)
        assertFalse(cancelled.isCancellationAllowed)
    }

    @Test
    fun aRebookStartsFromThePastRequestAndTheRegistrationIsSentWithoutSpaces() {
        request()
        val viewModel = MyBayRequestsViewModel(repository, backend.resources(), dateFormats)
        myRequests(viewModel).single().onViewDetails()
        val past = viewModel.selectedRequest.value!!
        assertEquals("AB12CDE", past.registrationNumber)

        val form = LoadingBayRequestViewModel(repository, dateFormats, backend.resources())
        form.loadingBay = selectedBay()
        form.getState(past)
        val state = (form.state.value as Resource.Success).data as AvailableLoadingBay

        assertEquals(0, state.buildingIndex)
        assertEquals(2, state.floorIndex)
        assertEquals(listOf("Suite 4", "Acme Deliveries", "Van"), listOf(state.shop, state.companyData, state.vehicleData))
    }

    @Test
    fun aThirdOpenRequestIsRefusedWithTheQuotaError() {
        request()
        request()
        val third = (request() as Resource.Failure).throwable

        assertTrue(third is LoadingBayRequestError.MaxQuotaError)
        assertEquals("You have reached the maximum of 2 open loading bay requests", third?.message)
    }
}
