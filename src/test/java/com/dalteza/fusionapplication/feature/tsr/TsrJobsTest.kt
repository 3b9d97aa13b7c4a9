package com.dalteza.fusionapplication.feature.tsr

import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.tsr.TsrFormResponse
import com.dalteza.fusionapplication.data.repository.TsrRepositoryImpl
import com.dalteza.fusionapplication.feature.SignedInBackend
import com.dalteza.fusionapplication.feature.SignedInBackend.Companion.awaitUntil
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingViewModel
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestViewModel
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsViewModel
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * TSR-01..03: the service-request form, a submission and my requests grouped by status, each
 * through its ViewModel, TsrRepositoryImpl and the app's Retrofit client against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TsrJobsTest {
    @get:Rule
    val backend = SignedInBackend()

    private fun repository() = TsrRepositoryImpl(backend.hostApi())

    private fun form(): TsrFormResponse {
        val viewModel = TsrLandingViewModel(repository(), backend.config.buildingData)
        viewModel.fetchTsrForm("Response")
        awaitUntil { viewModel.state.value !is Resource.Loading }
        return (viewModel.state.value as Resource.Success).data
    }

    private fun submit(description: String?, categoryId: String = "c2", subCategoryId: String = "sc3"): Resource<ConfirmationScreenModel>? {
        val form = form()
        val viewModel = TsrRequestViewModel(repository(), backend.config.buildingData, backend.resources())
        viewModel.submitRequest("Response", form.tenants.first(), categoryId, subCategoryId, description,
            isRequest = false, acceptsCharges = false, photo = "")
        awaitUntil { viewModel.state.value !is Resource.Loading }
        return viewModel.state.value
    }

    @Test
    fun tsr01_theLandingPageLoadsTheFormOfTheBuilding() {
        val form = form()

        assertEquals(listOf("Northwind Ltd", "Contoso Partners"), form.tenants.map { it.name })
        assertEquals("Heating", form.categories.issueCategories.first().name)
    }

    @Test
    fun tsr02_aSubmittedIssueIsConfirmedWithItsReference() {
        val confirmation = (submit("Radiator stuck on") as Resource.Success).data

        assertTrue(confirmation.orderNumber!!.startsWith("TSR-"))
    }

    @Test
    fun tsr03_myRequestsAreGroupedByStatusAndAGroupOpensItsJobs() {
        submit("Radiator stuck on")
        val groups = TsrRequestGroupsViewModel(repository(), backend.config.buildingData,
            backend.config.buildingData.dateFormats, backend.resources())
        groups.fetchTsrs("Response")
        awaitUntil { groups.state.value !is Resource.Loading }

        val items = (groups.state.value as Resource.Success).data
        assertEquals(listOf(1, 0), items.map { it.count })
        items.first().onClick(items.first().itemId)
        val jobs = TsrRequestsViewModel(backend.resources()).apply { mapRequests(groups.requests.value!!) }
        val job = jobs.requests.value!!.single()
        assertEquals("Radiator stuck on", job.details)
        assertEquals("issue", job.type)
    }

    @Test
    fun aRejectedSubmissionShowsTheServersMessage() {
        val failure = submit("Radiator stuck on", categoryId = "nope") as Resource.Failure

        assertEquals("Unknown category", failure.throwable?.message)
    }
}
