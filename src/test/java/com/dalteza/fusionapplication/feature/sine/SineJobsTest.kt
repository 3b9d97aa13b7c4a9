package com.dalteza.fusionapplication.feature.sine

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.SignedInBackend
import com.dalteza.fusionapplication.feature.SignedInBackend.Companion.awaitUntil
import com.dalteza.fusionapplication.feature.SignedInBackend.Companion.successData
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * SINE-01..03: the site and my invitations, an invitation for several visitors (with the partial
 * failure path) and deleting a visitor's invitation, each through its ViewModel, SineRepository and
 * the app's Sine Retrofit client (SineApiInterceptor) against the stand-in's Sine API.
 */
@RunWith(RobolectricTestRunner::class)
class SineJobsTest {
    @get:Rule
    val backend = SignedInBackend()

    private val repository by lazy { SineRepository(backend.resources(), backend.sineApi(), backend.config) }

    private fun invitations(): Pair<SineInvitationsViewModel, List<AdapterItem<*>>> {
        val viewModel = SineInvitationsViewModel(backend.config, repository)
        viewModel.fetchData()
        awaitUntil { viewModel.state.value.let { it != null && it !is Resource.Loading } }
        return viewModel to viewModel.state.value.successData()
    }

    private fun meta(): SineInvitationMetaData {
        val start = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
        return SineInvitationMetaData(subject = "Quarterly review", visitorType = "Guest", starts = "tomorrow",
            ends = "tomorrow", startDate = start, endDate = start + TimeUnit.HOURS.toMillis(1))
    }

    private fun visitor(id: String, email: String) = SineInvitationVisitorData(id, "Ada", "Lovelace", email)

    private fun request(vararg visitors: SineInvitationVisitorData): SineRequestViewModel {
        val viewModel = SineRequestViewModel(backend.resources(), repository)
        viewModel.setup(invitations().first.siteData!!, meta(), visitors.toList())
        return viewModel
    }

    private fun submit(viewModel: SineRequestViewModel): Resource<List<SineCreateInvitee>?>? {
        viewModel.submissionState.observeForever { }
        viewModel.submitRequest()
        awaitUntil { viewModel.submissionState.value.let { it is Resource.Failure || (it is Resource.Success && it.data != null) } }
        return viewModel.submissionState.value
    }

    @Test
    fun sine01_theSiteIsLoadedAndMyInvitationsListOneRowPerVisitor() {
        val (empty, none) = invitations()
        assertEquals("site-1", empty.siteData!!.siteId)
        assertEquals(listOf("Guest", "Contractor", "Interview"), empty.siteData!!.visitorTypes.map { it.title })
        assertTrue(none.isEmpty())

        submit(request(visitor("v1", "ada@example.test"), visitor("v2", "charles@example.test")))
        val rows = invitations().second

        assertTrue(rows.first() is SineInvitationsTitleItem)
        assertEquals(listOf("v1", "v2"), rows.drop(1).map { (it as SineInvitationsVisitorItem).data.inviteeId })
        assertEquals(SineInvitationVisitorStatus.sent, (rows[1] as SineInvitationsVisitorItem).data.status)
    }

    @Test
    fun sine02_everyVisitorIsInvitedOrThePartialFailureNamesTheFailedOnes() {
        val sent = submit(request(visitor("v1", "ada@example.test"))).successData()
        assertEquals(listOf("v1" to SineCreateInviteeStatus.invited), sent!!.map { it.id to it.status })

        val partial = (submit(request(visitor("v1", "ada@example.test"), visitor("v2", "not-an-address"))) as Resource.Failure).throwable
        assertEquals(listOf("v2"), (partial as SineExceptions.SineRequestPartiallyFailedException).failed)

        val none = (submit(request(visitor("v3", "not-an-address"))) as Resource.Failure).throwable
        assertTrue(none is SineExceptions.SineGeneralException)
    }

    @Test
    fun sine03_aVisitorsInvitationIsDeleted() {
        submit(request(visitor("v1", "ada@example.test")))
        val (list, rows) = invitations()
        (rows[1] as SineInvitationsVisitorItem).onItemClick((rows[1] as SineInvitationsVisitorItem).data)
        awaitUntil { list.detailClick.value != null }

        val details = SineInvitationDetailsViewModel(repository)
        details.deleteInvitation(list.detailClick.value!!.id)
        awaitUntil { details.state.value.let { it != null && it !is Resource.Loading } }

        assertEquals(Unit, details.state.value.successData())
        assertTrue(invitations().second.isEmpty())
        details.deleteInvitation("v1")
        awaitUntil { details.state.value is Resource.Failure }
    }

    @Test
    fun validationPointsAtTheFirstInvalidPartOfTheForm() {
        val viewModel = request(visitor("v1", "ada@example.test"), visitor("v2", "not-an-address"))
        assertEquals(2, viewModel.onValidateClicked())

        viewModel.setup(invitations().first.siteData!!, SineInvitationMetaData(), listOf(visitor("v1", "ada@example.test")))
        assertEquals(0, viewModel.onValidateClicked())

        viewModel.setup(invitations().first.siteData!!, meta(), listOf(visitor("v1", "ada@example.test")))
        assertEquals(-1, viewModel.onValidateClicked())
    }
}

/** SINE-01 when the building has no Sine site: the list ends in the empty-sites failure, invites unasked. */
@RunWith(RobolectricTestRunner::class)
class SineNoSiteTest {
    @get:Rule
    val backend = SignedInBackend { seed -> seed.getAsJsonObject("sine").add("sites", com.google.gson.JsonArray()) }

    @Test
    fun noSiteEndsInTheEmptySitesFailure() {
        val viewModel = SineInvitationsViewModel(backend.config, SineRepository(backend.resources(), backend.sineApi(), backend.config))
        viewModel.fetchData()
        awaitUntil { viewModel.state.value.let { it != null && it !is Resource.Loading } }

        assertTrue((viewModel.state.value as Resource.Failure).throwable is SineExceptions.SineGetSitesEmptyException)
        assertEquals(null, viewModel.siteData)
    }
}
