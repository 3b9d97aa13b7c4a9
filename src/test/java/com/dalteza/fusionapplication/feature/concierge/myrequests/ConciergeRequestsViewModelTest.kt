package com.dalteza.fusionapplication.feature.concierge.myrequests

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.request.concierge.PutServicesRequest
import com.dalteza.fusionapplication.data.model.response.qrscan.PutServiceResponse
import com.dalteza.fusionapplication.data.repository.ConciergeRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * CON-04: the user's concierge requests are listed and a tap opens the request's details; with
 * no requests the list ends in a failure without a message (the empty state).
 */
@RunWith(RobolectricTestRunner::class)
class ConciergeRequestsViewModelTest {

    private fun viewModel(): ConciergeRequestsViewModel {
        val building = SignedIn.start()
        return ConciergeRequestsViewModel(ConciergeRepository(), ResourceProviderImpl(SignedIn.app), building.dateFormats)
    }

    @Test
    fun aRequestIsListedAndOpensItsDetails() {
        val viewModel = viewModel()
        var sent: PutServiceResponse? = null
        ConciergeRepository().putServices(PutServicesRequest().apply {
            serviceId = "s3"; name = "Dana Demo"; email = "dana@northwind.test"; captureFields = arrayListOf()
        }, object : RequestListener<PutServiceResponse> {
            override fun onSuccess(data: PutServiceResponse?) { sent = data }
            override fun onError(errorResponse: ErrorResponse) { throw AssertionError(errorResponse.errorMessage) }
        })
        SignedIn.await("request") { sent }

        viewModel.getRequests()
        val item = SignedIn.await("requests") { (viewModel.state.value as? Resource.Success)?.data }.single()
        assertEquals("Parcel collection", item.name)
        item.onViewDetails()
        assertEquals(item.itemId, viewModel.viewDetails.value!!.id.toString())
    }

    @Test
    fun withNoRequestsTheListEndsInTheEmptyState() {
        val viewModel = viewModel()
        viewModel.getRequests()
        assertNull(SignedIn.await("failure") { viewModel.state.value as? Resource.Failure }.throwable)
    }
}
